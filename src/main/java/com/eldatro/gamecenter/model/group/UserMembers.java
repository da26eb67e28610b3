package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is read from "members" and is public. appendAll creates it when still null.
 */
public class UserMembers extends IList<User>{

    @SerializedName("members")
    public List<User> userMembers;

    @Override
    public int size() {
        return userMembers == null ? 0 : userMembers.size();
    }

    @Override
    public User get(int i) {
        return size() >i ? userMembers.get(i) : null;
    }

    /**
     * Null or empty input is ignored. Otherwise userMembers is created when still null, then
     * the input is added.
     */
    @Override
    public void appendAll(List<User> list) {
        if (null != list && list.size() > 0){
            if (userMembers == null) {
                userMembers = new ArrayList<User>();
            }
            userMembers.addAll(list);
        }
    }

    @Override
    public void clear() {
        // size() > 0 already means userMembers is non-null.
        if (size() > 0){
            userMembers.clear();
        }
    }

    public boolean isEmpty(){
        return size() == 0;
    }

}

package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.User;

import java.util.List;

/**
 * The list is read from "members" and is public. It is never created here.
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
     * Null or empty input is ignored. Otherwise userMembers must already be non-null, because this
     * method never creates it.
     */
    @Override
    public void appendAll(List<User> list) {
        if (null != list && list.size() > 0){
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

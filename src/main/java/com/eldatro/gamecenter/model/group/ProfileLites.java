/*
 * Collects group members as ProfileInfoLite entries, read by Gson from "members", behind the IList
 * methods; every accessor goes through size(), which reports zero while the list is still null.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.ProfileInfoLite;

import java.util.ArrayList;
import java.util.List;

public class ProfileLites extends IList<ProfileInfoLite>{

    @SerializedName("members")
    public List<ProfileInfoLite> userMembers;

    @Override
    public int size() {
        return userMembers == null ? 0 : userMembers.size();
    }

    @Override
    public ProfileInfoLite get(int i) {
        // Because size() covers the null list, get returns null both when nothing was loaded and
        // when i is past the end.
        return size() >i ? userMembers.get(i) : null;
    }

    /**
     * Null or empty input is ignored. Otherwise userMembers is created when still null, then
     * the input is added.
     */
    @Override
    public void appendAll(List<ProfileInfoLite> list) {
        if (null != list && list.size() > 0){
            if (userMembers == null) {
                userMembers = new ArrayList<ProfileInfoLite>();
            }
            userMembers.addAll(list);
        }
    }

    @Override
    public void clear() {
        // Clearing keeps the list object, so a later appendAll adds to the same instance.
        if (size() > 0){
            userMembers.clear();
        }
    }

    public boolean isEmpty(){
        return size() == 0;
    }

}

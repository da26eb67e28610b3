package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;
import com.eldatro.gamecenter.model.ProfileInfoLite;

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
        return size() >i ? userMembers.get(i) : null;
    }

    /**
     * Null or empty input is ignored. Otherwise userMembers must already be non-null, because this
     * method never creates the list.
     */
    @Override
    public void appendAll(List<ProfileInfoLite> list) {
        if (null != list && list.size() > 0){
            userMembers.addAll(list);
        }
    }

    /**
     * size() > 0 already implies userMembers is non-null.
     */
    @Override
    public void clear() {
        if (size() > 0){
            userMembers.clear();
        }
    }

    public boolean isEmpty(){
        return size() == 0;
    }

}

/*
 * Holds a page of group categories read by Gson from "categories", plus the "has_more" flag, and
 * serves them through the IList methods, where a missing list reads as size zero.
 */
package com.eldatro.gamecenter.model.group;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IList;

import java.io.Serializable;
import java.util.List;

public class GroupCategories extends IList<GroupCategory> implements Serializable{

    @SerializedName("categories")
    private List<GroupCategory> groupCategories;

    @SerializedName("has_more")
    private boolean hasMore;

    @Override
    public int size() {
        return groupCategories == null ? 0 : groupCategories.size();
    }

    /**
     * Returns null when i is at or past the end, e.g. size 3 and i 3; a negative i passes the
     * check and reaches List.get, which throws IndexOutOfBoundsException.
     */
    @Override
    public GroupCategory get(int i) {
        if (groupCategories != null && groupCategories.size() > i){
            return groupCategories.get(i);
        }
        return null;
    }

    @Override
    public void appendAll(List<GroupCategory> groupCategoryList) {
        // The first append keeps the given list object itself instead of copying it.
        if (groupCategories == null){
            groupCategories = groupCategoryList;
        }else{
            groupCategories.addAll(groupCategoryList);
        }
    }

    @Override
    public void clear() {
        if (groupCategories != null){
            groupCategories.clear();
        }
    }


    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<GroupCategory> getGroupCategories() {
        return groupCategories;
    }

    public void setGroupCategories(List<GroupCategory> groupCategories) {
        this.groupCategories = groupCategories;
    }

}

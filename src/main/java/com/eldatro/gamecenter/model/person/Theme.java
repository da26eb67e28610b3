package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

/**
 * One wallpaper a user can pick for the profile page.
 */
public class Theme implements IItem {
    @SerializedName("id")
    private long id;
    @SerializedName("url")
    private String url;
    @SerializedName("small_url")
    private String smallUrl;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getSmallUrl() {
        return smallUrl;
    }
}

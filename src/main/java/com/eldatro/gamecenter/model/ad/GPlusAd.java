package com.eldatro.gamecenter.model.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner ad. item_type says what a tap opens: "URL" opens link, "GPLUS_USER_GROUP" opens the
 * group whose id is itemid.
 */
public class GPlusAd implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String image_url;
    @SerializedName("link")
    private String link;
    @SerializedName("item_type")
    private String itemType;
    @SerializedName("itemid")
    private String itemid;
    /**
     * "IMAGE" or "TEXT"; when absent, an ad with an image URL counts as an image ad.
     */
    @SerializedName("ad_type")
    private String adType;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink() {
        return link;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemid() {
        return itemid;
    }

    public boolean isImageAd() {
        if (adType != null && adType.length() > 0) {
            return "IMAGE".equalsIgnoreCase(adType);
        }
        return image_url != null && image_url.length() > 0;
    }
}

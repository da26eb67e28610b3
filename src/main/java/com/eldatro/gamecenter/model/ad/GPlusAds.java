package com.eldatro.gamecenter.model.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The ads of one ad spot, as returned for market/ads/{type}.
 */
public class GPlusAds implements Serializable {
    @SerializedName("spotid")
    private long spotid;
    /**
     * Whether the banner shows a close button.
     */
    @SerializedName("can_hidden")
    private boolean canHidden;
    @SerializedName("ads")
    private List<GPlusAd> gPlusAds;

    public long getSpotid() {
        return spotid;
    }

    public boolean isCanHidden() {
        return canHidden;
    }

    /**
     * May be null when the response has no list.
     */
    public List<GPlusAd> getGPlusAds() {
        return gPlusAds;
    }
}

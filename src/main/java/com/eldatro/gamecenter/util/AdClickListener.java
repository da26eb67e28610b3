/*
 * Handles a click on an ad in the gallery. It reads the ad at the clicked position, logs a click
 * description and then acts on the ad's item type. A URL ad opens its link in WebBrowserActivity.
 * A GPLUS_USER_GROUP ad parses its item id as a group id and opens that group's URL. Any other
 * type shows a long toast. A null item at that position does nothing.
 */
package com.eldatro.gamecenter.util;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.widget.OneGallery;

class AdClickListener implements AdapterView.OnItemClickListener
{

    final AdsUtil    adsUtil;
    final OneGallery gallery;
    final GPlusAds   ads;

    AdClickListener(AdsUtil adsUtil, OneGallery gallery, GPlusAds ads)
    {
        this.adsUtil = adsUtil;
        this.gallery = gallery;
        this.ads = ads;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        GPlusAd plusAd = (GPlusAd) parent.getItemAtPosition(position);
        if (plusAd != null)
        {
            MotionEvent ev = gallery.getMotionEvent();
            // Builds the log text "c,<spotid>,<ad id>" and adds the touch point when the gallery
            // has one. For spot 5, ad 12 and a touch at (40.7, 88.2), the text is "c,5,12,40,88",
            // because the coordinates are cut to ints.
            StringBuilder builder = new StringBuilder().append("c,")
                                                       .append(this.ads.getSpotid())
                                                       .append(",")
                                                       .append(plusAd.getId());

            if (ev != null)
            {
                builder.append(",").append((int) ev.getX()).append(",").append((int) ev.getY());
            }
            // Clears the stored touch so that a later click arriving without a new touch cannot
            // report these coordinates again.
            gallery.setMotionEvent(null);
            GPlusLogUtil.d("AdsUtil", "CLICK DESC ", builder.toString());
            String type = plusAd.getItemType();

            // The type is matched without regard to case, so "url" and "URL" both open the link.
            if (type.equalsIgnoreCase("URL"))
            {
                Bundle bundle = new Bundle();
                bundle.putString("url", plusAd.getLink());
                IntentUtil.redirectToNext(this.adsUtil.activity, WebBrowserActivity.class, bundle);
            }
            else if (type.equalsIgnoreCase("GPLUS_USER_GROUP"))
            {
                Bundle bundle = new Bundle();
                // Any exception, including an item id that is not a number, is logged, and
                // nothing opens.
                try {
                    long groupId = Long.parseLong(plusAd.getItemid());
                    bundle.putString("url", ServiceHost.getInstance().getGroupUrl(groupId,0));
                    IntentUtil.redirectToNext(this.adsUtil.activity, WebBrowserActivity.class, bundle);
                } catch (Exception e) {
                    Log.e("AdsUtil", "cannot open group ad, itemid=" + plusAd.getItemid(), e);
                }
            }
            else
            {
                Toast.makeText(this.adsUtil.activity, "current client version can't deal ", Toast.LENGTH_LONG).show();
            }
        }
    }

}

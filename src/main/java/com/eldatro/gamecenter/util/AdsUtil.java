/*
 * Fetches the ad list for one ad type and shows it in a rotating OneGallery. sendRequest starts an
 * asynchronous GET and gives the response handler the GPlusAds type for parsing. init inflates the
 * gallery layout and bindAds fills it. Lists without image ads are bound at once and reported
 * through callBack, while lists with image ads go to AdsImageLoader and GalleryBinder. start and
 * stop control looping once a gallery is bound.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.AdAdapter;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.ad.GPlusAd;
import com.eldatro.gamecenter.model.ad.GPlusAds;
import com.eldatro.gamecenter.widget.OneGallery;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告素材信息，并显示相应轮播效果
 *
 */
public class AdsUtil{

	protected static final String TAG = "AdsUtil";
	Activity activity;
	private OneGallery galleryView;
	private LayoutInflater layoutInflater;
	Map<Long, Boolean> loadedStatus;
	private int adsType = 0;
	AdsCallBack callBack;
	
	public AdsUtil(int adsType, AdsCallBack callBack, Activity activity) {
		this.adsType = adsType;
		this.callBack = callBack;
		this.activity = activity;
		// Taken now, so the activity must be non-null at construction.
		this.layoutInflater = activity.getLayoutInflater();
		loadedStatus = new HashMap<Long, Boolean>();
	}
	
	public void sendRequest() {
		String adsUrl = ServiceHost.getInstance().getGPlusAdsUrl(adsType);
		Type type = new GPlusAdsTypeToken(this).getType();
		GCAsyncHttpClient.getInstance().get(adsUrl, new AdsResponseHandler(this, type));
	}
	
	protected void init(GPlusAds ads) {
		// Null or empty results inflate nothing, and the callback is never called.
		if (ads == null || ads.getGPlusAds() == null || ads.getGPlusAds().isEmpty()) {
			return;
		}
		ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.my_welcome, null);
		// Binding happens only when the layout's root view is a OneGallery; any other root is
		// dropped without notice.
		if (view instanceof OneGallery) {
			bindAds((OneGallery)view, ads);
		}
	}
	
	private void bindAds(OneGallery gallery, GPlusAds ads) {
		// Stored so start and stop can act; until then both do nothing.
		galleryView = gallery;
		
		int imageAdsCount = 0;
		for (GPlusAd ad : ads.getGPlusAds()) {
			if (ad.isImageAd()) {
				imageAdsCount++;
			}
		}
		if (imageAdsCount == 0) {
			gallery.setAdapter(new AdAdapter(ads, activity));
			if(ads.getGPlusAds().size() > 1) {
				// Opens at a large index rather than zero: with 3 ads the selection is 3 * 100 - 1
				// = 299.
				gallery.setSelection(ads.getGPlusAds().size()*100-1);
				start();
			}
			// Only this path reports success here; the image path does not call the callback in
			// this method.
			callBack.onSuccess(gallery);
		}else {
			// image ads, need download images.
			GalleryBinder galleryBinder = new GalleryBinder(this, ads, gallery);
			AdsImageLoader adsImageLoader = new AdsImageLoader(this, ads, galleryBinder, imageAdsCount);
			adsImageLoader.loadImages();
		}
		
		// Listeners are attached on both paths.
		gallery.setOnItemClickListener(new AdClickListener(this, gallery, ads));
		
		gallery.setOnItemSelectedListener(new AdSelectedLogger(this, ads));
	}
	
	public void start(){  
		if (galleryView!=null){ 
			GPlusLogUtil.i("AdsUtil", "loop start ...");
			galleryView.startLoopPlayback();
		}
	}
	
	public void stop(){  
		if (galleryView!=null){
			GPlusLogUtil.i("AdsUtil", "loop stop");
			galleryView.stopLoopPlayback();
		}
	}
}

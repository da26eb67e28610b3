/*
 * Auth callback that performs a Weibo share once authorization succeeds, building one request
 * whose transaction id is the current time in milliseconds. A text info becomes a TextObject and a
 * picture info becomes an ImageObject decoded from the file, and both are sent at once. A webpage
 * info first has its thumbnail downloaded, and the prepared message and request are handed to
 * WeiboShareCallback to finish. An auth error only shows a toast.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

final class WeiboShareTask implements AuthCallback {

	final ShareUtils.ShareInfo info;
	final Handler handler;
	final Context context;
	
	WeiboShareTask(ShareUtils.ShareInfo info, Handler handler, Context context){
		this.info = info;
		this.handler = handler;
		this.context = context;
	}
	
	@Override
	public void onAuthSuccess() {
		WeiboUtils.shareApi.getWeiboAppSupportAPI();
		WeiboMessage weiboMessage = new WeiboMessage();
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		if (info instanceof ShareUtils.Text){
			ShareUtils.Text text = (ShareUtils.Text)info;
			TextObject textObject = new TextObject();
			textObject.text = text.text;
			weiboMessage.mediaObject = textObject;
			WeiboUtils.shareApi.sendRequest(request);
		}
		else if (info instanceof ShareUtils.Picture){
			ShareUtils.Picture picture = (ShareUtils.Picture)info;
			ImageObject imageObject = new ImageObject();
			// decodeFile returns null for a missing or unreadable file, and that null goes on to
			// setImageObject.
			Bitmap bitmap = BitmapFactory.decodeFile(picture.path);
			imageObject.setImageObject(bitmap);
			// The picture's tip text becomes the image title.
			imageObject.title = picture.tip;
			weiboMessage.mediaObject = imageObject;
			WeiboUtils.shareApi.sendRequest(request);
		}
		else if (info instanceof ShareUtils.Webpage){
			final ShareUtils.Webpage webpage = (ShareUtils.Webpage)info;
			// fall back to the default icon when no usable remote thumbnail is given
			if (StringUtil.isEmptyOrNull(webpage.thumbUri)
					|| !webpage.thumbUri.startsWith("http")) {
				// This overwrites thumbUri on the webpage object itself, so later shares of the
				// same info also see the default icon URL.
				webpage.thumbUri = ServiceHost.getInstance()
						.getDefaultShareIcon();
			}
			
			// Nothing is sent here, because WeiboShareCallback receives the prepared message and
			// request.
			ImageDownloader.download(webpage.thumbUri,
					new WeiboShareCallback(this, webpage, weiboMessage, request));
		}
	}
	
	@Override
	public void onAuthError(String errorMessage)  {
		// Only a toast is shown, and the info is not shared.
		ToastUtil.toastMessageWithId(context, R.string.weibo_auth_error);
	}
	
}

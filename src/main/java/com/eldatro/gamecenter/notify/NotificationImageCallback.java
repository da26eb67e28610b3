/*
 * Finishes a message notification once its image has loaded: it puts the bitmap into the icon slot
 * of the custom view, builds the notification from the builder, sets the hint sound and posts it
 * under the shared message id.
 */
package com.eldatro.gamecenter.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.imagecache.ImageLoader;

class NotificationImageCallback implements ImageLoader.ImageCallbak {
	final NotificationCompat.Builder builder;
	final RemoteViews views;
	final NotifyManager manager;

	NotificationImageCallback(NotifyManager manager, RemoteViews views,
			NotificationCompat.Builder builder) {
		this.manager = manager;
		this.views = views;
		this.builder = builder;
	}

	@Override
	public void setResource(ImageView imageView, Bitmap bm) {
		views.setImageViewBitmap(R.id.ivIcon, bm);
		Notification notify = builder.build();
		Uri imgUri = Uri.parse("android.resource://"
				+ AppContent.getInstance().getPackageName() + "/" + R.raw.hint);
		notify.sound = imgUri;
		// Same id as the text-only path in NotifyManager, so a newer message replaces the one
		// already shown.
		manager.notificationManager
				.notify(NotifyManager.messageNotifyId, notify);
	}

}

/*
 * Singleton that posts the app's system notifications: a client-upgrade prompt, message
 * notifications built from RssMessages, and progress notifications looked up in an id-keyed map.
 * registerNotify(RssMessages) picks a target screen, fills a custom RemoteViews layout and either
 * posts at once or hands the builder to NotificationImageCallback to post after the image loads.
 * update re-posts a tracked entry with new progress, while the cancel methods remove entries from
 * the map and the system.
 */
package com.eldatro.gamecenter.notify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.activity.UpgradeActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.model.RssMessage;
import com.eldatro.gamecenter.model.RssMessages;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;
import com.eldatro.gamecenter.util.StringUtil;
import com.alsatec.gchelper.activity.GroupActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public class NotifyManager {
	/**
	 * Fixed ids: -2 is both the upgrade notification id and its PendingIntent request code, and
	 * every message notification shares -3, so each new one replaces the last.
	 */
	private static int updateNotifyId = -2;
	static int messageNotifyId = -3;
	private HashMap<Integer, Notification> notifications;
	/**
	 * Created eagerly when the class loads, so AppContent.getInstance() must already return a
	 * usable context by the first use of NotifyManager.
	 */
	private static NotifyManager instance = new NotifyManager();

	NotificationManager notificationManager = null;

	private Context context = null;

	@SuppressLint("UseSparseArrays")
	private NotifyManager() {
		context = AppContent.getInstance();
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = new HashMap<Integer, Notification>();
	}

	public static NotifyManager getInstance() {
		return instance;
	}

	/**
	 * Posts the upgrade prompt unless version equals the ignored client version stored in
	 * preferences, then records a click count stamped with the current time.
	 */
	@SuppressLint("NewApi")
	public void registerUpdateNotify(int version) {
		if (SharedPerferencesUtils.getIgnoreClientVersion() != version) {
			Intent intent = new Intent(context, UpgradeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if (AppContent.getInstance().isExited()) {
				intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			}
			intent.putExtra("access_exterior", true);
			// FLAG_UPDATE_CURRENT lets a repeat prompt reuse the pending intent under request code
			// -2 with this intent's extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					updateNotifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			builder.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis())
					.setContentTitle(
							context.getString(R.string.client_upgrade_notify_title))
					.setContentText(
							context.getString(R.string.client_upgrade_notify_msg))
					.setAutoCancel(true);
			notificationManager.notify(updateNotifyId, builder.build());
			AppContent
					.getInstance()
					.getGameInfoSqlite()
					.updateButtonClickCount("n.d.androidclient.up",
							String.valueOf(Calendar.getInstance()
									.getTimeInMillis()));
		}
	}

	@SuppressLint("NewApi")
	public void registerNotify(int flag, final GameInfo gameInfo) {
	}

	/**
	 * Removes the notification only when its number is 0; an unknown id or a nonzero number leaves
	 * everything as it is.
	 */
	public void cancel(int notifyId) {
		Notification notification = getNotification(notifyId);
		if (notification != null) {
			if (notification.number == 0) {
				notifications.remove(notifyId);
				this.notificationManager.cancel(notifyId);
			}
		}
	}

	/**
	 * Cancels only ids held in the map and then forgets them, unlike cancelAll, which clears every
	 * notification of the app.
	 */
	public void cancelAllGames() {
		if (notificationManager != null && notifications != null) {
			Set<Integer> keys = notifications.keySet();
			for (int key : keys) {
				notificationManager.cancel(key);
			}
			notifications.clear();
		}

	}

	public void cancelAll() {
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
		if (notifications != null) {
			notifications.clear();
		}
	}

	/**
	 * Once the app has exited the entry is cancelled instead of refreshed, subject to cancel's
	 * number rule.
	 */
	public void update(int notifyId, GameInfo gameInfo) {
		if (AppContent.getInstance().isExited()) {
			cancel(notifyId);
			return;
		}
		Notification notification = getNotification(notifyId);
		if (notification != null) {
			// Ongoing and no-clear flags keep the progress entry from being swiped away while it
			// updates.
			notification.flags = Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_NO_CLEAR;
			RemoteViews views = notification.contentView;
			if (views != null) {
				views.setImageViewResource(R.id.ivIcon,
						android.R.drawable.stat_sys_download);
				views.setTextViewText(R.id.tvTitle, gameInfo.getName());
				// Bar and label share the 0 to 100 scale, so a load progress of 42 fills 42 of 100
				// and shows 42%.
				views.setProgressBar(R.id.pbProgress, 100,
						gameInfo.getLoadProgress(), false);
				views.setTextViewText(R.id.tvProgress,
						gameInfo.getLoadProgress() + "%");
				notificationManager.notify(notifyId, notification);
			}
		}

	}

	private Notification getNotification(int notifyId) {
		return notifications.get(notifyId);
	}

	public void updateComplete(int notifyId, GameInfo gameInfo) {

	}

	private RemoteViews createNotificationViews() {
		return new RemoteViews(context.getPackageName(),
				R.layout.im_noti_acitivty_item);
	}

	/**
	 * Shows at most one message per call: entries without a jump URL are skipped, and the first
	 * with one is posted before the loop stops.
	 */
	public void registerNotify(RssMessages messages) {
		if (messages != null && messages.get(0) != null) {
			List<RssMessage> notifications = messages.getNotifications();
			for (RssMessage rssMessage : notifications) {
				Uri imgUri = null;
				Intent intent = null;
				String jumpUrl = rssMessage.getJumpUrl();
				boolean isJumpOuter = rssMessage.isJumpOuter();
				if (StringUtil.isEmptyOrNull(jumpUrl)) {
					continue;
				}
				RemoteViews views = createNotificationViews();
				if (views != null) {
					AppContent
							.getInstance()
							.getGameInfoSqlite()
							.updateButtonClickCount("n.tz",
									String.valueOf(Calendar.getInstance()
											.getTimeInMillis()));

					// Outer jumps open the URL through ACTION_VIEW, letting any app that handles
					// it respond; inner jumps pick a screen by message type.
					if (isJumpOuter) {
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(jumpUrl));
						intent.putExtra("url", jumpUrl);
					} else {
						String type = rssMessage.getType();
						// USER_GROUP opens the group screen and USER_GROUP_THREAD the topic
						// replies screen, each given getSpecialID as a long; any other type falls
						// back to the in-app browser with the URL.
						if ("USER_GROUP".equals(type)) {
							intent = new Intent(context, GroupActivity.class);
							intent.putExtra("groupId",
									Long.valueOf(rssMessage.getSpecialID()));
						} else if ("USER_GROUP_THREAD".equals(type)) {
							intent = new Intent(context,
									TopicRepliesActivity.class);
							intent.putExtra("threadId",
									Long.valueOf(rssMessage.getSpecialID()));
						}else {
							intent = new Intent(context, WebBrowserActivity.class);
							intent.putExtra("notify", true);
							intent.putExtra("url", jumpUrl);
						}
					}
					intent.putExtra("fromNotification", true);
					// All message intents use request code 0 with FLAG_UPDATE_CURRENT, so a
					// matching pending intent already issued takes this message's extras.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					AppContent.getInstance().getMainHandler()
							.sendEmptyMessage(2014);
					NotificationCompat.Builder builder = new NotificationCompat.Builder(
							context);
					builder.setContentIntent(contentIntent)
							.setSmallIcon(R.drawable.ic_launcher).setNumber(1)
							.setContentText(rssMessage.getContent())
							.setContent(views)
							.setWhen(System.currentTimeMillis())
							.setContentTitle(rssMessage.getTitle())
							.setAutoCancel(true);
					views.setTextViewText(R.id.title, rssMessage.getTitle());
					views.setTextViewText(R.id.on_time, rssMessage.getContent());
					// Passing the current time as both arguments makes formatSameDayTime print a
					// short time of day, such as 3:45 PM, never a date.
					views.setTextViewText(R.id.im_time, DateUtils
							.formatSameDayTime(System.currentTimeMillis(),
									System.currentTimeMillis(),
									DateFormat.SHORT, DateFormat.SHORT));
					// With an image URL the notification is posted later from
					// NotificationImageCallback once the bitmap arrives, using a throwaway
					// ImageView; otherwise it is built and posted now.
					if (!StringUtil.isEmptyOrNull(rssMessage.getMessageImgUrl())) {
						ImageLoader.getInstance().displayImage(
								0,
								rssMessage.getMessageImgUrl(), new ImageView(
										context), 2,
								new NotificationImageCallback(this, views,
										builder));
					} else {
						Notification notify = builder.build();
						imgUri = Uri.parse("android.resource://"
								+ AppContent.getInstance().getPackageName()
								+ "/" + R.raw.hint);
						notify.sound = imgUri;
						notificationManager.notify(messageNotifyId, notify);
					}
					// Stops after the first posted message; for example with three messages whose
					// first lacks a URL, the second is shown and the third ignored.
					break;
				}
			}

		}

	}
}

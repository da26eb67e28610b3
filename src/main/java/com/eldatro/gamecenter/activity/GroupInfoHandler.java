/*
 * Loads an existing group's data into the post editor from a JSON map. On success, the group id,
 * title, description and screen URL are copied into activity fields, and non-empty text fills the
 * edit fields. A screen URL starts an async image load that reports to GroupInfoImageCallback. On
 * failure, a toast is shown and the activity finishes.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.Map;

class GroupInfoHandler extends GsonHttpResponseHandler<Map<String, Object>> {
		final EditPostActivity activity;

		GroupInfoHandler(EditPostActivity editPostActivity, Type type) {
			super(type);
			activity = editPostActivity;
		}

		@Override
		public void onFailure(Throwable arg0, Map<String, Object> arg1) {
			showGroupInfoError(arg0, arg1);
		}

		@Override
		public void onSuccess(Map<String, Object> arg0) {
			applyGroupInfo(arg0);
		}

		public void showGroupInfoError(Throwable arg0, Map<String, Object> arg1) {
			ToastUtil.toastMessage(activity, activity.getString(2131427958));
			activity.finish();
		}

		public void applyGroupInfo(Map<String, Object> result) {
			// Gson reads JSON numbers in an untyped map as Double, hence the cast before
			// longValue.
			activity.groupId = ((Double) result.get("group_id")).longValue();
			activity.loadedTitle = ((String) result.get("title"));
			activity.loadedContent = ((String) result.get("desc"));
			activity.screenUrl = ((String) result.get("screen_url"));
			if (!StringUtil.isEmptyOrNull(activity.loadedTitle)) {
				activity.titleEdit.setText(activity.loadedTitle);
			}
			if (!StringUtil.isEmptyOrNull(activity.loadedContent)) {
				activity.contentEdit.setText(activity.loadedContent);
			}
			if (!StringUtil.isEmptyOrNull(activity.screenUrl)) {
				// The URL is stored as the view's tag before loading. With a URL, isNewPost is
				// left for the image callback to clear once a bitmap arrives; without one, it is
				// cleared at once.
				activity.photoPreview.setTag(activity.screenUrl);
				ImageLoader.getInstance().displayImage(0, activity.screenUrl, activity.photoPreview, 2, new GroupInfoImageCallback(this));
			} else
				activity.isNewPost = false;
		}

	}

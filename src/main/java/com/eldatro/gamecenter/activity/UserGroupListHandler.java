/*
 * Handles a server reply carrying a list of the user's groups for the post editor. Success shows a
 * toast, stores the list in the local circles database under the current uid, then calls
 * submitPost. Failure picks a toast from error codes in the response body. Only GROUP_USER_EXISTS
 * goes on to submitPost; every other failure stops after its message.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

class UserGroupListHandler extends GsonHttpResponseHandler<List<UserGroup>> {
		final EditPostActivity activity;

		UserGroupListHandler(EditPostActivity editPostActivity, Type type) {
			super(type);
			activity = editPostActivity;
		}

		@Override
		public void onFailure(Throwable arg0, List<UserGroup> arg1) {
			showGroupError(arg0, arg1);
		}

		@Override
		public void onSuccess(List<UserGroup> arg0) {
			handleGroupsLoaded(arg0);
		}

		public void showGroupError(Throwable arg0, List<UserGroup> arg1) {
			if ((arg0 instanceof GCHttpResponseException)) {
				GCHttpResponseException e = ((GCHttpResponseException) arg0);
				String error = e.getResponseBody();
				if (!StringUtil.isEmptyOrNull(error)) {
					// Codes are matched by substring in this order. A null or empty body, an
					// unmatched code and any error that is not a GCHttpResponseException all get
					// the same fallback message.
					if (error.contains("INVALID_GROUPID"))
						ToastUtil.toastMessageWithId(activity, 2131427630);
					else if (error.contains("INVALID_UID"))
						ToastUtil.toastMessageWithId(activity, 2131427631);
					else if (error.contains("GROUP_USER_EXISTS")) {
						ToastUtil.toastMessageWithId(activity, 2131427626);
						activity.submitPost();
					} else
						ToastUtil.toastMessageWithId(activity, 2131427627);
				} else {
					ToastUtil.toastMessageWithId(activity, 2131427627);
				}
			} else {
				ToastUtil.toastMessageWithId(activity, 2131427627);
			}
		}

		public void handleGroupsLoaded(List<UserGroup> result) {
			// Same message as GROUP_USER_EXISTS, which also goes on to submit the post.
			ToastUtil.toastMessageWithId(activity, 2131427626);
			// The groups are saved before submitPost is called, so the local list is updated
			// before the post goes out.
			AppContent.getInstance().getMyCirclesSqlite().insertCircles(AppContent.getInstance().getUid(), result);
			activity.submitPost();
		}

	}

/*
 * Receives the JSON result of saving a post, parsed as a string map, and routes it into the
 * editing activity. Success clears contentModified and stores the current title and formatted
 * content as the activity result. It then either uploads a changed photo or finishes through
 * onPostResult(true). Failure turns known error codes in the server response body into messages.
 * NO_PERMISSION instead opens a dialog whose button calls joinGroup through
 * EditPostRetryClickListener.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;

import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.DialogUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.Map;

class EditPostSaveHandler extends GsonHttpResponseHandler<Map<String, String>> {
		final EditPostActivity activity;

		EditPostSaveHandler(EditPostActivity editPostActivity, Type type) {
			super(type);
			activity = editPostActivity;
		}

		@Override
		public void onFailure(Throwable arg0, Map<String, String> arg1) {
			showSaveError(arg0, arg1);
		}

		@Override
		public void onSuccess(Map<String, String> arg0) {
			handleSaveSuccess(arg0);
		}

		public void handleSaveSuccess(Map<String, String> result) {
			activity.contentModified = false;

			// set result
			Intent data = new Intent();
			data.putExtra("title", activity.titleEdit.getEditableText().toString());
			data.putExtra("content", activity.getFormattedContent());
			// The result is set before any photo upload starts, so the activity already carries
			// the new title and content while the upload runs.
			activity.setResult(Activity.RESULT_OK, data);

			// a changed photo is uploaded before the post is finished
			if (activity.photoChanged) {
				// photoChanged without a previewBitmap skips the upload and finishes at once, just
				// like an unchanged photo.
				if (activity.previewBitmap != null) {
					activity.uploadPhoto();
				} else {
					activity.onPostResult(true);
				}
			} else {
				activity.onPostResult(true);
			}
		}

		public void showSaveError(Throwable arg0, Map<String, String> arg1) {
			// Other Throwable types get the generic message and the send button back.
			if (arg0 instanceof GCHttpResponseException) {
				GCHttpResponseException e = ((GCHttpResponseException) arg0);
				String error = e.getResponseBody();
				if (!StringUtil.isEmptyOrNull(error)) {
					// Codes are matched by substring in this order, so a body containing several
					// codes shows the message of the first one checked.
					if (error.contains("INVALID_USERID")) {
						ToastUtil.toastMessage(activity, activity.getString(2131427681));
					} else if (error.contains("EXCEED_RATE_LIMIT")) {
						ToastUtil.toastMessage(activity, activity.getString(2131427682));
					} else if (error.contains("INVALID_GROUPID")) {
						ToastUtil.toastMessage(activity, activity.getString(2131427683));
					} else if (error.contains("INVALID_SCREEN")) {
						ToastUtil.toastMessage(activity, activity.getString(2131427685));
					} else if (error.contains("TIMEOUT")) {
						ToastUtil.toastMessage(activity, activity.getString(2131427686));
					} else if (error.contains("USER_DISABLED")) {
						ToastUtil.toastMessage(activity, activity.getString(2131427705));
					} else if (error.contains("NO_PERMISSION")) {
						DialogUtil.showMessageByDialog(activity, null, activity.getString(2131427725), new EditPostRetryClickListener(this), null);
					} else {
						ToastUtil.toastMessage(activity, activity.getString(2131427515));
					}
					// Only a non-empty body re-enables sending here; an empty or null body ends
					// with onPostResult(false) and leaves the button as it was.
					activity.sendButton.setEnabled(true);
				} else {
					activity.onPostResult(false);
				}
				activity.hideLoading();
			} else {
				ToastUtil.toastMessage(activity, activity.getString(2131427515));
				activity.sendButton.setEnabled(true);
				activity.hideLoading();
			}
		}

	}

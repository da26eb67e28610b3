/*
 * Waits off the main thread for a pending HTTP response from the post editor and reports the
 * outcome on the UI thread. doInBackground returns "success" only for status 200, and
 * onPostExecute branches on that string.
 */
package com.eldatro.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.eldatro.gamecenter.util.ToastUtil;

import org.android.io.httpclient.HTTPClient.FutureResponse;
import org.android.io.httpclient.response.HttpResponse;

class EditPostAsyncTask extends AsyncTask<Void, Void, String> {
		final EditPostActivity activity;
		final FutureResponse futureResponse;

		EditPostAsyncTask(EditPostActivity editPostActivity, FutureResponse futureresponse) {
			super();
			activity = editPostActivity;
			futureResponse = futureresponse;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				HttpResponse res = futureResponse.getFuture().get();
				if (res.getStatus() == 200) {
					// Cleared only on a 200 reply, so the activity's photoChanged flag stays set
					// when the request fails.
					activity.photoChanged = false;
					return "success";
				}
			} catch (Exception e2) {
			}
			// Null stands for both a non-200 status and any exception thrown while waiting on the
			// future.
			return null;
		}

		@Override
		protected void onPostExecute(String str) {
			try {
				if (str == null) {
					ToastUtil.toastMessage(activity, activity.getString(2131427670));
				} else {
					// set result
					Intent data = new Intent();
					data.putExtra("title", activity.titleEdit.getEditableText().toString());
					data.putExtra("content", activity.getFormattedContent());
					activity.setResult(Activity.RESULT_OK, data);
					activity.onPostResult(true);
				}
			} finally {
				// Runs after both branches, so the send button and loading indicator are restored
				// on every path.
				activity.sendButton.setEnabled(true);
				activity.hideLoading();
			}
		}

	}

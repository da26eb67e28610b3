/*
 * Handles the server reply to a feedback submission, with the body parsed as a String and a
 * SaveCacheHandler passed to the base handler. Success shows a short toast, hides loading and
 * finishes the activity. Failure shows a different toast and hides loading, keeping the screen
 * open.
 */
package com.eldatro.gamecenter.activity;

import android.widget.Toast;

import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;

import java.lang.reflect.Type;

class FeedbackResponseHandler extends GsonHttpResponseHandler<String> {
		final FeedbackActivity activity;

		FeedbackResponseHandler(FeedbackActivity feedbackactivity, Type type, SaveCacheHandler savecachehandler) {
			super(type, savecachehandler);
			activity = feedbackactivity;
		}

		@Override
		public void onFailure(Throwable arg0, String arg1) {
			handleFeedbackError(arg0, arg1);
		}

		@Override
		public void onSuccess(String arg0) {
			handleFeedbackSuccess(arg0);
		}

		public void handleFeedbackSuccess(String str) {
			Toast.makeText(activity, 2131427808, Toast.LENGTH_SHORT).show();
			activity.hideLoading();
			activity.finish();
		}

		public void handleFeedbackError(Throwable arg0, String arg1) {
			Toast.makeText(activity, 2131427515, Toast.LENGTH_SHORT).show();
			activity.hideLoading();
		}

	}

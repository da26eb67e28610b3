/*
 * Handles the reply to a background-change request for a PersonFragment. On success it shows the
 * URL given at construction in the fragment's header, and on failure it only writes a log line.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.nornetia.gameplus.log.LogDebugger;

import java.lang.reflect.Type;

class BgSetHandler extends GsonHttpResponseHandler {
	BgSetHandler(PersonFragment fragment, Type type, String bgUrl) {
		super(type);
		this.fragment=fragment;
		this.bgUrl=bgUrl;
	}

	final PersonFragment fragment;
	final String bgUrl;

	@Override
	public void onFailure(Throwable t, Object errorResponse) {
		// The error body is cast to String, so a body of any other type throws ClassCastException
		// here.
		this.handleFailure(t, (String) errorResponse);
	}

	@Override
	public void onSuccess(Object response) {
	   this.applyBg((String) response);
	}

	public void handleFailure(Throwable t, String errorResponse) {
	   LogDebugger.info("PersonFragment", "bg set failed.");
	}

	/**
	 * The response string is ignored. The header always gets the bgUrl stored when the request was
	 * made.
	 */
	public void applyBg(String s) {
	   fragment.headerHolder.setBg(bgUrl);
	}

}

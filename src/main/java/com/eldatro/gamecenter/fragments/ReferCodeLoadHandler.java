/*
 * Loads the user's own refer code for ActivationCodeFragment. The parsed map's "refer-code" value
 * is stored in fragment.refercode, and then initMyRefercode is called to display it. A failure is
 * only logged, leaving the fragment as it was.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.lang.reflect.Type;
import java.util.Map;

class ReferCodeLoadHandler extends GsonHttpResponseHandler {
	final ActivationCodeFragment fragment;
	
	ReferCodeLoadHandler(ActivationCodeFragment fragment, Type type) {
		super(type);
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(Throwable error, Object result) {
		handleFailure(error, (Map<String, String>) result);
	}

	@Override
	public void onSuccess(Object result) {
		applyReferCode((Map<String, String>) result);
	}
	
	public void handleFailure(Throwable error, Map<String, String> result) {
		GPlusLogUtil.e("ActivationCodeFragment", "loadMyReferCode---erroe");
	}
	
	public void applyReferCode(Map<String, String> result) {
		// A null map, or one without the key, is ignored. If the key is present with a null value,
		// that null is still stored.
		if (result != null && result.containsKey("refer-code")) {
			fragment.refercode = result.get("refer-code");
			fragment.initMyRefercode();
		}
	}
}

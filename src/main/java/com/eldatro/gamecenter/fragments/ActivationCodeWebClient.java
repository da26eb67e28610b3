/*
 * Replaces any page that fails to load in the web view with a bundled asset page, so the view
 * shows a local fallback instead of an error.
 */
package com.eldatro.gamecenter.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivationCodeWebClient extends WebViewClient {
    final ActivationCodeFragment fragment;

    ActivationCodeWebClient(ActivationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("file:///android_asset/noinfo.html");
    }
}

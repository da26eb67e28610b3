/*
 * Receives the reply to a request that sets the background on a PersonHomepageFragment. On success
 * it updates the header; on failure it only writes a log line.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.nornetia.gameplus.log.LogDebugger;

import java.lang.reflect.Type;

class BgResponseHandler extends GsonHttpResponseHandler {
    final PersonHomepageFragment owner;
    final String bgUrl;

    BgResponseHandler(PersonHomepageFragment fragment, Type inputType, String bgUrl) {
        super(inputType);
        owner = fragment;
        this.bgUrl = bgUrl;
    }

    @Override
    public void onFailure(Throwable error, Object content) {
        onSetBgFailed(error, (String) content);
    }

    @Override
    public void onSuccess(Object content) {
        onSetBgSuccess((String) content);
    }

    public void onSetBgFailed(Throwable error, String content) {
        LogDebugger.info("PersonHomepageFragment", "bg set failed.");
    }

    public void onSetBgSuccess(String bg) {
        // The reply string is ignored: the header gets bgUrl, the value captured when the request
        // was made.
        owner.header.setBg(bgUrl);
    }
}

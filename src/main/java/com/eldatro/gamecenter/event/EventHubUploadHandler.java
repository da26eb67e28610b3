/*
 * Handles the HTTP result of sending one EventInfo. A failure turns that event into a simplified
 * EventHub, serializes it with the helper's Gson and passes the JSON line to helper.writeLine. A
 * success asks the helper to send local logs and then sends the click event logs. The generic
 * onSuccess and onFailure callbacks cast their payload to String before delegating.
 */
package com.eldatro.gamecenter.event;

import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.EventInfo;

import java.lang.reflect.Type;

class EventHubUploadHandler extends GsonHttpResponseHandler {
    final EventHelper helper;
    final EventInfo info;

    EventHubUploadHandler(EventHelper eventhelper, Type type, SaveCacheHandler savecachehandler, EventInfo eventinfo) {
        super(type, savecachehandler);
        helper = eventhelper;
        info = eventinfo;
    }

    public void handleFailure(Throwable throwable, String s) {
        s = helper.gson.toJson(EventHub.makeSimpleEventHub(info));
        helper.writeLine(s);
    }

    public void handleSuccess(String s) {
        helper.sendLocalLog(false);
        EventHelper.sendClickEventLog();
    }

    @Override
    public void onFailure(Throwable throwable, Object obj) {
        handleFailure(throwable, (String) obj);
    }

    @Override
    public void onSuccess(Object obj) {
        handleSuccess((String) obj);
    }
}

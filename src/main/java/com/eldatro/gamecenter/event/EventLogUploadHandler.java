/*
 * Handles the HTTP result of sending a batch of event logs, with clearAfterSend choosing the
 * follow-up. With the flag set, a success removes the event infos held by the app's game info
 * store, and a failure does nothing, so those stored rows stay. Without the flag, a success does
 * nothing and a failure hands the in-memory list to EventHelper.saveEventInfos, so the batch is
 * kept. The onSuccess and onFailure overrides cast the payload to String and delegate.
 */
package com.eldatro.gamecenter.event;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

class EventLogUploadHandler extends GsonHttpResponseHandler {
    final EventHelper helper;
    /**
     * On success, true runs removeEventInfos. On failure, only false passes the logs to
     * EventHelper.saveEventInfos.
     */
    final boolean clearAfterSend;
    final List logs;

    EventLogUploadHandler(EventHelper eventhelper, Type type, SaveCacheHandler savecachehandler, boolean flag, List list) {
        super(type, savecachehandler);
        helper = eventhelper;
        clearAfterSend = flag;
        logs = list;
    }

    public void handleFailure(Throwable throwable, String s) {
        if (!clearAfterSend) {
            helper.saveEventInfos(logs);
        }
    }
    public void handleSuccess(String s) {
        if (clearAfterSend) {
            AppContent.getInstance().getGameInfoSqlite().removeEventInfos();
        }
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

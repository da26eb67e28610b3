/*
 * Turns the reply to a join-status request into the join button state of WebBrowserActivity. A
 * parsed map whose hasJoined entry is true marks the button as joined. A missing key, a null map
 * or a failed request all leave the button not joined. The web content reloads only after a parsed
 * reply, and only when reloadOnSuccess is set; it never reloads after a failure.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.Map;

class JoinStatusHandler extends GsonHttpResponseHandler {
    final WebBrowserActivity activity;
    final boolean reloadOnSuccess;
    
    JoinStatusHandler(WebBrowserActivity activity, Type resultType,
            boolean reloadOnSuccess) {
        super(resultType);
        this.activity = activity;
        this.reloadOnSuccess = reloadOnSuccess;
    }
    
    @Override
    public void onFailure(Throwable throwable, Object result) {
        onStatusError(throwable, (Map<String, Boolean>) result);
    }
    
    @Override
    public void onSuccess(Object result) {
        onStatusLoaded((Map<String, Boolean>) result);
    }
    
    public void onStatusError(Throwable throwable, Map<String, Boolean> result) {
        activity.updateJoinButton(false);
    }
    
    public void onStatusLoaded(Map<String, Boolean> result) {
        if (result != null) {
            boolean joined = false;
            if (result.containsKey("hasJoined")) {
                // The stored Boolean is unboxed here, so the key has to map to a non-null value.
                joined = result.get("hasJoined");
            }
            activity.updateJoinButton(joined);
        } else {
            activity.updateJoinButton(false);
        }
        
        // The reload happens after the button update.
        if (reloadOnSuccess) {
            activity.contentView.reload();
        }
    }
}

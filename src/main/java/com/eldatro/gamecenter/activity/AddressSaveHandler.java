/*
 * Handles the server reply to saving the user's address. Success shows a toast and closes
 * RealAddressActivity, while failure shows a toast and logs the error through the activity's
 * static logger. The SaveCacheHandler is passed straight to the GsonHttpResponseHandler
 * constructor.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.handler.SaveCacheHandler;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class AddressSaveHandler extends GsonHttpResponseHandler {
    final RealAddressActivity activity;
    
    AddressSaveHandler(RealAddressActivity activity, Type resultType,
            SaveCacheHandler saveCache) {
        super(resultType, saveCache);
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Throwable throwable, Object result) {
        onSaveError(throwable, (String) result);
    }
    
    @Override
    public void onSuccess(Object result) {
        onSaveSuccess((String) result);
    }
    
    public void onSaveSuccess(String result) {
        
        ToastUtil.toastMessageWithId(activity, R.string.toast_save_address_success);
        // The activity is closed only on success, so after a failure the form stays open for
        // another attempt.
        activity.finish();
    }
    
    public void onSaveError(Throwable throwable, String result) {
        
        ToastUtil.toastMessageWithId(activity, R.string.toast_save_address_failed);
        // The raw result string is logged together with the throwable, so the log shows what the
        // server sent back.
        RealAddressActivity.log.e(throwable, "Cannot update user address:",
                result);
    }
}

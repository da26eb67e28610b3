/*
 * Reports the outcome of a password change started from SettingActivity as toasts. A failure shows
 * the given message as it is, success shows a fixed message, and a cancel shows nothing at all.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.account.AccountInfoUtil.LoginCallback;
import com.eldatro.gamecenter.util.ToastUtil;

class PasswordChangeCallback implements LoginCallback {
    final SettingActivity activity;
    
    PasswordChangeCallback(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel() {}
    
    @Override
    public void onFailed(String errorMessage) {
        ToastUtil.toastMessage(activity, errorMessage);
    }
    
    @Override
    public void onSuccess() {
        ToastUtil.toastMessage(activity, "修改密码成功");
    }
}

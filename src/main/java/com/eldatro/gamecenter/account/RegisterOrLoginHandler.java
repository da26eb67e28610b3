/*
 * Processes the register-or-login reply. Result code 0 is merged into the request Account, saved
 * as the latest account, and followed by an asynchronous profile fetch through ProfileFetchHandler
 * plus a wakeful profile sync; other codes or a null reply fail the callback. A transport failure
 * resets auto-login state, broadcasts profile_result with result 2 and passes the error text to
 * the callback.
 */
package com.eldatro.gamecenter.account;

import android.content.Intent;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.Account;
import com.eldatro.gamecenter.model.User;
import com.eldatro.gamecenter.service.GCWakefulService;
import com.eldatro.gamecenter.service.WakefullIntentService;

import java.lang.reflect.Type;

/**
 * Handles the register or login response
 *
 */
final class RegisterOrLoginHandler extends GsonHttpResponseHandler {
    /**
     * The request account built by registerOrLogin; it keeps its request fields and receives the
     * server's identity fields before being saved.
     */
    final Account account;
    final AccountInfoUtil.LoginCallback callback;
    
    RegisterOrLoginHandler(Type classOfT, Account account, AccountInfoUtil.LoginCallback callback) {
        super(classOfT);
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable arg0, Object arg1) {
        handleLoginFailure(arg0, (Account)arg1);
    }

    @Override
    public void onSuccess(Object arg0) {
        handleLoginResult((Account)arg0);
        
        
    }
    
    public void handleLoginResult(Account account) {
        if (account != null) {
            // Only result code 0 counts as success. Copying onto this.account, rather than saving
            // the reply itself, keeps request-side fields such as the password and Android id.
            if (account.getResultCode() == 0) {
                this.account.setUuid(account.getUuid());
                this.account.setGplusID(account.getGplusID());
                this.account.setToken(account.getToken());
                this.account.setName(account.getName());
                this.account.setExpiration(account.getExpiration());
                this.account.setRegisterTime(account.getRegisterTime());
                this.account.setArrLinkedTokens(account.getArrLinkedTokens());
                this.account.setAutoLogin(true);
                this.account.setFirstLogin(account.getFirstLogin());
                this.account.setAutoSaveInfo(true);
                // saveAccountInfo throws if the server returned no name, and then neither fetch
                // below runs.
                AccountInfoUtil.saveAccountInfo(this.account);
                fetchProfile(callback);
                WakefullIntentService.sendWakefulWork(AppContent.getInstance(), GCWakefulService.class, GCWakefulService.FLAG_FETCH_PROFILES);
            } else {
                callback.onFailed("登录错误, 请稍后重试");
                AppContent.getInstance().setAutoLoginFinish(false);
            }
        } else {
            callback.onFailed("登录错误, 请稍后重试");
            AppContent.getInstance().setAutoLoginFinish(false);
        }
    }

    private void fetchProfile(AccountInfoUtil.LoginCallback callback) {
        GCAsyncHttpClient.getInstance().get(null, ServiceHost.getInstance().getUserInfoUrl(this.account.getUuid()),
                new ProfileFetchHandler(this, User.class, callback));
    }
    
    public void handleLoginFailure(Throwable arg0, Account account) {
        // When no session is active, the profile is cleared and the stored head account is
        // re-saved without auto-login.
        if (!AppContent.getInstance().isLoggedIn()) {
            AppContent.getInstance().setProfile(null);
            AccountInfoUtil.removeAutologinFlag();
        }
        AppContent.getInstance().setAutoLoginFinish(false);
        Intent intent = new Intent("profile_result");
        intent.putExtra("result", 2);
        AppContent.getInstance().sendBroadcast(intent);
        String error = "";
        // The error text is the response body for HTTP errors, or else the throwable's message. A
        // null throwable makes getMessage throw; the catch logs that, and the callback receives an
        // empty string.
        try {
            if (arg0 instanceof GCHttpResponseException) {
                error = ((GCHttpResponseException) arg0).getResponseBody();
            } else {
                error = arg0.getMessage();
            }
            AccountInfoUtil.log.e("Cannot register or login:", error);
            AppContent.getInstance().setAutoLoginFinish(false);
        } catch (Exception ignore) {
            AccountInfoUtil.log.e(ignore, "Cannot register or login");
        }
        this.callback.onFailed(error);
    }
}

/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken: holds an OAuth access token and the time it
 * expires (milliseconds since the epoch). The session is valid while the token is not empty and
 * that time has not passed.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /**
     * Reads "access_token" and "expires_in" (seconds from now) from an OAuth answer. Never
     * returns null: missing values give a token whose session is not valid.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values != null) {
            accessToken.setToken(values.getString("access_token"));
            Object expiresIn = values.get("expires_in");
            accessToken.setExpiresIn(expiresIn == null ? null : String.valueOf(expiresIn));
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /** Sets the expiry from a count of seconds from now; a missing or bad count gives 0. */
    public void setExpiresIn(String expiresIn) {
        long seconds = 0;
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                seconds = Long.parseLong(expiresIn.trim());
            } catch (NumberFormatException e) {
                seconds = 0;
            }
        }
        expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000L : 0;
    }
}

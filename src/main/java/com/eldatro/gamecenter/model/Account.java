package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The account returned by users_gplus/register, also kept in the local account list together
 * with the client-side flags (lastest, autoLogin, autoSaveInfo).
 */
public class Account implements Serializable {
    @SerializedName("resultCode")
    private int resultCode;
    @SerializedName("name")
    private String name;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("gplusID")
    private String gplusID;
    @SerializedName("token")
    private String token;
    @SerializedName("expiration")
    private long expiration;
    @SerializedName("registerTime")
    private long registerTime;
    @SerializedName("arrLinkedTokens")
    private List<Object> arrLinkedTokens;
    @SerializedName("firstLogin")
    private boolean firstLogin;

    /**
     * Marks the account used last; set only on the device.
     */
    private boolean lastest;
    private boolean autoLogin;
    private boolean autoSaveInfo;

    /**
     * The register/login request body. Transient, so the sign-in ticket it carries as password is
     * never stored with the account list.
     */
    private transient AccountReq accoutReq;

    /**
     * Body of the register/login request.
     */
    public static class AccountReq implements Serializable {
        @SerializedName("uuid")
        private String uuid;
        /**
         * The ticket the sign-in SDK handed back.
         */
        @SerializedName("password")
        private String password;
        @SerializedName("login_name_type")
        private String login_name_type;
        @SerializedName("androidId")
        private String androidId;

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setLogin_name_type(String login_name_type) {
            this.login_name_type = login_name_type;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }
    }

    /**
     * Never null: an account read back from storage gets an empty request.
     */
    public AccountReq getAccoutReq() {
        if (accoutReq == null) {
            accoutReq = new AccountReq();
        }
        return accoutReq;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getGplusID() {
        return gplusID;
    }

    public void setGplusID(String gplusID) {
        this.gplusID = gplusID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public List<Object> getArrLinkedTokens() {
        return arrLinkedTokens;
    }

    public void setArrLinkedTokens(List<Object> arrLinkedTokens) {
        this.arrLinkedTokens = arrLinkedTokens;
    }

    public boolean getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean getLastest() {
        return lastest;
    }

    public void setLastest(boolean lastest) {
        this.lastest = lastest;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAutoSaveInfo(boolean autoSaveInfo) {
        this.autoSaveInfo = autoSaveInfo;
    }
}

package com.eldatro.gamecenter.constdefine;

/**
 * Key strings. Most values repeat the constant name, but IGNORET_CLIENT_VERSION holds
 * "IGNORE_CLIENT_VERSION" and CLIENT_TYPE_GC holds "GPLUS_GC", so match by value, not name.
 */
public class PersistentKey {
    public static final String ACCOUNT_INFO_KEY = "ACCOUNT_INFO_KEY";

    public static final String CLIENT_TYPE_GC = "GPLUS_GC";
    public static final String CURRENT_CLIENT_VERSION = "CURRENT_CLIENT_VERSION";
    public static final String IGNORET_CLIENT_VERSION = "IGNORE_CLIENT_VERSION";
    public static final String SHOW_BILLING = "SHOW_BILLING";
    public static final String IS_COMPARED_GAMES = "IS_COMPARED_GAMES";
    public static final String INIT_DATA_FINISH = "INIT_DATA_FINISH";

    /**
     * 推送消息使用的key
     */
    public static final String RECVNEWSNOTIFY="RECVNEWSNOTIFY";
    public static final String HASSYSTEMNEWS="HASSYSTEMNEWS";
    public static final String LASTPULLMESSAGETIME="LASTPULLMESSAGETIME";
    public static final String REFERED_CODE="REFERED_CODE";

    /**
     * 游戏管家相关
     */
    public static final String SHORTCUT_NAME="SHORTCUT_NAME";
    public static final String SHOWBFLOATWINDOW_ENTRY="SHOWBFLOATWINDOW_ENTRY";
    public static final String SHOWBFLOATWINDOW_STYLE="SHOWBFLOATWINDOW_STYLE";
}

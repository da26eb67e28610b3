package com.eldatro.gamecenter.model;

/**
 * Per-user notice state, stored as JSON under the uid in the shared preferences. The access times
 * are the "lastTs" of the page last opened (epoch milliseconds, 0 = never); the flags say whether
 * something new arrived since.
 */
public class UserPerferences {
    public String uid;
    public long accessMessageTime;
    public long accessRepliesTime;
    public long accessThreadsTime;
    public long accessInventoryTime;
    public boolean newMsgNum;
    public boolean newRepliesNum;
    public boolean newThreadsNum;
}

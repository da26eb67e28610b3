package com.eldatro.gamecenter.model.group;

import java.io.Serializable;

/**
 * Today's activity in a group, from social/groups/{gid}/stats. The field names are the JSON keys.
 */
public class GroupStats implements Serializable {
    public int day_thread_count;
    public int day_reply_count;
}

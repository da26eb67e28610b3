package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One user invited into a group, as posted in an InviteeList.
 */
public class Invitee implements Serializable {
    @SerializedName("group_id")
    private long groupId;
    @SerializedName("invitee_id")
    private String inviteeId;

    public Invitee(long groupId, String inviteeId) {
        this.groupId = groupId;
        this.inviteeId = inviteeId;
    }
}

package com.eldatro.gamecenter.model.person;

import com.google.gson.annotations.SerializedName;
import com.eldatro.gamecenter.model.IItem;

/**
 * A pending invitation to join a group, sent to the signed-in user.
 */
public class Invite implements IItem {
    /**
     * The request id used to agree to or ignore the invitation.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("group_id")
    private long groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("inviter_id")
    private String inviterId;
    @SerializedName("inviter_name")
    private String inviterName;

    public long getId() {
        return id;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getInviterId() {
        return inviterId;
    }

    public String getInviterName() {
        return inviterName;
    }
}

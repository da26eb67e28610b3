package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One statistics event: an event code such as "p.c.dl" with a count, an optional description, the
 * time it happened and who raised it. The client fields describe the app and network at that
 * moment; events kept on the device for a later upload drop them (see
 * EventHub.makeSimpleEventHub).
 */
public class EventInfo implements Serializable {
    @SerializedName("event_id")
    private String eventId;
    @SerializedName("count")
    private int count;
    @SerializedName("desc")
    private String desc;
    /**
     * Epoch milliseconds.
     */
    @SerializedName("time")
    private long time;
    @SerializedName("uid")
    private String uid;
    @SerializedName("vc")
    private int versionCode;
    @SerializedName("channel")
    private String channel;
    @SerializedName("network")
    private String network;
    @SerializedName("model")
    private String model;
    @SerializedName("os_ver")
    private String osVersion;

    public EventInfo() {
    }

    public EventInfo(String eventId, int count) {
        this.eventId = eventId;
        this.count = count;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}

package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A batch of events, posted to pevents.
 */
public class EventInfos implements Serializable {
    @SerializedName("events")
    private List<EventInfo> eventInfos;

    public List<EventInfo> getEventInfos() {
        return eventInfos;
    }

    public void setEventInfos(List<EventInfo> eventInfos) {
        this.eventInfos = eventInfos;
    }
}

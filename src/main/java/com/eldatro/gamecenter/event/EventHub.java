package com.eldatro.gamecenter.event;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.EventInfo;
import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.NetworkStateUtil;

/**
 * Builds statistics events and hands them to EventHelper, which posts them at once and keeps them
 * in the local log when the post fails.
 */
public class EventHub {

    /**
     * new EventBuilder("p.c.dl", 1).desc("s").send();
     */
    public static class EventBuilder {
        private final EventInfo eventInfo;

        public EventBuilder(String eventId, int count) {
            eventInfo = new EventInfo(eventId, count);
        }

        public EventBuilder desc(String desc) {
            eventInfo.setDesc(desc);
            return this;
        }

        /**
         * Stamps the event with the current time, user and client, then sends it. A failure here
         * is only logged, so a statistics event never breaks the screen that raised it.
         */
        public void send() {
            eventInfo.setTime(System.currentTimeMillis());
            try {
                AppContent app = AppContent.getInstance();
                eventInfo.setUid(app.getUid());
                eventInfo.setVersionCode(app.getVersionCode());
                eventInfo.setChannel(app.getChannelId());
                eventInfo.setModel(app.getModel());
                eventInfo.setOsVersion(app.getOSVersion());
                eventInfo.setNetwork(NetworkStateUtil.getInstance().getCurrentNetworkMark());
            } catch (RuntimeException e) {
                // The event still goes out with what could be read.
                GPlusLogUtil.w("EventHub", "incomplete client info: ", e);
            }
            try {
                EventHelper.getInstance().sendEventInfo(eventInfo);
            } catch (RuntimeException e) {
                GPlusLogUtil.w("EventHub", "cannot send event ", eventInfo.getEventId(), ": ", e);
            }
        }
    }

    /**
     * The part of an event worth keeping on the device: code, count, description, time and user.
     * The client fields are left out; the batch upload sends its own. Null gives null.
     */
    public static EventInfo makeSimpleEventHub(EventInfo eventInfo) {
        if (eventInfo == null) {
            return null;
        }
        EventInfo simple = new EventInfo(eventInfo.getEventId(), eventInfo.getCount());
        simple.setDesc(eventInfo.getDesc());
        simple.setTime(eventInfo.getTime());
        simple.setUid(eventInfo.getUid());
        return simple;
    }
}

/*
 * A Runnable that passes the list it was built with to EventHelper.sendLogArray with the clear
 * flag false.
 */
package com.eldatro.gamecenter.event;

import java.util.List;

final class PendingLogUploadTask implements Runnable {

    PendingLogUploadTask(List list) {
        super();
        events = list;
    }

    @Override
    public void run() {
        EventHelper.getInstance().sendLogArray(events, false);
    }

    final List events;
}

/*
 * Receives one parsed TimeLine page for a user on PersonHomepageFragment and feeds it back to the
 * fragment. A non-null page is appended with its reported total size, its activities and the user
 * id. A failure ends the load with finishLoadData(false), and a null body ends it with
 * finishLoadData(true).
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.person.TimeLine;

import java.lang.reflect.Type;

class TimelineResponseHandler extends GsonHttpResponseHandler {
    final PersonHomepageFragment owner;
    final long userId;

    TimelineResponseHandler(PersonHomepageFragment fragment, Type inputType, long userId) {
        super(inputType);
        owner = fragment;
        this.userId = userId;
    }

    @Override
    public void onFailure(Throwable error, Object content) {
        onLoadFailed(error, (TimeLine) content);
    }

    @Override
    public void onSuccess(Object content) {
        onLoadSuccess((TimeLine) content);
    }

    public void onLoadFailed(Throwable error, TimeLine content) {
        owner.finishLoadData(false);
    }

    public void onLoadSuccess(TimeLine timeline) {
        // Shows the empty footer only when the list has no rows yet and this page is null or
        // empty; an empty page arriving after rows were loaded leaves the footer hidden.
        if (owner.getAdapter() != null && owner.getAdapter().getCount() == 0
                && (timeline == null || timeline.size() == 0)) {
            owner.footerView5.findViewById(R.id.footer).setVisibility(View.VISIBLE);
        }
        if (timeline != null) {
            owner.appendData(timeline.totalSize, timeline.getActivities(), userId);
        } else {
            owner.finishLoadData(true);
        }
    }
}

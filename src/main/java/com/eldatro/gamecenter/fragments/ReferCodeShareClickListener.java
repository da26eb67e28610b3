/*
 * Records a click of the refer-code share button under the key "rc.fx", stamped with the current
 * time in milliseconds, then asks the fragment to share the user's refer code.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.AppContent;

import java.util.Calendar;

class ReferCodeShareClickListener implements View.OnClickListener {

    final ActivationCodeFragment fragment;

    ReferCodeShareClickListener(ActivationCodeFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppContent.getInstance().getGameInfoSqlite().updateButtonClickCount("rc.fx",String.valueOf(Calendar.getInstance().getTimeInMillis()));
        fragment.shareMyRefercode();
    }
}

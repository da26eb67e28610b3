/*
 * Closes the activity hosting the owning fragment when the attached view is clicked.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final PersonHomepageFragment owner;

    FinishClickListener(PersonHomepageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}

/*
 * On click, asks the profile activity to save the user's profile changes.
 */
package com.eldatro.gamecenter.activity;

import android.view.View;

class UpdateProfileClickListener implements View.OnClickListener {
    final MyProfilActivity activity;

    UpdateProfileClickListener(MyProfilActivity activity)    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)   {
        activity.updateUserProfile();
    }
}

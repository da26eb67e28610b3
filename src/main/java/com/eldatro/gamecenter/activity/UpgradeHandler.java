/*
 * Receives the update-check result as a Message for UpgradeActivity and either closes the activity
 * with a toast or shows the update dialog. A what of 0 means no update. For any other code the
 * version info is read from the UpdateManager singleton, and only a non-null value leads to
 * initView and the dialog. The no-argument Handler constructor binds it to the Looper of the
 * thread that created it.
 */
package com.eldatro.gamecenter.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.UpdateManager;

class UpgradeHandler extends Handler {
    final UpgradeActivity activity;
    
    UpgradeHandler(UpgradeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Drops messages that arrive after the activity has started finishing or has cleared its
        // handler field.
        if (activity.isFinishing() || activity.handler == null) {
            return;
        }
        
        if (msg.what == 0) {
            Toast.makeText(activity, activity.getString(R.string.toast_enter_no_update),
                    Toast.LENGTH_LONG).show();
            
            activity.finish();
            
        } else {
            
            activity.versionInfo = UpdateManager.getInstance().getVersionInfo();
            
            if (activity.versionInfo == null) {
                // Code 3 with no version info gets the connection-failed toast; any other code
                // gets the no-update toast.
                if (3 == msg.what) {
                    Toast.makeText(activity, activity.getString(R.string.connect_failed),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.toast_enter_no_update),
                            Toast.LENGTH_LONG).show();
                }
                
                activity.finish();
            } else {
                // initView runs before the dialog is created, and the dialog is kept in
                // updateDialog on the activity.
                activity.initView();
                activity.updateDialog = activity.createUpdateDialog();
                
                activity.updateDialog.show();
            }
        }
    }
}

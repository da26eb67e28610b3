/*
 * Shows a feedback form and POSTs its text as a FeedbackInfo to the feedback service. The report
 * carries the email, the user id, the device model and the SDK level. The submit button's listener
 * passes the content to submitFeedback. The loading view is hidden here on an encoding error;
 * otherwise the response goes to FeedbackResponseHandler.
 */
package com.eldatro.gamecenter.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.FeedbackInfo;

import java.io.UnsupportedEncodingException;

/**
 * 玩家反馈界面
 *
 */
public class FeedbackActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_fragment_layout);
        initActionBar();
        initView();
    }

    @Override
    public void initView() {
        findView(R.id.feedback_submit).setOnClickListener(new FeedbackSubmitClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        setTitle(R.string.feedback_fragment_title);
        return true;
    }

    final void submitFeedback(String content) {
        showLoading();
        FeedbackInfo feedback = new FeedbackInfo();
        feedback.setUid(AppContent.getInstance().getUid());
        // The client type, game id 0, type USER and the platform name are fixed for every report
        // sent from this screen.
        feedback.setClientType("GPLUS_GC");
        feedback.setGameid(0);
        feedback.setType("USER");
        feedback.setPhoneModel(Build.MODEL);
        feedback.setPhoneVersion("android");
        feedback.setPhoneVerionCode(Build.VERSION.SDK_INT);
        feedback.setComments(content);
        EditText emailEdit = (EditText) findViewById(R.id.feedback_email);
        // The email is read from the form at send time and may be empty.
        feedback.setEmail(emailEdit.getEditableText().toString());
        try {
            getHttpClient().post(FeedbackActivity.this, ServiceHost.getInstance().getSubmitGameFeedbackURL(), feedback, new FeedbackResponseHandler(this, String.class, null));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure before sending is shown as a network error, and the loading view
            // is hidden.
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
            hideLoading();
            e.printStackTrace();
        }
    }
}

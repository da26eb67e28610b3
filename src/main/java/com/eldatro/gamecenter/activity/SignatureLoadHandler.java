/*
 * Fills the profile mood field from a loaded signature string, with emotion markup formatted by
 * EmotionUtil, and records the raw string as the activity's original mood; load failures are
 * ignored.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.http.AsyncHttpResponseHandler;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.StringUtil;

class SignatureLoadHandler extends AsyncHttpResponseHandler {
    final MyProfilActivity activity;

    SignatureLoadHandler(final MyProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object data) {
        applySignature((String) data);
    }

    public void applySignature(final String data) {
        if (!StringUtil.isEmptyOrNull(data)) {
            this.activity.moodEdit.setText(EmotionUtil.formatEmotions(data, true));
        }
        // Stored even when null or empty, while the field keeps its previous text in that case.
        this.activity.originalMood = data;

    }

    @Override
    protected void onFailure(final Throwable error) {
    }
}

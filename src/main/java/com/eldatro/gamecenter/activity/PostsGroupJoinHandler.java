/*
 * Handles the reply to a circle-join request made from PostsActivity. A successful join shows a
 * toast, stores the returned UserGroup list in the local circles database under the current uid,
 * and then calls submitPost. A failure becomes a toast chosen by searching the server's error body
 * for known codes. Only the GROUP_USER_EXISTS case also goes on to submit the post.
 */
package com.eldatro.gamecenter.activity;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.http.GCHttpResponseException;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

class PostsGroupJoinHandler extends GsonHttpResponseHandler {
    final PostsActivity activity;
    
    PostsGroupJoinHandler(PostsActivity activity, Type resultType) {
        super(resultType);
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Throwable throwable, Object result) {
        showJoinError(throwable, (List<UserGroup>) result);
    }
    
    @Override
    public void onSuccess(Object result) {
        onJoinSuccess((List<UserGroup>) result);
    }
    
    public void showJoinError(Throwable throwable, List<UserGroup> result) {
        // Only a GCHttpResponseException carries a response body to inspect; any other throwable
        // gets the generic cannot-join toast.
        if (throwable instanceof GCHttpResponseException) {
            GCHttpResponseException e = (GCHttpResponseException) throwable;
            String message = e.getResponseBody();
            if (!StringUtil.isEmptyOrNull(message)) {
                
                // The codes are tested with contains in this order, so a body holding several of
                // them takes the first match; for example INVALID_GROUPID wins over INVALID_UID.
                if (message.contains("INVALID_GROUPID")) {
                    ToastUtil.toastMessageWithId(activity, R.string.toast_group_not_found);
                    
                } else if (message.contains("INVALID_UID")) {
                    ToastUtil.toastMessageWithId(activity, R.string.toast_user_not_found);
                    
                } else if (message.contains("GROUP_USER_EXISTS")) {
                    // An existing membership is reported as a successful join and the post is
                    // submitted. Unlike onJoinSuccess, it does not cache circles.
                    ToastUtil.toastMessageWithId(activity, R.string.toast_join_circle_success);
                    activity.submitPost();
                    
                } else {
                    ToastUtil.toastMessageWithId(activity, R.string.toast_cannot_join_circle);
                }
            } else {
                // An empty or null body gives the same generic toast as an unknown code.
                ToastUtil.toastMessageWithId(activity, R.string.toast_cannot_join_circle);
            }
            
        } else {
            ToastUtil.toastMessageWithId(activity, R.string.toast_cannot_join_circle);
        }
    }
    
    public void onJoinSuccess(List<UserGroup> result) {
        ToastUtil.toastMessageWithId(activity, R.string.toast_join_circle_success);
        AppContent.getInstance().getMyCirclesSqlite()
                .insertCircles(AppContent.getInstance().getUid(), result);
        // submitPost runs only after the returned groups have been stored.
        activity.submitPost();
    }
}

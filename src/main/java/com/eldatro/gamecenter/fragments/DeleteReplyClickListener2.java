/*
 * Handles the confirm button of the delete-reply dialog by sending a PUT with body "1" to the
 * reply's update URL. The server's answer goes to DeleteReplyResponseHandler, which writes the new
 * state back into the same ThreadReply.
 */
package com.eldatro.gamecenter.fragments;

import android.view.View;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.ToastUtil;

import java.io.UnsupportedEncodingException;

class DeleteReplyClickListener2 implements View.OnClickListener {
    final TopicReplyHolder holder;
    ThreadReply   reply;

    DeleteReplyClickListener2(TopicReplyHolder holder) {
        this.holder = holder;
        // The reply is captured when the listener is built, so a later rebind of the holder to
        // another row does not change which reply is updated.
        this.reply = holder.threadReply;
    }
    @Override
    public void onClick(View view) {
        try {
            holder.fragment.getHttpClient().put(holder.fragment.getActivity(),
                    ServiceHost.getInstance().getUpdateThreadReplyUrl(reply.getReply_id()),
                    "1",
                    new DeleteReplyResponseHandler(this, ThreadReply.class));

            holder.fragment.showLoading();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // When the body cannot be encoded, no request is sent and showLoading was never
            // reached, so a toast is the only feedback.
            ToastUtil.toastMessageWithId(holder.fragment.getActivity(), R.string.lbl_delete_error);
        }
    }
}

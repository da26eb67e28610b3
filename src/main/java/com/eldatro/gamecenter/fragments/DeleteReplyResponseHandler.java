/*
 * Applies the server's answer to a reply deletion started by DeleteReplyClickListener2. The body
 * is parsed into a ThreadReply. On success its enabled flag and text are copied into the reply the
 * listener captured and the list is redrawn. On failure an error toast is shown. Both paths hide
 * the loading indicator.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class DeleteReplyResponseHandler extends GsonHttpResponseHandler {
    final DeleteReplyClickListener2 parent;
    DeleteReplyResponseHandler(DeleteReplyClickListener2 parent, Type type) {
        super(type);
        this.parent = parent;
    }
    @Override
    public void onFailure(Throwable error, Object response) {
        handleFailure(error, (ThreadReply) response);
    }
    @Override
    public void onSuccess(Object response) {
        handleSuccess((ThreadReply) response);
    }
    public void handleFailure(Throwable error, ThreadReply user) {
        parent.holder.fragment.hideLoading();
        ToastUtil.toastMessageWithId(parent.holder.fragment.getActivity(), R.string.lbl_delete_error);
    }
    
    public void handleSuccess(ThreadReply response) {
        // This updates the object the holder was bound to, so the next bind reflects it. A reply
        // that is no longer enabled loses its delete button and read-more footer in bindData.
        parent.reply.enabled = response.enabled;
        parent.reply.setDesc(response.getDesc());
        if (parent.holder.fragment.adapter != null) parent.holder.fragment.adapter.notifyDataSetChanged();
        parent.holder.fragment.hideLoading();
    }

}

/*
 * Refreshes the sub-reply count of one reply. TopicReplyHolder.loadThreadReply issues the GET, and
 * this handler copies the returned reply_count into the holder's current reply and redraws the
 * list. On failure it shows a load error and reports an unsuccessful finish to the fragment.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.ToastUtil;

import java.lang.reflect.Type;

class ReplyRefreshResponseHandler extends GsonHttpResponseHandler {
    final TopicReplyHolder holder;
    
    ReplyRefreshResponseHandler(TopicReplyHolder holder, Type type) {
        super(type);
        this.holder = holder;
    }
    
    @Override
    public void onFailure(Throwable error, Object response) {
        handleFailure(error, (ThreadReply) response);
    }
    @Override
    public void onSuccess(Object response) {
        handleSuccess((ThreadReply) response);
    }
    public void handleFailure(Throwable error, ThreadReply response) {
    	ToastUtil.toastMessageWithId(holder.fragment.getActivity(), R.string.lbl_load_data_failed);
    	holder.fragment.finishLoadData(false);
    }
    public void handleSuccess(ThreadReply response) {
        // The holder may have been rebound while the request ran, so a response for another id is
        // dropped. For example, an answer for reply 42 arriving after the holder shows reply 57
        // changes nothing.
        if (response == null
                || response.getReply_id()!=holder.threadReply.getReply_id()) {
            return;
        }
        holder.threadReply.setReply_count(response.getReply_count());
        holder.fragment.getAdapter().notifyDataSetChanged();
    }

}

/*
 * Receives the first sub-replies of a reply, as requested by TopicReplyHolder.loadReplyReplies.
 * Both paths clear the reply's requesting flag so a later load can run. On success the returned
 * list is stored on the reply, and the list is redrawn only when it is non-empty.
 */
package com.eldatro.gamecenter.fragments;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.eldatro.gamecenter.model.group.ThreadReplies;
import com.eldatro.gamecenter.model.group.ThreadReply;

import java.lang.reflect.Type;

class ReplyRepliesResponseHandler extends GsonHttpResponseHandler {
    final TopicReplyHolder holder;
    final ThreadReply             reply;
    
    ReplyRepliesResponseHandler(TopicReplyHolder holder, Type responseType, ThreadReply reply) {
        super(responseType);
        this.holder = holder;
        // Results go to this reply, not to the holder's current one, so they land correctly even
        // if the holder is rebound before the response arrives.
        this.reply = reply;
    }
    
    @Override
    public void onFailure(Throwable error, Object response) {
        handleFailure(error, (ThreadReplies) response);
    }
    
    @Override
    public void onSuccess(Object response) {
        handleSuccess((ThreadReplies) response);
    }
    public void handleFailure(Throwable error, ThreadReplies response) {
        reply.setRequesting(false);
    }
    
    public void handleSuccess(ThreadReplies response) {
        reply.setRequesting(false);
        if (response != null)
            reply.setReplies(response.getThreadReplies());
        if (response != null && response.size() > 0)
            holder.fragment.getAdapter().notifyDataSetChanged();
    }

}

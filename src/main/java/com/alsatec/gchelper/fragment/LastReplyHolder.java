/*
 * Binds one latest-reply row of a DynamicNewReplyFragment and reacts to taps on it. A tap opens
 * the thread for type 1 or the reply for type 2. It then sends a PUT built from the item id,
 * handled by DeleteReplyHandler, which hides loading and refreshes the fragment on success.
 */
package com.alsatec.gchelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.ReplyRepliesActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.httphelper.GCAsyncHttpClient;
import com.eldatro.gamecenter.model.person.LastReply;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;

class LastReplyHolder extends AutomaticViewHolder implements OnClickListener{

	LastReply reply;
	final DynamicNewReplyFragment fragment;

	@Res
	TextView txtTitle;
	@Res
	TextView txtContent;
	@Res
	TextView txtReplyContent;
	@Res
	TextView txtUserName;
	@Res
	TextView txtTime;
	
	public LastReplyHolder(DynamicNewReplyFragment fragment,View view) {
		super(view);
		this.fragment = fragment;
		view.setOnClickListener(this);	
	}
	
	void bindData(LastReply reply)
	{
		this.reply = reply;
		// Only type 1 entries show a title; any other type hides the title view, so a reused view
		// does not keep an old title.
		if(reply.getType() == 1){
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(reply.getTitle());
		}else{
			txtTitle.setVisibility(View.GONE);
		}
		txtContent.setText(EmotionUtil.formatEmotions(reply.getDesc()));
		txtReplyContent.setText(EmotionUtil.formatEmotions(reply.getReply()));
		txtUserName.setText(reply.getReplyName() +"："); 
		txtTime.setText(StringUtil.formatTimeIntevalViaPublishTime(reply.getCreateTime()));
	}

	@Override
	public void onClick(View view) {
		if(view == root)
		{
			Bundle bundle = new Bundle();
			if(reply.getType() == 1)
			{
				bundle.putLong("threadId", reply.getThreadId());
				bundle.putBoolean("SHOW_GROUP_BUTTON", true);
				IntentUtil.redirectToNext(fragment.getActivity(), TopicRepliesActivity.class, bundle);
			}
			else if (reply.getType() == 2)
			{
				Intent i = new Intent(fragment.getActivity(),ReplyRepliesActivity.class);
				// NO_HISTORY keeps the reply screen out of the back stack once the user leaves it.
				i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				i.putExtra("replyId", reply.getReplyId());
				i.putExtra("showTopicButton",true);
				fragment.startActivity(i);
			}
			// Runs for every type, including ones matching neither branch, after any navigation
			// has been started.
			deleteNewReply();
		}
	}
	
	void deleteNewReply()
	{
		// The loading shown here is cleared by DeleteReplyHandler: hidden on success, or ended
		// with finishLoadData(false) on failure.
		fragment.showLoading();
		String url = ServiceHost.getInstance().getDeleteNewReplyUrl(reply.getItemId());
		GCAsyncHttpClient.getInstance().put(url, new DeleteReplyHandler(this,String.class));
	}

}

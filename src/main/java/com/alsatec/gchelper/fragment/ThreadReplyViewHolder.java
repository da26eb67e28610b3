/*
 * Row view holder for one thread reply in the handbook comments; bindData shows the reply's
 * nickname and its text, with emotions formatted through EmotionUtil.
 */
package com.alsatec.gchelper.fragment;

import android.view.View;
import android.widget.TextView;

import com.eldatro.gamecenter.model.group.ThreadReply;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.AutomaticViewHolder.Res;
import com.alsatec.gchelper.R;

class ThreadReplyViewHolder extends AutomaticViewHolder{

	@Res(R.id.txt_user_name)
	TextView txtUserName;
	@Res(R.id.txt_content)
	TextView txtContent;

	ThreadReply threadReply;

	private int position;
	
	final HandbookPagerCommentsFragment fragment;

	public ThreadReplyViewHolder(HandbookPagerCommentsFragment fragment2,View v) {
		super(v);
		fragment = fragment2;
	}

	void bindData(ThreadReply reply, int pos) {
		// A null reply leaves the row showing whatever it was last bound to.
		if (reply != null) {
			threadReply = reply;
			position = pos;
			
			txtUserName.setText(threadReply.getNickname());
			txtContent.setText(EmotionUtil.formatEmotions(threadReply.getDesc()));
		}
	}

}

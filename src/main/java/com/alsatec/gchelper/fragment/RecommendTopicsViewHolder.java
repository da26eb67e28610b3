/*
 * Shows the two recommended discussion topics at the top of DiscussionFragment. The constructor
 * hides the section, sets click listeners on both images and requests the recommendations at once.
 * RecommendTopicsHandler passes the parsed list to bindData, which fills both slots and shows the
 * section only when at least two topics arrived. Clicking a slot opens TopicRepliesActivity with
 * that topic's thread id and group id.
 */
package com.alsatec.gchelper.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.util.IntentUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.widget.AutomaticViewHolder;
import com.eldatro.gamecenter.widget.NetImageView;
import com.alsatec.gchelper.R;
import com.alsatec.gchelper.model.RecommendTopicList;

class RecommendTopicsViewHolder extends AutomaticViewHolder implements OnClickListener {
    final DiscussionFragment fragment;
    public RecommendTopicsViewHolder(DiscussionFragment fragment,View root) {
    	super(root);

    	this.fragment=fragment;
    	// Starts hidden, and stays hidden after a failure or when fewer than two topics arrive.
    	this.setVisibility(false);
    	// Only the two images are registered here, so the title comparisons in onClick match only
    	// if the titles get this listener some other way.
    	this.img1.setOnClickListener(this);
    	this.img2.setOnClickListener(this);
    	// Loading starts as soon as the holder is built, using the views that AutomaticViewHolder
    	// has already bound.
    	loadData();
    }
    private void setVisibility(boolean visible){
            // The root and the separate header container are always switched together.
            this.root.setVisibility(visible?View.VISIBLE:View.GONE);
            this.headerContainer.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        //点击了第一帖
        if(v==img1||v==txtTitle1){
            // A slot can only be clicked while the section is visible, and it becomes visible only
            // when bindData has at least two topics, so get(0) and get(1) are in range.
            Bundle tdata = new Bundle();
    		tdata.putLong("threadId", topices.get(0).getThreadId());
    		tdata.putLong("groupId", topices.get(0).getThread().getGroup_id());
    		IntentUtil.redirectToNext(fragment.getActivity(), TopicRepliesActivity.class, tdata);
        }else if(v==img2||v==txtTitle2){
            Bundle tdata = new Bundle();
    		tdata.putLong("threadId", topices.get(1).getThreadId());
    		tdata.putLong("groupId", topices.get(1).getThread().getGroup_id());
    		IntentUtil.redirectToNext(fragment.getActivity(), TopicRepliesActivity.class, tdata);
        }
    }

    @AutomaticViewHolder.Res(R.id.paralax_bg)
    private NetImageView img1;

    @AutomaticViewHolder.Res(R.id.title1)
    private TextView txtTitle1;

    @AutomaticViewHolder.Res(R.id.paralax_bg_2)
    private NetImageView img2;

    @AutomaticViewHolder.Res(R.id.title2)
    private TextView txtTitle2;

    @AutomaticViewHolder.Res(R.id.reply_count)
    private TextView txtTopicCount;

    @AutomaticViewHolder.Res(R.id.discussion_header_container)
    private View headerContainer;
    
    /**
     * bindData assigns this before its size check, so it can hold a list too short to display.
     */
    private RecommendTopicList topices;
    
    
    void bindData(RecommendTopicList topices) {
        this.topices=topices;
        if(topices!=null&&topices.size()>=2){
        	// The fully qualified name is needed because a bare Thread would resolve to
        	// java.lang.Thread.
        	com.eldatro.gamecenter.model.group.Thread thread=this.topices.get(0).getThread();
            setImage(img1,thread);
            txtTitle1.setText(thread.title);

            thread=this.topices.get(1).getThread();
            setImage(img2,thread);
            txtTitle2.setText(thread.title);
            this.setVisibility(true);
        }
    }
    /**
     * Picks the image URL in this order: screen_url_medium, then screen_url, then screen_url_small
     * with a trailing 160.jpg changed to 320.jpg. For example, a small URL ending a_160.jpg
     * becomes a_320.jpg. The image is hidden only when medium and small are both empty, so a
     * screen_url alone does not make it visible.
     */
    void setImage(NetImageView img,com.eldatro.gamecenter.model.group.Thread thread){
    	// Stops any running animation before the view is hidden or reloaded.
    	img.clearAnimation();
        if (StringUtil.isEmptyOrNull(thread.screen_url_medium)
                && StringUtil.isEmptyOrNull(thread.screen_url_small)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            String url = thread.screen_url_medium;
            if (StringUtil.isEmptyOrNull(url)) {
                url=thread.screen_url;
                if (StringUtil.isEmptyOrNull(url)) {
                    url = thread.screen_url_small;
                    if (!StringUtil.isEmptyOrNull(url)) {
                        // The pattern is anchored to the end of the URL, so only a final 160.jpg
                        // is replaced and other URLs pass through unchanged.
                        url = url.replaceAll("160\\.jpg$", "320.jpg");
                    }
                }
            }
            img.setImageUrl(url);
        }
    }
    
    void loadData(){
        String url = ServiceHost.getInstance().getDiscussionRecommendationsUrl();
        // The fragment is passed as the request's context, and the new handler calls back into
        // bindData on this holder.
        fragment.getHttpClient().get(fragment, url, new RecommendTopicsHandler(this,RecommendTopicList.class));
    }
}

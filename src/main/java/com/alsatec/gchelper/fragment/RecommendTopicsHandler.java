/*
 * Handles the discussion-recommendations request that RecommendTopicsViewHolder.loadData starts. A
 * parsed RecommendTopicList goes to the view holder's bindData. Failure and finish do nothing, so
 * the section stays hidden.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.alsatec.gchelper.model.RecommendTopicList;

import java.lang.reflect.Type;

class RecommendTopicsHandler extends GsonHttpResponseHandler{
	final RecommendTopicsViewHolder viewHolder;
	RecommendTopicsHandler(RecommendTopicsViewHolder viewHolder,Type type){
		super(type);
		this.viewHolder=viewHolder;
	}

	@Override
	public void onFailure(Throwable t, Object errorResponse) {
		this.handleFailure(t, (RecommendTopicList)errorResponse);
	}

	@Override
	public void onSuccess(Object response) {
		this.handleSuccess((RecommendTopicList)response);
	}
	
	public void handleSuccess(RecommendTopicList data) {
		// bindData does its own null and size checks, so a null or short list is passed through
		// and just leaves the section hidden.
		viewHolder.bindData(data);
	}
	public void handleFailure(Throwable t, RecommendTopicList err) {
	}

	@Override
	public void onFinish() {
	}

}

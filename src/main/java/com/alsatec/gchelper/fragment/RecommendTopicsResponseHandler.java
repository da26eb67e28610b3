/*
 * Turns a page of recommended topics into list data for HomepageFragment. The cursor given at
 * construction is passed with the topics to appendData, so each page request needs its own handler
 * instance.
 */
package com.alsatec.gchelper.fragment;

import com.eldatro.gamecenter.httphelper.GsonHttpResponseHandler;
import com.alsatec.gchelper.model.RecommendTopicList;

import java.lang.reflect.Type;

class RecommendTopicsResponseHandler extends GsonHttpResponseHandler {
	final HomepageFragment fragment;
	final long cursor;

	RecommendTopicsResponseHandler(HomepageFragment homepageFragment, Type type, long c) {
		super(type);
		fragment = homepageFragment;
		cursor = c;
	}

	@Override
	public void onFailure(Throwable arg0, Object arg1) {
		onTopicsFailed(arg0, (RecommendTopicList) arg1);
	}

	@Override
	public void onSuccess(Object arg0) {
		onTopicsLoaded((RecommendTopicList) arg0);
	}

	public void onTopicsLoaded(RecommendTopicList topicList) {
		// A null body ends the load with finishLoadData(false) instead of appending anything.
		if (topicList == null) {
			fragment.finishLoadData(false);
			return;
		}
		fragment.appendData(0, topicList.getRecommendTopics(), cursor);
	}

	public void onTopicsFailed(Throwable e, RecommendTopicList response) {
		
	}
	
	@Override
	public void onFinish() {

	}
}

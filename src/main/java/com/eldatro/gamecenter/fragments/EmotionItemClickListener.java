/*
 * Forwards a tap on the emotion grid to the fragment's delegate, passing the Emotion at the tapped
 * position. When no delegate is set, the hosting activity is adopted and cached in
 * fragment.delegate if it implements EmotionFragment.Delegate, so later taps skip this lookup.
 * Otherwise the tap is dropped.
 */
package com.eldatro.gamecenter.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.eldatro.gamecenter.model.emotion.Emotion;

class EmotionItemClickListener implements AdapterView.OnItemClickListener {
	final EmotionFragment fragment;
	
	EmotionItemClickListener(EmotionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Emotion emotionItem = (Emotion)fragment.gridView.getItemAtPosition(position);
		
		if (fragment.delegate != null) {
			fragment.delegate.OnItemClickListener(emotionItem);
			return;
		}
		
		FragmentActivity activity = fragment.getActivity();
		// A fragment that is not attached has no activity, so there is nothing to forward to.
		if (activity == null)
			return;
		
		if (activity instanceof EmotionFragment.Delegate) {
			fragment.delegate = (EmotionFragment.Delegate)activity;
			fragment.delegate.OnItemClickListener(emotionItem);
			return;
		}
	}
}

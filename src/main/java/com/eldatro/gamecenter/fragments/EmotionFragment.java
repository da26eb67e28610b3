/*
 * Shows one group of emotions in a grid and passes clicks to a Delegate. The factories put the
 * group file name, and optionally an original flag, into the arguments. onResume builds the grid
 * adapter from EmotionUtil's group for that name, the first time the lookup succeeds. If the host
 * activity implements Delegate, initView makes it the delegate, replacing any delegate given to
 * the factory.
 */
package com.eldatro.gamecenter.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.EmotionGridAdapter;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.group.UserGroup;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.alsatec.gchelper.fragment.BaseFragment;

public class EmotionFragment extends BaseFragment {

	String groupFileName;
	GridView gridView;
	EmotionGridAdapter adapter;

	/**
	 * Set by a factory or by initView; it stays null when neither supplies one.
	 */
	Delegate delegate;

	/**
	 * 表情面板的回调：点击表情时通知宿主（Activity或对话框）
	 */
	public interface Delegate {
		/** 点击了一个表情 */
		void OnItemClickListener(Emotion emotion);

		/** 点击了一个圈子；只关心表情的宿主无需实现 */
		default void OnClickUserGroup(UserGroup group) {
		}
	}

	public static EmotionFragment newIntanceEmotionFragment(String groupFileName) {
		EmotionFragment fragment = new EmotionFragment();

		Bundle bundle = new Bundle();
		bundle.putString("groupFileName", groupFileName);

		fragment.setArguments(bundle);

		return fragment;
	}

	public static EmotionFragment newIntanceEmotionFragment(
			String groupFileName, Delegate delegate) {
		EmotionFragment emotionFragment = newIntanceEmotionFragment(groupFileName);
		// Kept only in the field, not in the arguments, so a recreated fragment does not get it
		// back from the Bundle.
		emotionFragment.delegate = delegate;

		return emotionFragment;
	}

	public static EmotionFragment newIntanceEmotionFragment(
			String groupFileName, boolean original) {
		EmotionFragment fragment = new EmotionFragment();

		Bundle bundle = new Bundle();
		bundle.putString("groupFileName", groupFileName);
		// The other factories leave this key unset, so the later getBoolean reads false.
		bundle.putBoolean("original", original);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_post_keyboard, null);
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new EmotionItemClickListener(this));
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof Delegate) {
			delegate = (Delegate) activity;
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter == null) {
			groupFileName = getArguments().getString("groupFileName");
			EmotionGroup emotionGroup = EmotionUtil
					.getEmotionGroup(groupFileName);
			// If no group is found, the grid stays empty and the lookup repeats on the next
			// resume, because adapter is still null.
			if (emotionGroup != null) {
				adapter = new EmotionGridAdapter(emotionGroup,
						getActivity(), getArguments().getBoolean("original"));
				gridView.setAdapter(adapter);
			}
		}
	}
}

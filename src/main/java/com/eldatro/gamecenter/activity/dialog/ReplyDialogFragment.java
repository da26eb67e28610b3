/*
 * Hosts ReplyDialog inside a DialogFragment, passing it the activity, this fragment's child
 * fragment manager for the emotion pages and the listener given to create.
 */
package com.eldatro.gamecenter.activity.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

@SuppressLint("ValidFragment")
public class ReplyDialogFragment extends DialogFragment{
	private PostsListener postsListener;
	
	public static ReplyDialogFragment create(PostsListener postsListener){
		return new ReplyDialogFragment(postsListener);
	}

	public ReplyDialogFragment(PostsListener postsListener) {
		super();
		this.postsListener = postsListener;
	}
	
	/**
	 * When the framework recreates the fragment through this constructor, postsListener is left
	 * null.
	 */
	public ReplyDialogFragment() {
		super();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The child fragment manager nests the emotion pages under this fragment rather than the
		// activity.
		return ReplyDialog.create(getActivity(), getChildFragmentManager(), postsListener);
	}
	
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	public interface PostsListener {
		void onSubmit(String content);
		void onCancel();
	}
}

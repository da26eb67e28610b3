/*
 * Shows the reply form as a DialogFragment with a translucent, title-less theme. onCreateView
 * inflates the layout and wires the buttons, input field and helper listeners. It then builds one
 * emotion page per group in Emotions.emotionGroups, each with this fragment as its Delegate, plus
 * a tab for each named group. Picking an emotion inserts its text code at the cursor, drawn as an
 * image. Pager and tabs follow each other by index, and submit and cancel report to the
 * PostsListener before dismissing.
 */
package com.eldatro.gamecenter.activity.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.adapter.EmotionFragmentAdapter;
import com.eldatro.gamecenter.fragments.EmotionFragment;
import com.eldatro.gamecenter.fragments.EmotionFragment.Delegate;
import com.eldatro.gamecenter.model.emotion.Emotion;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;
import com.nornetia.gameplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReplyDialog extends DialogFragment implements View.OnClickListener , Delegate{
	/**
	 * Package-visible so the helper listeners can read these fields directly.
	 */
	ViewPager emotionPager;
	EditText inputField;
	RadioGroup groupTabs;
	private TextView titleView;
	private Button cancelButton;
	private Button submitButton;
	private ImageButton emotionToggleButton;
	private View rootView;
	private LayoutInflater inflater;
	private List<Fragment> emotionFragments = new ArrayList<Fragment>();
	private EmotionFragmentAdapter emotionAdapter;
	private PostsListener postsListener;
	
	public static ReplyDialog create(PostsListener postsListener){
		ReplyDialog dialog = new ReplyDialog();
		dialog.setPostsListener(postsListener);
		return dialog;
	}
	
	public void setPostsListener(PostsListener postsListener){
		this.postsListener = postsListener;
	}

	private void initViews(){
		titleView = findView(rootView, R.id.reply_title);
		inputField = findView(rootView, R.id.reply_input_field);
		cancelButton = findView(rootView, R.id.reply_cancel_button);
		submitButton = findView(rootView, R.id.reply_submit_button);
		emotionToggleButton = findView(rootView, R.id.reply_emotion_panel_button);
		emotionPager = findView(rootView, R.id.reply_emotion_pager);
		groupTabs = findView(rootView, R.id.reply_emotion_group_tabs);
		
		emotionToggleButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		inputField.setOnClickListener(this);
		inputField.addTextChangedListener(new LengthLimitWatcher(this));
		
		inputField.setOnFocusChangeListener(new ReplyFocusListener(this));
	}
	
	private <V extends View> V findView(View parent,int id){
		return (V) parent.findViewById(id);
	}
	
	private void setupEmotions(FragmentManager fragmentManager){
		// With no groups, the pager gets no adapter and the tab and page listeners are never
		// attached.
		if(!Emotions.emotionGroups.isEmpty()){
			for (EmotionGroup eg : Emotions.emotionGroups) {
				emotionFragments.add(EmotionFragment.newIntanceEmotionFragment(eg.getGroupEmotion().getEmotionFile(),this));
				addGroupTab(eg.getGroupEmotion().getEmotionFile());
			}
			emotionAdapter = new EmotionFragmentAdapter(fragmentManager, emotionFragments);
			emotionPager.setAdapter(emotionAdapter);
			emotionPager.setOnPageChangeListener(new ReplyPageChangeListener(this));
			// Attached after the loop, so the first tab being checked in addGroupTab does not move
			// the pager.
			groupTabs.setOnCheckedChangeListener(new ReplyCheckedChangeListener(this));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE drops the dialog title bar; the translucent theme gives the dialog window
		// a transparent background.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.dialog_reply, null);
		initViews();
		// Must follow initViews, since setupEmotions fills the pager and tabs that initViews looks
		// up. The child fragment manager nests the emotion pages under this fragment.
		setupEmotions(getChildFragmentManager());
		return rootView;
	}
    
    private void addGroupTab(String file){
		String title = EmotionUtil.getGroupName(file);
		// A group without a name gets a page but no tab.
		if(StringUtil.isEmptyOrNull(title)) return;
		RadioButton rb = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.item_emotion_group_tab, null);
		rb.setText(title);
		groupTabs.addView(rb);
		if(groupTabs.getChildCount() == 1){
			groupTabs.check(rb.getId());
		}
	}
    
	// 切换面板的显示与隐藏
	void toggleEmotionPanel(boolean change) {
		// When change is true, the panel flips, and opening it also hides the keyboard; when
		// false, the panel can only be hidden. INVISIBLE keeps the panel's space in the layout,
		// unlike GONE.
		View v = (View) emotionPager.getParent();
		if (change) {
			if (v.getVisibility() != View.VISIBLE) {
				v.setVisibility(View.VISIBLE);
				hideKeyboard();
			} else {
				v.setVisibility(View.INVISIBLE);
			}
		} else {
			if (v.getVisibility() == View.VISIBLE) {
				v.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == emotionToggleButton) {
			// Records a click of the emotion button under the key "zh.c.bq" with the current time
			// in milliseconds, then toggles the panel.
			AppContent.getInstance().getGameInfoSqlite()
			.updateButtonClickCount("zh.c.bq", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			toggleEmotionPanel(true);
		} else if (v == cancelButton) {
			// onCancel is reported only when a listener is set, and the form is dismissed either
			// way.
			if (postsListener != null) {
				postsListener.onCancel();
			}
			dismiss();
		} else if (v == submitButton) {
			String content = inputField.getEditableText().toString();
			// Empty text shows a toast and leaves the form open.
			if(StringUtils.isEmpty(content)){
				ToastUtil.toastMessage(getActivity(), getString(R.string.input_check_content));
			}else{
				postsListener.onSubmit(content);
				dismiss();
			}
		} else if (v == inputField) {
			// The focus listener handles the tap that first focuses the field; this branch handles
			// taps while it is already focused.
			toggleEmotionPanel(false);
		}
	}
	
	@Override
	public void OnItemClickListener(Emotion item) {
		// Emotion picks are ignored unless the input field has focus.
		if(!inputField.hasFocus()) return;
		if (item == null) {
			// A null item stands for the delete key: a key-down DEL lets the field remove text
			// before the cursor as a backspace would.
			inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		} else {
			int start = inputField.getSelectionStart();
			Editable edit = inputField.getText();
			String temp = EmotionUtil.getFormatedEmotion(item.getEmotionFile());
			if (!StringUtil.isEmptyOrNull(temp)) {
				Drawable icon = EmotionUtil.getDrawableFromAssets(item.getEmotionFile());
				SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
				// The ImageSpan covers the whole code, so it is drawn as the icon.
				// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
				ssb.setSpan(new ImageSpan(icon), 0, temp.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Inserting fires the length watcher, which treats the code like typed text and
				// removes it if the field would pass the limit.
				edit.insert(start,ssb);
			}
		}
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputField.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public interface PostsListener {
		void onSubmit(String content);
		void onCancel();
	}
}

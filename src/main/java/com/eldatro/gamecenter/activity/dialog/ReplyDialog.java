/*
 * Builds the full-screen reply window: the constructor inflates the layout, wires the buttons and
 * input field to this class and to the helper listeners, then adds one emotion page per entry of
 * Emotions.emotionGroups and a tab for each named group. The pager and tab listeners keep page and
 * checked tab matched by index. Focus, clicks and the toggle button decide whether the emotion
 * panel or the keyboard is shown. Submit and cancel report to the PostsListener, then close the
 * window.
 */
package com.eldatro.gamecenter.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.activity.dialog.ReplyDialogFragment.PostsListener;
import com.eldatro.gamecenter.adapter.EmotionFragmentAdapter;
import com.eldatro.gamecenter.fragments.EmotionFragment;
import com.eldatro.gamecenter.model.emotion.EmotionGroup;
import com.eldatro.gamecenter.model.emotion.Emotions;
import com.eldatro.gamecenter.util.EmotionUtil;
import com.eldatro.gamecenter.util.StringUtil;
import com.eldatro.gamecenter.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReplyDialog extends Dialog implements View.OnClickListener{
	/**
	 * Package-visible so the helper listeners in this package can read the pager, input field and
	 * tabs directly.
	 */
	ViewPager emotionPager;
	EditText inputField;
	RadioGroup groupTabs;
	private TextView titleView;
	private Button cancelButton;
	private Button submitButton;
	private ImageButton emotionToggleButton;
	private List<Fragment> emotionFragments = new ArrayList<Fragment>();
	private EmotionFragmentAdapter emotionAdapter;
	private PostsListener postsListener;
	Activity activity;
	
	public static ReplyDialog create(Activity activity,FragmentManager fragmentManager,PostsListener postsListener){
		ReplyDialog dialog = new ReplyDialog(activity, fragmentManager, postsListener);
		dialog.setPostsListener(postsListener);
		return dialog;
	}
	
	public void setPostsListener(PostsListener postsListener){
		this.postsListener = postsListener;
	}

	public ReplyDialog(Activity activity,FragmentManager fragmentManager,PostsListener postsListener) {
		super(activity,android.R.style.Theme_Black_NoTitleBar);
		this.activity = activity;
		this.postsListener = postsListener;
		setContentView(R.layout.dialog_reply);
		// initViews must run first, because setupEmotions fills the pager and tab group that
		// initViews looks up.
		initViews();
		setupEmotions(fragmentManager);
	}
	
	private void initViews(){
		titleView = findView(R.id.reply_title);
		inputField = findView(R.id.reply_input_field);
		cancelButton = findView(R.id.reply_cancel_button);
		submitButton = findView(R.id.reply_submit_button);
		emotionToggleButton = findView(R.id.reply_emotion_panel_button);
		emotionPager = findView(R.id.reply_emotion_pager);
		groupTabs = findView(R.id.reply_emotion_group_tabs);
		
		emotionToggleButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		inputField.setOnClickListener(this);
		inputField.addTextChangedListener(new LengthLimitWatcher(this));
		
		inputField.setOnFocusChangeListener(new ReplyFocusListener(this));
	}
	
	/**
	 * Unchecked cast to whatever type the caller assigns to; a view of another type throws
	 * ClassCastException at that assignment.
	 */
	private <V extends View> V findView(int id){
		return (V) findViewById(id);
	}
	
	private void setupEmotions(FragmentManager fragmentManager){
		// With no emotion groups, the pager gets no adapter and the tab and page listeners are
		// never attached.
		if(!Emotions.emotionGroups.isEmpty()){
			for (EmotionGroup eg : Emotions.emotionGroups) {
				emotionFragments.add(EmotionFragment.newIntanceEmotionFragment(eg.getGroupEmotion().getEmotionFile()));
				addGroupTab(eg.getGroupEmotion().getEmotionFile());
			}
			emotionAdapter = new EmotionFragmentAdapter(fragmentManager, emotionFragments);
			emotionPager.setAdapter(emotionAdapter);
			emotionPager.setOnPageChangeListener(new ReplyPageChangeListener(this));
			// Attached after the loop, so checking the first tab inside addGroupTab does not move
			// the pager.
			groupTabs.setOnCheckedChangeListener(new ReplyCheckedChangeListener(this));
		}
	}
    
    private void addGroupTab(String file){
		String title = EmotionUtil.getGroupName(file);
		// A group without a name gets a page but no tab.
		if(StringUtil.isEmptyOrNull(title)) return;
		RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_emotion_group_tab, null);
		rb.setText(title);
		groupTabs.addView(rb);
		// Only the first tab added gets checked, so the first group starts selected.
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
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputField.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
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
			postsListener.onCancel();
			dismiss();
		} else if (v == submitButton) {
			String content = inputField.getEditableText().toString();
			// Empty content keeps the dialog open with a toast; only non-empty text reaches
			// onSubmit and closes the window.
			if (StringUtil.isEmptyOrNull(content)) {
				ToastUtil.toastMessage(activity, activity.getString(R.string.input_check_content));
			} else {
				postsListener.onSubmit(content);
				dismiss();
			}
		} else if (v == inputField) {
			// The focus listener handles the tap that first focuses the field. This branch handles
			// taps while the field is already focused, when no focus change fires.
			toggleEmotionPanel(false);
		}
	}
}

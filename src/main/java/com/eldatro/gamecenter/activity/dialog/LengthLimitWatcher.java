/*
 * Keeps the reply dialog's input field within the posts_max_length resource value. It undoes any
 * insertion that pushes the field past that length, puts the cursor back and shows a toast.
 */
package com.eldatro.gamecenter.activity.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldatro.gamecenter.R;
import com.eldatro.gamecenter.util.ToastUtil;

class LengthLimitWatcher implements TextWatcher{
	final ReplyDialog dialog;
	final int maxLength ;
	
	LengthLimitWatcher(ReplyDialog dialog) {
		this.dialog = dialog;
		maxLength = dialog.activity.getResources().getInteger(R.integer.posts_max_length);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(dialog.inputField.length() > maxLength){//控制输入内容长度
			int selection = dialog.inputField.getSelectionStart();//此为原有选择框的位置
			// Cuts out the count characters just inserted before the cursor, then setText puts the
			// shortened text back into the field.
			dialog.inputField.setText(dialog.inputField.getText().delete(selection-count, selection));
			int offset=maxLength;//设置删除后新的光标位置
			// Example with a limit of 140: typing one character at cursor 50 of a full field gives
			// selection 51, so the cursor returns to 50. Typing at the end gives selection 141,
			// which is not below 140, so the cursor goes to the new end, 140.
			if(selection < maxLength){
				offset = selection - count;
			}else{
				offset = dialog.inputField.getText().length();
			}
			dialog.inputField.setSelection(offset);//将光标移至新位置
			ToastUtil.toastMessageWithId(
					dialog.activity.getApplicationContext(), R.string.input_length_error);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
}

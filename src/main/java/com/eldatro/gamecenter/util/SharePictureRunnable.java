/*
 * Last step of private-picture sharing, run on the listener's handler. It shares the picture from
 * its already-copied path, and to the timeline when the clicked view was the pyq button.
 */
package com.eldatro.gamecenter.util;

import com.eldatro.gamecenter.R;

class SharePictureRunnable implements Runnable{

	final CopyPictureThread task;
	
	SharePictureRunnable(CopyPictureThread task){
		this.task = task;
	}
	
	@Override
	public void run() {
		WXUtils.sharePicture(task.owner.context, ((ShareUtils.Picture)task.owner.info).path,
				((ShareUtils.Picture)task.owner.info).tip, task.view.getId() == R.id.button_share_pyq);
	}
	
}

/*
 * A single-item Gallery that advances itself by feeding right-arrow key presses, with flinging
 * disabled. startLoopPlayback starts a background thread running LoopPlaybackRunnable, or a new
 * thread once the old one has ended. That thread checks once a second and, after loopDelay has
 * passed since the last advance or the last touch-down, posts a right-key press to the UI thread
 * and queues a handler message. The handler calls startLoopPlayback again only while loopRunning
 * is set. stopLoopPlayback clears that volatile flag so the thread leaves its loop at the next
 * check.
 */
package com.eldatro.gamecenter.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.eldatro.gamecenter.util.GPlusLogUtil;

import java.util.Calendar;

/**
 * 单Item的Gallery, 可以循环播放
 */
public class OneGallery extends Gallery {

	/** LOG名字 */
	protected static final String TAG = "OneGallery";

	/** 间隔10s时间 */
	private final long loopDelay = 10000;
	/** 循 环线程播放任务 */
	private Runnable loopRunnable;

	/**
	 * 线程播放任务
	 */
	class LoopPlaybackRunnable implements Runnable {

		OneGallery gallery;

		/**
		 * 构造函数
		 * @param gallery
		 */
		public LoopPlaybackRunnable(OneGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public void run() {

			// 点击抬起之后一段时间再继续播放
			long currentTime = 0;
			// Timing starts from the latest touch event's down time if one was recorded, otherwise
			// from now, so playback waits after a touch before advancing.
			MotionEvent motionEvent = getMotionEvent();
			if (null == motionEvent) {
				currentTime = Calendar.getInstance().getTimeInMillis();
			} else {
				currentTime = motionEvent.getDownTime();
			}

			while (gallery != null && loopRunning) {
				// Example: with a 10000 ms delay and one-second checks, the first advance fires at
				// the first check more than 10 s after the reference time.
				if (loopRunning && ((Calendar.getInstance().getTimeInMillis() - currentTime) > loopDelay)) {
					// onKeyDown has to run on the UI thread, hence the post instead of a direct
					// call.
					gallery.post(new Runnable() {
						@Override
						public void run() {
							gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
						}
					});
					currentTime = Calendar.getInstance().getTimeInMillis();
					touched = false;
					// At most one message 0 is queued at a time; 10 s later the handler calls
					// startLoopPlayback again if still running.
					if (!loopHandler.hasMessages(0)) {
						loopHandler.sendMessageDelayed(loopHandler.obtainMessage(0, OneGallery.this), loopDelay * 1);
					}
				} else if (!loopRunning) {
					if (!loopHandler.hasMessages(0)) {
						loopHandler.sendMessageDelayed(loopHandler.obtainMessage(0, OneGallery.this), loopDelay);
					}
					break;
				}

				try {
					// The one-second sleep sets the check granularity, so an advance can come up
					// to about a second after the delay has elapsed.
					Thread.sleep(1 * 1000);

				} catch (Exception e) {
					GPlusLogUtil.e("RegistActivity", "Changing numbers again in" + " hours");
				}
			}
		}
	}

	/** loop 线程 */
	private Thread loopThread;

	/** loop 播放切换处理器 */
	Handler loopHandler;

	/**
	 * Written from the UI thread and read by the loop thread, so volatile makes changes visible
	 * across them.
	 */
	volatile boolean loopRunning = false;

	boolean touched = false;

	/**
	 * 循环播放的Handler
	 */
	private class LoopPlaybackHandler extends Handler {

		public LoopPlaybackHandler(OneGallery gallery) {
		}

		@Override
		public void handleMessage(Message msg) {
			GPlusLogUtil.w(TAG, "handdler message.", "  ", Calendar.getInstance().getTimeInMillis());

			// A message arriving after stopLoopPlayback does nothing, since the flag is checked
			// first.
			if (loopRunning) {
				if (null != msg.obj) {
					if (msg.obj instanceof OneGallery) {
						((OneGallery) (msg.obj)).startLoopPlayback();
					}
				}
			}
		}

	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public OneGallery(Context context) {
		super(context);

		init();
	}

	public OneGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public OneGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// No fading edge and zero spacing.
		setHorizontalFadingEdgeEnabled(false);
		setSpacing(0);

		loopRunnable = new LoopPlaybackRunnable(this);
		loopHandler = new LoopPlaybackHandler(this);
	}

	/**
	 * 获得线程实例
	 * 
	 * @return Thread 线程对象实例
	 */
	private Thread getThreadInstance() {
		// Created lazily at below-normal priority; a Thread can be started only once, so a
		// terminated one is replaced below.
		if (null == loopThread) {
			loopThread = new Thread(loopRunnable);
			loopThread.setPriority(Thread.NORM_PRIORITY - 1);
		}

		return loopThread;
	}

	/**
	 * 禁止快速滚屏
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false without calling super means a fling never scrolls the gallery.
		return false;
	}

	private MotionEvent motionEvent;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		setMotionEvent(event);
		if (!touched) {
			touched = true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * @return the motionEvent
	 */
	public MotionEvent getMotionEvent() {
		return motionEvent;
	}

	/**
	 * @param mMotionEvent
	 *            the motionEvent to set
	 */
	public void setMotionEvent(MotionEvent mMotionEvent) {
		this.motionEvent = mMotionEvent;
	}

	public void startLoopPlayback() {

		try {
			// NEW starts the thread, TERMINATED replaces and starts it, and WAITING or
			// TIMED_WAITING (including the one-second sleep) just sets the flag and notifies;
			// RUNNABLE or BLOCKED changes nothing.
			Thread.State state = getThreadInstance().getState();
			if (state == Thread.State.NEW) {
				loopRunning = true;
				getThreadInstance().start();
			} else if (state == Thread.State.TERMINATED) {
				loopThread = null;
				loopRunning = true;
				getThreadInstance().start();
			} else if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) {
				loopRunning = true;
				synchronized (loopRunnable) {
					loopRunnable.notify();
				}
			}
		} catch (Exception e) {
			// If starting throws, the thread is dropped, and the check below builds and starts a
			// fresh one.
			loopThread = null;
		}
		if (null == loopThread && (getThreadInstance().getState() == Thread.State.NEW)) {
			loopRunning = true;
			getThreadInstance().start();

		}
	}

	public void stopLoopPlayback() {
		GPlusLogUtil.w(TAG, "handdler message. stopLoop ..", "  ", Calendar.getInstance().getTimeInMillis());
		loopRunning = false;
	}
}

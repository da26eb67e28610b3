/*
 * Pans, pinch-zooms and double-tap-toggles full-screen display of an image by editing a Matrix,
 * for an ImageView carried as the tag of the touched view inside a ViewPager. On each first
 * touch-down, onTouch copies the view's image matrix into currentMatrix and snapshots it in
 * savedMatrix. Each move rebuilds currentMatrix from that snapshot plus the gesture's translation
 * or scale, pushes it to the view and lets checkBounds clamp and recenter it. The image's
 * on-screen rectangle comes from mapping the bitmap stored in a view tag through currentMatrix.
 * The bounds checks compare it with a screen rectangle built from screen size, status bar height
 * and orientation.
 */
package com.eldatro.gamecenter.widget;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.eldatro.gamecenter.util.GPlusLogUtil;
import com.eldatro.gamecenter.util.UiUtil;

import java.util.Calendar;

/**
 * 一个ImageView的多点触控辅助类
 */
public class MulitPointTouchListener implements View.OnTouchListener {

	/**
	 * The matrix being built and applied to the view; the bounds and centering helpers all read
	 * and adjust this one.
	 */
	Matrix currentMatrix = new Matrix(); // 当前矩阵
	/**
	 * Snapshot taken at gesture start; every move restarts from it, so offsets and scales are
	 * relative to the gesture's start rather than piling up event by event.
	 */
	Matrix savedMatrix = new Matrix(); // 储存的矩阵,前一次矩阵

	// 我们可以拥有的3种模式
	int mode = NONE;

	/**
	 * mode holds NONE, DRAG or ZOOM (ZOOM is declared further down); only ZOOM lets checkBounds
	 * clamp the scale.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;

	// 缩放开始的距离
	float oldDistance = 1f;

	// ImageView View
	ImageView imageView = null;

	// 初始大小
	private float initialWidth;
	/**
	 * Recorded once from the first non-null bitmap rectangle; recoverImageView scales back to this
	 * size.
	 */
	private float initialHeight;

	// 两指的中间点
	PointF midPoint = new PointF();

	// 单指触控点的位置
	PointF startPoint = new PointF();

	private ViewPager viewPager;

	public MulitPointTouchListener(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touched view's tag must be the ImageView; any other tag type makes this cast throw
		// ClassCastException.
		ImageView view = (ImageView) v.getTag();
		imageView = view;

		// Runs on every event but records only while initialWidth is still 0.
		saveInitialSize();
		// MATRIX scale type is needed for setImageMatrix below to control the drawing.
		view.setScaleType(ImageView.ScaleType.MATRIX);
		float scale;

		// 处理触摸事件
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			// A down with no pending timer creates one; a down while one is still held cancels and
			// clears it instead.
			if (pendingTask == null) {
				pendingTask = new LongPressTimer(this);
			} else {
				pendingTask.cancel();
				pendingTask = null;
			}

			// 处理双击 Start
			if (300 < (Calendar.getInstance().getTimeInMillis() - lastClickTime)) {
				// More than 300 ms since the remembered tap closes the double-tap window, so this
				// down starts a new one.
				lastClickTime = 0;
			}

			// Example: a tap at t=1000 stores 1000; a down at t=1200 gives 200 < 300, toggles
			// fullMode and clears lastClickTime; a down at t=1400 would instead reset to 0 above
			// and store 1400.
			if (0 == lastClickTime) {
				lastClickTime = Calendar.getInstance().getTimeInMillis();
			} else if (300 > (Calendar.getInstance().getTimeInMillis() - lastClickTime)) {
				// 双击

				GPlusLogUtil.i(TAG, " diff:  " + (Calendar.getInstance().getTimeInMillis() - lastClickTime) + "  bFullMode: "
						+ fullMode);
				// In full mode the image is scaled back to its initial size, otherwise stretched
				// to the screen; fullMode then flips so the next double tap does the opposite.
				if (fullMode) {
					recoverImageView();
				} else {
					fullScreenImageView();
				}
				fullMode = !fullMode;
				lastClickTime = 0;
			}

			// 处理双击 end

			currentMatrix.set(view.getImageMatrix());
			// Reading from the view picks up any full-screen or recover change just applied;
			// savedMatrix becomes the drag base.
			savedMatrix.set(currentMatrix);
			// startPoint is the origin both for drag offsets and for the 10-pixel movement
			// threshold.
			startPoint.set(event.getX(), event.getY());
			mode = DRAG; // 设置模式
			break;
		case MotionEvent.ACTION_UP:
			if (null != pendingTask) {
				// On release the timer, if no movement cancelled it, is started.
				pendingTask.startTimer();
			}
			mode = NONE; // 重置
			break;
		case MotionEvent.ACTION_CANCEL:
			GPlusLogUtil.d(TAG, "ACTION_CANCEL mode: " + mode);
			break;
		// Lifting one of several fingers ends both drag and zoom until the next first-finger down,
		// and drops the pending timer.
		case MotionEvent.ACTION_POINTER_UP:
			if (null != pendingTask) {
				pendingTask.cancel();
				pendingTask = null;
			}
			mode = NONE;
			GPlusLogUtil.d(TAG, "ACTION_UP mode: " + mode);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Spacings of 10 px or less are ignored, so a near-zero start distance can't later
			// produce a huge scale ratio.
			oldDistance = getFingerSpacing(event);
			if (oldDistance > 10f) {
				savedMatrix.set(currentMatrix);
				setMidPoint(midPoint, event);
				mode = ZOOM;
			}

			// !!HACK 多点触摸时，禁止选中另一个Tab
			if (viewPager instanceof GPlusViewPager) {
				((GPlusViewPager) viewPager).setIntercepter(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:

			// Moving right of the start point tests whether the image's left edge is on screen,
			// otherwise the right edge; the result is passed to the pager subclass's
			// setIntercepter.
			if (viewPager instanceof GPlusViewPager) {
				if (event.getX() - startPoint.x > 0) {
					((GPlusViewPager) viewPager).setIntercepter(isCanSeeSide(true));
				} else {
					((GPlusViewPager) viewPager).setIntercepter(isCanSeeSide(false));
				}
			}

			GPlusLogUtil.d(TAG, "ACTION_MOVE mode: " + mode);
			if (mode == DRAG) {
				// A drag counts only after more than 10 px on either axis, which also cancels the
				// pending timer.
				if (Math.abs(event.getX() - startPoint.x) > 10 || Math.abs(event.getY() - startPoint.y) > 10) {
					if (null != pendingTask) {
						pendingTask.cancel();
						pendingTask = null;
					}
					// 执行图像移动
					if (!isInSide(true)) {
						GPlusLogUtil.d(TAG, "not isAllInSide need translate");
						// Only an image not wholly on screen is moved; a fully visible one stays
						// put.
						currentMatrix.set(savedMatrix);
						// Offset is always from startPoint applied to savedMatrix: start x 100 and
						// current x 130 translate by 30, whatever events came between.
						currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					} else {
						GPlusLogUtil.d(TAG, "isAllInSide need't translate");
					}
				}

			} else if (mode == ZOOM) {
				float newDistance = getFingerSpacing(event);

				if (newDistance > 10f) {
					if (null != pendingTask) {
						pendingTask.cancel();
						pendingTask = null;
					}

					// Ratio against the spacing at pointer-down: 200 px growing to 300 px gives
					// 1.5, applied around midPoint on savedMatrix.
					scale = (newDistance / oldDistance);
					GPlusLogUtil.d(TAG, "scale: ", scale);
					currentMatrix.set(savedMatrix);
					currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}

			}
			break;
		}
		// The matrix is applied on every event type, after which checkBounds clamps scale and
		// recenters currentMatrix.
		view.setImageMatrix(currentMatrix); // 显示视图
		GPlusLogUtil.i(TAG, "checkView");
		checkBounds();

		// Consuming every event keeps the rest of the gesture coming to this listener.
		return true; // 表示处理事件
	}

	/**
	 * 保存初始的大小
	 */
	private void saveInitialSize() {
		// A nonzero width means the size is already recorded; it stays 0 until the bitmap tag is
		// present.
		if (initialWidth > 0) {
			return;
		}

		RectF rectf = getCurrentBitmapRectF();
		if (rectf != null) {
			initialWidth = rectf.width();
			initialHeight = rectf.height();
		}
	}

	/**
	 * 检查view的边界
	 */
	private void checkBounds() {

		GPlusLogUtil.i(TAG, "checkView 1  mode: ", mode);
		float[] values = new float[9];
		currentMatrix.getValues(values);

		// Only while zooming is X scale clamped to 0.8..4.0, e.g. 0.5 becomes 0.8 and 5 becomes 4;
		// setScale replaces the whole matrix, dropping translation, so centerImage repositions it.
		if (mode == ZOOM) {
			GPlusLogUtil.i(TAG, "checkView 2");
			// 图像缩放最小
			if (values[Matrix.MSCALE_X] < 0.8f) {
				GPlusLogUtil.i(TAG, "checkView 3");
				currentMatrix.setScale(0.8f, 0.8f);
				centerImage();
			}

			// 图像拉伸最大
			if (values[Matrix.MSCALE_X] > 4.0f) {
				GPlusLogUtil.i(TAG, "checkView 4");
				currentMatrix.setScale(4.0f, 4.0f);
				centerImage();
			}
		}
		GPlusLogUtil.i(TAG, "checkView 5");

		// 如果不是在主View范围内，则居中
		if (!isInSide(true)) {
			GPlusLogUtil.i(TAG, "checkView 6");
			// In any mode, an image not wholly inside the screen rectangle is centered or snapped
			// to an edge.
			centerImage();
		}

	}

	/**
	 * 判断图片是否具备左右滑动翻页的界面
	 * 
	 * @param checkLeft
	 *            是左侧还是右侧检测
	 */
	public boolean isCanSeeSide(boolean checkLeft) {
		// With no bitmap the answer defaults to true.
		boolean bRet = true;
		RectF rectf = getCurrentBitmapRectF();
		if (rectf != null) {
			int nWidth = UiUtil.getScreenWidth(imageView.getContext());
			// Example: a 1080x1920 screen with a 60 px status bar gives 1080x1860 in portrait;
			// otherwise height 1920 and width 1020, swapped to 1920x1020.
			int nHeight = UiUtil.getScreenHeight(imageView.getContext()) - UiUtil.getStatusbarHeight(imageView.getContext());
			if (imageView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				nHeight += UiUtil.getStatusbarHeight(imageView.getContext());
				nWidth -= UiUtil.getStatusbarHeight(imageView.getContext());
				// 横屏时宽高互换
				int swap = nWidth;
				nWidth = nHeight;
				nHeight = swap;
			}
			RectF mainRect = new RectF(0, 0, nWidth, nHeight);

			GPlusLogUtil.i(TAG, "isCanSeeSide" + (mainRect.contains(rectf.left, rectf.height() / 8) || mainRect.contains(rectf.right, rectf.height() / 8)));

			if (checkLeft) {
				// The probe is one pixel inside the chosen edge, at a y of one eighth of the image
				// height measured from the screen top rather than from the image top.
				bRet = mainRect.contains(rectf.left + 1, rectf.height() / 8);
			} else {
				bRet = mainRect.contains(rectf.right - 1, rectf.height() / 8);
			}
		}
		return bRet;
	}

	/**
	 * 判断是否在一定范围内
	 */
	public boolean isInSide(boolean checkAll) {
		// No bitmap counts as inside, so callers neither translate nor recenter.
		boolean bRet = true;
		RectF rectf = getCurrentBitmapRectF();
		if (null == rectf) {
			return true;
		}

		int nWidth = UiUtil.getScreenWidth(imageView.getContext());
		int nHeight = UiUtil.getScreenHeight(imageView.getContext()) - UiUtil.getStatusbarHeight(imageView.getContext());
		if (imageView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			nHeight += UiUtil.getStatusbarHeight(imageView.getContext());
			nWidth -= UiUtil.getStatusbarHeight(imageView.getContext());
			// 横屏时宽高互换
			int swap = nWidth;
			nWidth = nHeight;
			nHeight = swap;
		}
		RectF mainRect = new RectF(0, 0, nWidth, nHeight);

		// A box from 3/6 to 4/6 of the image's width and height; for a 600 px wide image at left 0
		// it spans x 300..400.
		RectF horRect = new RectF(rectf.left + rectf.width() / 6 * 3, rectf.top + rectf.height() / 6 * 3, rectf.left + rectf.width() / 6
				* 4, rectf.top + rectf.height() / 6 * 4);

		if (checkAll) {
			bRet = mainRect.contains(rectf);
		} else {
			bRet = mainRect.contains(horRect);
		}

		return bRet;
	}

	/**
	 * 使图像居中
	 */
	private void centerImage() {
		GPlusLogUtil.i(TAG, "center");
		// Per axis: an image smaller than the screen is centered; a larger one with a gap at its
		// start snaps its start to 0, or with a gap at its end snaps its end to the screen edge.
		float dx = 0, dy = 0;

		RectF rect = getCurrentBitmapRectF();
		if (rect != null) {
			int nWidth = UiUtil.getScreenWidth(imageView.getContext());
			int nHeight = UiUtil.getScreenHeight(imageView.getContext()) - UiUtil.getStatusbarHeight(imageView.getContext());

			// !!调整 横屏时的位置
			if (imageView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				nHeight += UiUtil.getStatusbarHeight(imageView.getContext());
				nWidth -= UiUtil.getStatusbarHeight(imageView.getContext());
				// 横屏时宽高互换
				int swap = nWidth;
				nWidth = nHeight;
				nHeight = swap;
			}

			int viewHeight = nHeight;
			if (rect.height() < viewHeight) {
				// Example: height 500 with top 100 on a 1860 px screen gives dy = (1860-500)/2 -
				// 100 = 580.
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}

			int viewWidth = nWidth;
			if (rect.width() < viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				// Example: width 2000 at left 50 on a 1080 px screen gives dx = -50.
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}

			// Only currentMatrix changes here; callers still have to apply it to the view.
			currentMatrix.postTranslate(dx, dy);
		}
	}

	/**
	 * 获取当前图片的矩形大小
	 */
	public RectF getCurrentBitmapRectF() {
		// imageView must already be set by onTouch, so calling this or the public helpers before
		// the first touch dereferences null.
		Matrix m = new Matrix();
		m.set(currentMatrix);

		// Returns null when no bitmap is stored under this tag key; otherwise its bounds are
		// mapped into view space by currentMatrix.
		Bitmap bmp = (null == imageView.getTag(2131099756)) ? null : (Bitmap) imageView.getTag(2131099756);
		RectF rect = (null == bmp) ? null : new RectF(0, 0, bmp.getWidth(), bmp.getHeight());

		if (null != rect) {
			m.mapRect(rect);
		}

		return rect;
	}

	/**
	 * 恢复ImageView
	 */
	public void recoverImageView() {

		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RectF curRectF = getCurrentBitmapRectF();
		if (curRectF != null) {
			// Example: current width 2000 and initial width 1000 give 0.5 on that axis.
			float scaleX = initialWidth / curRectF.width();
			float scaleY = initialHeight / curRectF.height();
			currentMatrix.postScale(scaleX, scaleY);
			centerImage();
			imageView.setImageMatrix(currentMatrix);
		}
	}

	/**
	 * 扩全全屏
	 */
	public void fullScreenImageView() {

		RectF rectF = getCurrentBitmapRectF();
		if (rectF != null) {
			int nWidth = UiUtil.getScreenWidth(imageView.getContext());
			int nHeight = UiUtil.getScreenHeight(imageView.getContext()) - UiUtil.getStatusbarHeight(imageView.getContext());

			// !!调整 横屏时的位置
			if (imageView.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				nHeight += UiUtil.getStatusbarHeight(imageView.getContext());
				nWidth -= UiUtil.getStatusbarHeight(imageView.getContext());
				// 横屏时宽高互换
				int swap = nWidth;
				nWidth = nHeight;
				nHeight = swap;
			}

			// Each axis scales separately, so aspect ratio isn't kept: 540 px wide becomes 2x on a
			// 1080 screen while 1240 px high becomes 1.5x on 1860.
			float scaleX = nWidth / rectF.width();
			float scaleY = nHeight / rectF.height();
			currentMatrix.postScale(scaleX, scaleY);
			centerImage();
			imageView.setImageMatrix(currentMatrix);
		}
	}

	/**
	 * 随机旋转Imageview
	 */
	public void rotate() {
		// Random() 获得0.0到1.0之间的随机数
		int randomRotate = (int) (45 * Math.random() * 8);

		// The angle is an integer in 0..359; setRotate replaces currentMatrix, pivoting on the
		// view's center, and doesn't apply it to the view.
		currentMatrix.setRotate(randomRotate, (imageView.getWidth()) / 2, (imageView.getHeight()) / 2);
	}

	/**
	 * 确定两指之间的距离
	 */
	private float getFingerSpacing(MotionEvent event) {
		// Uses pointers 0 and 1, so the event must carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return FloatMath.sqrt(x * x + y * y);
	}

	private static final String TAG = "MulitPointTouchListener";

	static final int ZOOM = 2;

	/**
	 * Tells the next double tap whether to recover or go full screen.
	 */
	private boolean fullMode = false;

	/**
	 * 0 means no double-tap window is open.
	 */
	private long lastClickTime = 0;

	/**
	 * Non-null from a down until movement, a second pointer or another down cancels it.
	 */
	LongPressTimer pendingTask;

	/** 设置两指的中间点 */
	private void setMidPoint(PointF point, MotionEvent event) {
		// Pivot for zooming is the average of the first two pointers.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}

/*
 * Static helpers for screen metrics, bitmap reflection effects and text highlighting. Screen size,
 * density, dpi and scale factors are cached in public static fields, where zero means "not yet
 * computed", and each getter fills its field lazily from the context's DisplayMetrics. isPingBan
 * computes SCALE_X, SCALE_X_ALL and SCALE_Y against a 480x800 baseline, and getScalX depends on
 * it. The two regex patterns are compiled once on first request and reused by highlightContent.
 */
package com.eldatro.gamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtil {
	/**
	 * Cached from the first Activity passed to getStatusbarHeight; zero means not yet measured.
	 */
	public static int statusBarHeight;

	/** 屏幕的宽度 */
	public static int SCREEN_WIDTH;
	/** 屏幕的高度 */
	public static int SCREEN_HEIGHT;
	/**
	 * Compiled on the first getAtPattern call and reused afterwards; webPattern below works the
	 * same way through getWebPattern.
	 */
	private static Pattern atPattern;
	private static Pattern webPattern;
	/** 宽的缩放比例*/
	public static float SCALE_X;
	/**
	 * Screen height divided by the 800-pixel baseline, e.g. 1280 / 800 = 1.6; written by isPingBan
	 * or getScalY.
	 */
	public static float SCALE_Y;
	/**
	 * Screen width over the 480-pixel baseline, set by isPingBan even when SCALE_X is held at 1
	 * for a tablet.
	 */
	public static float SCALE_X_ALL;
	/**
	 * This and the next three fields are read once by isPingBan; zero means unread.
	 */
	public static int densityDpi;
	public static float density;
	public static float xdpi;
	public static float ydpi;
	/**
	 * Cached separately from density by getDensity; 0f means unread.
	 */
	public static float DENSITY = 0f;
	
	/** 反光的间隙 */
	public static final int REFLECTIONGAP = 5;
	/**
	 *  创建倒影
	 * @param bitmap
	 * @return
	 */
	public static Bitmap createReflectedImages(Bitmap bitmap) {  
	      
		// 取得图片的宽  
		int width = bitmap.getWidth();  
		// 取得图片的高  
		int height = bitmap.getHeight();  
		// 创建操作图片用的Matrix对象  
		Matrix matrix = new Matrix();  
		// 垂直翻转图片 
		matrix.preScale(1.0f, -1.0f);  
		// 得到从15%高度处开始的倒影位图
		Bitmap reflectionBitmap = Bitmap.createBitmap(bitmap, 0, (int)(height*0.15f), 
				width, (int)(height-height*0.15f), matrix, false);
		// 创建加了倒影效果后的位图
		Bitmap resultBitmap = Bitmap.createBitmap(width, (int)(height + height*0.15f),
				Bitmap.Config.ARGB_8888);
		// 创建一个Canvas对象
		if(resultBitmap!=null){
			// With height 200 the source strip is cropped from y=30, flipped and 170 rows tall,
			// while the result is 230 rows; the strip is drawn at y=201, so only its first 29
			// rows, the mirrored bottom of the original, land on the canvas.
			Canvas canvas = new Canvas(resultBitmap);
			// 在画布上画原始图片
			canvas.drawBitmap(bitmap, 0, 0, null);
			// 在画布上画倒影图片
			canvas.drawBitmap(reflectionBitmap, 0, height + 1, null);
			// 创建画笔
			Paint paint = new Paint();
			// 创建线性遮罩效果
			LinearGradient linearGradient = new LinearGradient(0, height, 0,
					resultBitmap.getHeight() + 1, 0x70ffffff, 0x00ffffff,
					Shader.TileMode.CLAMP);
			// 将线性遮罩效果加入画笔中
			paint.setShader(linearGradient);
			// 设置画笔遮罩模式
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// 将画笔绘入画布中
			canvas.drawRect(0, height, width, resultBitmap.getHeight() + 1, paint);
		}else{
			// Falls back to the unmodified input when no result bitmap is available.
			return bitmap;
		}
		// 返回结果位图
		return resultBitmap;
	}

	/**
	 * Draws the original with its bottom fifth mirrored under it, 5 pixels lower; with height 100
	 * the strip is rows 80 to 99, the canvas is 120 tall and the strip is drawn at y=105, so its
	 * last 5 rows fall off the canvas.
	 */
	public static Bitmap createReflectedImage2(Bitmap originalImage, Context context) {
	  final int reflectionGap = 5; //REFLECTIONGAP
	  int width = originalImage.getWidth();
	  int height = originalImage.getHeight();
	  Matrix matrix2 = new Matrix();
	  matrix2.preScale(1, -1);
	  //截取图片下面1/5部分并翻转 
	  Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height*4/5, width, height/5, matrix2, false);  
	  //创建画布 
	  Bitmap bitmap = Bitmap.createBitmap(width, height/5+height, Bitmap.Config.ARGB_8888);  
	  Canvas canvas = new Canvas(bitmap);  
	  Paint bitpaint = new Paint();  
	  bitpaint.setAntiAlias(true);  
	  canvas.drawBitmap(originalImage, 0, 0, bitpaint);  
	  //在原图像下面画倒影 
	  canvas.drawBitmap(reflectionImage,0,height+reflectionGap,bitpaint);  
	  // The flipped strip has already been drawn into the result, so its memory is released here.
	  reflectionImage.recycle();  
	  //创建画笔 
	  Paint paint = new Paint();  
	  paint.setAntiAlias(true);  
	  return bitmap;  
	 }

	/**
	 * 将Drawable转化为Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Size comes from the drawable's intrinsic dimensions; a drawable without one reports -1,
		// for which createBitmap throws.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Opaque drawables get RGB_565, which has no alpha and uses half the memory of ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// A Drawable draws inside its bounds, so they are set to cover the whole bitmap before
		// drawing.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	// 缩放控件大小的倍数
	public static float getDensity(Context context) {
		// The first context's value is kept; later contexts are not consulted.
		if (DENSITY == 0f) {
			DENSITY = context.getResources().getDisplayMetrics().density;
		}
		return DENSITY;
	}

	// 获取水平缩放的比例
	public static float getScalX(Context context) {
		if (SCALE_X == 0f) {
			// SCALE_X is only computed by isPingBan, so the first call runs the full tablet check
			// and also fills SCALE_X_ALL and SCALE_Y.
			isPingBan(context);
		}
		return SCALE_X;
	}

	// 获取垂直缩放的比例
	public static float getScalY(Context context) {
		if (SCALE_Y == 0f) {
			int height = getScreenHeight(context);
			SCALE_Y = ((float) height)/800;
		}
		return SCALE_Y;
	}

	// 获取屏幕的纵向尺寸
	public static int getScreenHeight(Context context) {
		if (SCREEN_HEIGHT == 0) {
			initScreenSize(context);
		}
		return SCREEN_HEIGHT;
	}

	// 获取屏幕的横向尺寸
	public static int getScreenWidth(Context context) {
		if (SCREEN_WIDTH == 0) {
			initScreenSize(context);
		}
		return SCREEN_WIDTH;
	}

	// 初始化屏幕的尺寸
	private static void initScreenSize(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		// Swapping stores the shorter side as width whatever the orientation, e.g. landscape
		// 1280x800 becomes width 800, height 1280.
		if (SCREEN_WIDTH > SCREEN_HEIGHT) {
			int x = SCREEN_WIDTH;
			SCREEN_WIDTH = SCREEN_HEIGHT;
			SCREEN_HEIGHT = x;
		}
	}

	// StatusBar的默认高度
	public static int STATUSBAR_HEIGHT = 25;

	// 初始化状态栏高度
	public static void initStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// Overwrites the default of 25 with the top inset of the window's visible frame.
		STATUSBAR_HEIGHT = frame.top;
	}

	// 获取状态栏的高度
	public static int getStatusbarHeight(Context context) {
		// A measured height of 0 is not cached, so it is measured again on the next call.
		if (statusBarHeight != 0) {
			return statusBarHeight;
		}
		if (context instanceof Activity) {
			Rect frame = new Rect();
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			return statusBarHeight = frame.top;
		} else {
			// Non-Activity contexts get STATUSBAR_HEIGHT, which stays 25 until initStatusBarHeight
			// runs; this value is not cached.
			return STATUSBAR_HEIGHT;
		}
	}

	// 判断是否是800*1280的机型
	public static boolean is1280x800(Context context) {
		// This and the following checks accept both orders of the two sides, not just the order
		// initScreenSize stores.
		return ((getScreenHeight(context) == 1280 && getScreenWidth(context) == 800) || (getScreenHeight(context) == 800 && getScreenWidth(context) == 1280));
	}

	// 判断是否是宽240高320的机型
	public static boolean is320x240(Context context) {
		return ((getScreenHeight(context) == 320 && getScreenWidth(context) == 240) || (getScreenHeight(context) == 240 && getScreenWidth(context) == 320));
	}

	// 判断是否是宽480高800的机型
	public static boolean is480x800(Context context) {
		return ((getScreenHeight(context) == 800 && getScreenWidth(context) == 480) || (getScreenHeight(context) == 480 && getScreenWidth(context) == 800));
	}
	
	
	// 判断是否是宽480高320的机型
	public static boolean is480x320(Context context) {
		return ((getScreenHeight(context) == 480 && getScreenWidth(context) == 320) || (getScreenHeight(context) == 320 && getScreenWidth(context) == 480));
	}
	
	// 判断是否是宽800高600的机型
	public static boolean is800x600(Context context) {
		return ((getScreenHeight(context) == 600 && getScreenWidth(context) == 800) || (getScreenHeight(context) == 800 && getScreenWidth(context) == 600));
	}
	// 判断是否是宽320高280的机型
	public static boolean is320x280(Context context) {
		return ((getScreenHeight(context) == 320 && getScreenWidth(context) == 280) || (getScreenHeight(context) == 280 && getScreenWidth(context) == 320));
	}

	// 屏幕对角线超过7英寸时视为平板，并计算缩放比例
	public static boolean isPingBan(Context context) {
		if(SCREEN_WIDTH==0||SCREEN_HEIGHT==0)
			initScreenSize(context);
		if(densityDpi==0){
			densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		}
		if(density==0){
			density = context.getResources().getDisplayMetrics().density;
		}
		if(xdpi==0){
			xdpi = context.getResources().getDisplayMetrics().xdpi;
		}
		if(ydpi==0){
			ydpi = context.getResources().getDisplayMetrics().ydpi;
		}
		float scale2 = ydpi;
		float scale1 = xdpi;
		// Pixels divided by dpi give inches per side; 800x1280 at 213 dpi is 3.76 by 6.01 inches,
		// a diagonal of about 7.09, so it counts as a tablet.
		double p = Math.sqrt(SCREEN_WIDTH*SCREEN_WIDTH/(scale1*scale1) + SCREEN_HEIGHT*SCREEN_HEIGHT/(scale2*scale2));
		boolean isPingBan4 = p > 7;
		if (isPingBan4 ) {
			// Tablets keep SCALE_X at 1, while phones scale by width / 480, e.g. 720 / 480 = 1.5.
			SCALE_X = 1f;
		}else{
			SCALE_X = ((float)SCREEN_WIDTH)/480;
		}
		// SCALE_X_ALL and SCALE_Y are recomputed on every call.
		SCALE_X_ALL = ((float)SCREEN_WIDTH)/480;
		SCALE_Y = ((float)SCREEN_HEIGHT)/800;
		return isPingBan4;
	}
	
	/**
	 * Returns bare character-class contents with no brackets, so getAtPattern can splice them
	 * inside its own class.
	 */
	private static String getPunctuationRegex() {
		
		return "`~!@#\\$%\\^&*()=+\\[\\]{}\\|/\\?<>,\\.:\\u00D7\\u00B7\\u2014-\\u2026\\u3001-\\u3011\\uFE30-\\uFFE5";

	}

	public static Pattern getAtPattern() {
		if (atPattern == null) {
			// Matches '@' followed by 1 to 20 characters that are not '@', whitespace or one of
			// those punctuation characters; in "@player_1 hi" the match is "@player_1" and stops
			// at the space.
			atPattern = Pattern.compile(String.format(
					"@[[^@\\s%s]0-9]{1,20}", getPunctuationRegex()));
		}
		return atPattern;
	}
	
	public static Pattern getWebPattern() {
		if(webPattern == null){
			// Matches http followed by any number of 's', "://", a host of letters, digits,
			// underscores and dots, an optional port, path segments, an optional key=value query
			// and an optional fragment.
			webPattern = Pattern.compile("http[s]*://[[[^/:]&&[a-zA-Z_0-9]]\\.]+(:\\d+)?(/[a-zA-Z_0-9]+)*(/[a-zA-Z_0-9]*([a-zA-Z_0-9]+\\.[a-zA-Z_0-9]+)*)?(\\?(&?[a-zA-Z_0-9]+=[%[a-zA-Z_0-9]-]*)*)*(#[[a-zA-Z_0-9]|-]+)?");
		}
		return webPattern;
	}
	

	
	// 文本中没有@内容时，将第一个网址显示为蓝色
		public static void highlightContent(Context context, Spannable span) {
			Pattern at = getAtPattern();
			Matcher atm = at.matcher(span);
			// A single @ match anywhere in the text suppresses URL highlighting entirely;
			// otherwise only the first URL is colored.
			if (!atm.find()) {
				Pattern web = getWebPattern();
				Matcher wm = web.matcher(span);
				if (wm.find()) {
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the URL from
					// taking the color.
					span.setSpan(new ForegroundColorSpan(0xff1a5798), wm.start(), wm.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
}

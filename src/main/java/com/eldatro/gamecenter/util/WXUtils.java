/*
 * WeChat sharing helpers built on the Tencent SDK: plain text, a local picture with a generated
 * thumbnail, or a web page with an optional 72x72 thumbnail. Each share fills a WXMediaMessage,
 * wraps it in a SendMessageToWX.Req with a time-based transaction id and a scene chosen by
 * toIntern (WXSceneTimeline when true, WXSceneSession otherwise), sends it through getApi and
 * shows a success or failure toast depending on what sendReq returns. Thumbnails are scaled down
 * first and then JPEG-encoded until they fit within 32 KB.
 */
package com.eldatro.gamecenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.eldatro.gamecenter.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WXUtils {
	
	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Registers APP_ID on one API instance and returns a second one created the same way, so every
	 * share builds fresh API objects.
	 */
	public static IWXAPI getApi(Context context) {
		registApp(context);
		return WXAPIFactory.createWXAPI(context, APP_ID, false);
	}

	public static void registApp(Context context) {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		// 将该app注册到微信
		api.registerApp(APP_ID);
	}
	
	// 分享文字
	public static void shareText(Context context, String text, boolean toIntern) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// 发送文本类型的消息时，title字段不起作用
		msg.description = text;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond timestamp serves as the request id, so two requests in the same
		// millisecond share it.
		req.transaction = "" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = toIntern ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		if (getApi(context).sendReq(req)) {
			ToastUtil.toastMessageWithId(context, R.string.share_success);
		} else {
			ToastUtil.toastMessageWithId(context, R.string.share_fail);
		}
	}
	
	/**
	 * Encodings at quality 100, 90, 80, 70 and 60 are checked against 32 KB and the first that
	 * fits is returned; the sixth pass, at 50, lowers quality to 40 and returns null before its
	 * size is checked.
	 */
	private static byte[] compressThumbnailBytes(Bitmap thumb, boolean zoom) {
		int maxSize = 32 * 1024;//微信

		int offset = 10;
		int quality = 100;
		byte[] thumbData = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		while (true) {
			output.reset();
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
			thumbData = output.toByteArray();
			quality -= offset;
			if (quality < (100 - 5 * offset)) {
				// Null means no encoding fit: sharePicture turns it into a failure toast, while
				// shareWebpage sends the message without a thumbnail.
				thumbData = null;
				return thumbData;
			}
			if (thumbData.length <= maxSize) {
				break;
			}
		}
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return thumbData;
	}


	private static Bitmap decodeSampledBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		float actualWidth = options.outWidth;
		float actualHeight = options.outHeight;
		float maxSize = 150f;
		float dstWidth = maxSize;
		float dstHeight = maxSize;

		// calculate scale
		float widthScale = actualWidth / dstWidth;
		float heightScale = actualHeight / dstHeight;
		// The larger ratio is used so both sides fit within 150; 3000x2000 gives ratios 20 and
		// 13.3, so the target is 150x100 and inSampleSize is 20.
		float scale = widthScale > heightScale ? widthScale : heightScale;

		dstWidth = actualWidth / scale;
		dstHeight = actualHeight / scale;

		// resize bitmap
		options.inJustDecodeBounds = false;
		// Images smaller than 150 on both sides have scale below 1, skip sampling and are
		// enlarged, e.g. 75x50 becomes 150x100.
		if (scale >= 1) {
			options.inSampleSize = (int) scale;
		}
		// decode bitmap
		Bitmap thumb = BitmapFactory.decodeFile(filePath, options);
		Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, (int) dstWidth,
				(int) dstHeight, true);
		thumb.recycle();
		return scaledThumb;
	}
	
	/**
	 * Returns whether the request was handed to WeChat; a missing file, a thumbnail that cannot
	 * fit or a refused send each give false with a failure toast.
	 */
	public static boolean sharePicture(Context context, String path, String thumPath, boolean toIntern) {
		boolean sendSuc = false;
		File imgFile = new File(path);
		if (!imgFile.exists()) {
			ToastUtil.toastMessageWithId(context, R.string.share_fail);
		}else{
			
			WXImageObject imageObject = new WXImageObject();
			imageObject.setImagePath(path);
			WXMediaMessage mediaMessage = new WXMediaMessage();
			mediaMessage.mediaObject = imageObject;
			Bitmap bitmap = decodeSampledBitmap(path);
			mediaMessage.thumbData = compressThumbnailBytes(bitmap, true);

			// The sampled bitmap is no longer needed once its JPEG bytes are taken.
			bitmap.recycle();

			if (mediaMessage.thumbData == null) {
				ToastUtil.toastMessageWithId(context, R.string.share_fail);
			}else{
				SendMessageToWX.Req sendMessageToWX = new SendMessageToWX.Req();
				sendMessageToWX.transaction = "" + System.currentTimeMillis();
				sendMessageToWX.message = mediaMessage;
				sendMessageToWX.scene = toIntern ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession; // 发送类型
				IWXAPI iWXApi = getApi(context);
				sendSuc = iWXApi.sendReq(sendMessageToWX);
				if (sendSuc) {
					ToastUtil.toastMessageWithId(context, R.string.share_success);
				} else {
					ToastUtil.toastMessageWithId(context, R.string.share_fail);
				}
			}
		}
		return sendSuc;
	}

	public static void shareWebpage(Context context, String url, Bitmap bp, String title, String content, boolean toIntern) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		if(null != bp){
			// The caller's bitmap is recycled here, so the caller must not use it after this call.
			Bitmap b = scaleToThumbnail(bp);
			bp.recycle();
			msg.thumbData = compressThumbnailBytes(b, true);
			b.recycle();
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The "webpage" prefix keeps these ids apart from the plain timestamp ids of the other
		// shares.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = toIntern ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		if (getApi(context).sendReq(req)) {
			ToastUtil.toastMessageWithId(context, R.string.share_success);
		} else {
			ToastUtil.toastMessageWithId(context, R.string.share_fail);
		}
	}
	
	/**
	 * The whole source is stretched into 72x72 without keeping its aspect ratio, e.g. a 144x72
	 * image is squeezed to half its width.
	 */
	private static Bitmap scaleToThumbnail(Bitmap orig) {
		int height = 72;
		int width = 72;
		
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		Rect src = new Rect(0, 0, orig.getWidth(), orig.getHeight());
		Rect dst = new Rect(0, 0, width, height);
		canvas.drawBitmap(orig, src, dst, new Paint());
		return b;
	}

}

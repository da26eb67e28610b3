/*
 * Colour helpers: getSampleColor averages a grid of sampled pixels into one colour with a chosen
 * alpha, getLuminance weighs RGB into brightness, and grayscaleCorrecting uses that brightness to
 * pick a contrasting gray.
 */
package com.alsatec.gchelper.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

public class ColorUtils {

	public static int getSampleColor(Bitmap bitmap, float scale, RectF rect, int alpha) {
		int step;
		if (!(0 >= scale)
				&& !(scale > 1)) {
			// A scale in (0, 1] samples every 10th pixel. Any other value uses (int) (1 / scale),
			// at least 1.
			step = 10;
		} else {
			step = Math.max(1, (int) (1 / scale));
		}
		int minX = 0;
		int minY = 0;
		int maxX = bitmap.getWidth();
		int maxY = bitmap.getHeight();
		// A null rect, or one outside 0..1 or with no area, leaves the bounds on the whole bitmap.
		if (null != rect
				&& 0 <= rect.left
				&& rect.left <= 1
				&& 0 <= rect.right
				&& rect.right <= 1
				&& 0 <= rect.top
				&& rect.top <= 1
				&& 0 <= rect.bottom
				&& rect.bottom <= 1
				&& rect.right > rect.left
				&& rect.bottom > rect.top
				) {
			// Fractions scale to pixels, e.g. a 200x100 bitmap with left 0.25 and right 0.75
			// samples x from 50 up to, not including, 150.
			minX = (int) (bitmap.getWidth() * rect.left);
			minY = (int) (bitmap.getHeight() * rect.top);
			maxX = (int) (bitmap.getWidth() * rect.right);
			maxY = (int) (bitmap.getHeight() * rect.bottom);
		}
		int count = 0;
		long r = 0;
		long g = 0;
		long b = 0;
		for (int x = minX; x < maxX; x += step) {
			for (int y = minY; y < maxY; y += step) {
				int original = bitmap.getPixel(x, y);
				r += Color.red(original);
				g += Color.green(original);
				b += Color.blue(original);
				count++;
			}
		}
		// Channel sums are kept in long and each average truncates toward zero.
		int result = ((((int) (r / count)) << 16) & 0xff0000)
				| ((((int) (g / count)) << 8) & 0x00ff00)
				| (((int) (b / count)) & 0x0000ff);
		// 增加透明度
		result = 0xff000000 | result;
		// Only the low 8 bits of alpha survive the shift, e.g. 128 gives the mask 0x80ffffff,
		// turning the forced 0xff alpha byte into 0x80.
		alpha = alpha << 24;
		alpha = alpha | 0x00ffffff;
		result = result & alpha;
		return result;
	}

	public static int grayscaleCorrecting(int orig) {
		float lum = getLuminance(orig);
		int nxt = 0;

		if (lum < 128) {
			// Dark colours map to light gray and light ones to dark gray, e.g. lum 0 gives 127
			// (0x7f7f7f) and lum 200 gives 71 (0x474747); the result's alpha byte is 0.
			nxt = (int) ((lum + 128) * 255 / 256);
			nxt = nxt + (nxt << 8) + (nxt << 16);
		} else {
			nxt = (int) ((lum - 128) * 255 / 256);
			nxt = nxt + (nxt << 8) + (nxt << 16);
		}

		return nxt;
	}

	public static float getLuminance(int orig) {
		return (((orig >> 16) & 0xff) * 0.299f + ((orig >> 8) & 0xff) * 0.587f + (orig & 0xff) * 0.114f);
	}

}

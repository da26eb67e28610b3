package com.eldatro.gamecenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers for photo uploads and avatar images.
 */
public class BitmapUtil {
    /** Longest side of a resized photo. */
    private static final int MAX_PHOTO_SIDE = 1024;
    /** Side of a resized square photo (avatars, wallpapers). */
    private static final int MAX_SQUARE_SIDE = 640;
    private static final int JPEG_QUALITY = 85;

    /**
     * Writes a downscaled JPEG copy of photo into the temporary folder and returns its path.
     * The camera's EXIF rotation is applied. With square set, the copy is cut to its centre
     * square. With onlyIfSquare also set, a photo that is not square already gives null, so the
     * caller can let the user crop it instead. Null also when the photo cannot be read or
     * written.
     */
    public static String ResizeThePhoto(File photo, boolean square, boolean onlyIfSquare) {
        if (photo == null || !photo.isFile()) {
            return null;
        }
        String path = photo.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        if (square && onlyIfSquare && bounds.outWidth != bounds.outHeight) {
            return null;
        }

        int maxSide = square ? MAX_SQUARE_SIDE : MAX_PHOTO_SIDE;
        // For a square the shorter side is what must stay at least maxSide.
        int side = square ? Math.min(bounds.outWidth, bounds.outHeight)
                : Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(side, maxSide);
        Bitmap source;
        try {
            source = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (source == null) {
            return null;
        }

        Bitmap result = transform(source, readRotation(path), square, maxSide);
        File out = new File(GameManagerHelper.getTmpFilePath(), "resized_" + baseName(photo) + ".jpg");
        boolean written = !out.equals(photo) && writeJpeg(result, out);
        if (result != source) {
            result.recycle();
        }
        source.recycle();
        return written ? out.getAbsolutePath() : null;
    }

    /**
     * A copy of bitmap with rounded corners, the radius being an eighth of the shorter side. The
     * corners outside the curve are transparent.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        float radius = Math.min(width, height) / 8f;

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Largest power of two that keeps side / sample at or above maxSide.
     */
    private static int sampleSize(int side, int maxSide) {
        int sample = 1;
        while (side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap transform(Bitmap source, int rotation, boolean square, int maxSide) {
        int x = 0;
        int y = 0;
        int width = source.getWidth();
        int height = source.getHeight();
        if (square && width != height) {
            int size = Math.min(width, height);
            x = (width - size) / 2;
            y = (height - size) / 2;
            width = size;
            height = size;
        }
        float scale = Math.min(1f, (float) maxSide / Math.max(width, height));
        if (rotation == 0 && scale == 1f && width == source.getWidth()
                && height == source.getHeight()) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        return Bitmap.createBitmap(source, x, y, width, height, matrix, true);
    }

    private static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, File out) {
        File dir = out.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
        } catch (IOException e) {
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}

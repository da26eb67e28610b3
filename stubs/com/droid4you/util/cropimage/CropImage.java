/*
 * Replacement for the crop-image library's CropImage screen (no registry serves it). It shows the
 * picture at the intent's data Uri cut to its largest centred part of aspect aspectX:aspectY (of
 * outputX:outputY when no aspect is given, else the whole picture), scaled to outputX x outputY
 * when they are given. OK writes that as a JPEG beside the source ("a.jpg" gives "a_temp.jpg")
 * and returns RESULT_OK with the file's path as the result intent's action, which is where the
 * callers read it; Cancel, Back, or a picture that can't be read return RESULT_CANCELED.
 */
package com.droid4you.util.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImage extends Activity implements View.OnClickListener {

    private Bitmap cropped;
    private Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        cropped = crop();
        if (cropped == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(this);
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /** The centred part of the picture in the wanted aspect, at the wanted size; null if unread. */
    private Bitmap crop() {
        Uri uri = getIntent().getData();
        Bitmap source = null;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        int outX = getIntent().getIntExtra("outputX", 0);
        int outY = getIntent().getIntExtra("outputY", 0);
        int aspectX = getIntent().getIntExtra("aspectX", outX);
        int aspectY = getIntent().getIntExtra("aspectY", outY);
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // the widest part of that aspect that the picture holds
            if ((long) width * aspectY > (long) height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        if (outX > 0 && outY > 0) {
            part = Bitmap.createScaledBitmap(part, outX, outY, true);
        }
        return part;
    }

    @Override
    public void onClick(View v) {
        if (v == save) {
            String path = getIntent().getData().getPath();
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            File out = new File(dot > slash ? path.substring(0, dot) + "_temp" + path.substring(dot)
                    : path + "_temp");
            try {
                OutputStream stream = new FileOutputStream(out);
                try {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                } finally {
                    stream.close();
                }
                setResult(RESULT_OK, new Intent(out.getAbsolutePath()));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}

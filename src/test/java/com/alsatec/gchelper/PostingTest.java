package com.alsatec.gchelper;

import static com.alsatec.gchelper.DiscussionTest.row;
import static com.alsatec.gchelper.DiscussionTest.shownBitmap;
import static com.alsatec.gchelper.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

import com.eldatro.gamecenter.activity.TopicRepliesActivity;

/** Writing with pictures: a reply with a photo, a new thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PostingTest {

    @Rule
    public final TestRule backend = LaunchTest.backend();

    /** A picture of the given size written where the gallery keeps pictures. */
    static File picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 120, 200));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the gallery that the activity opened last with the picture, as the picker does. */
    static void pick(Activity activity, File picture) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        Intent chooser = started[0].intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void replyWithAPhotoShowsItsImageInTheThread() throws Exception {
        TopicRepliesActivity topic = WritingTest.threadAs("Mira", "Strategy Corner", "Opening moves that still work");
        topic.findViewById(R.id.toggleCheckBox).performClick();
        topic.findViewById(R.id.photo_from_album).performClick();
        // the chooser's first item is the album
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pick(topic, picture("harbour-night.jpg", 320, 200));
        // the bar shows the picture it will send
        assertNotNull(shownBitmap(topic.findViewById(R.id.extra)));

        WritingTest.send(topic, "Night version");
        waitFor(() -> DiscussionTest.shownById(topic, R.id.txtContent).contains("Night version"));
        View reply = row(topic, R.id.txtContent, "Night version");
        waitFor(() -> shownBitmap(reply.findViewById(R.id.img)) != null);
        assertEquals(320, shownBitmap(reply.findViewById(R.id.img)).getWidth());
    }
}

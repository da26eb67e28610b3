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
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import com.alsatec.gchelper.activity.GroupActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.PostsActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import org.robolectric.Robolectric;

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

    /** Mira's thread in Strategy Corner, with a 320x200 picture of that name picked from the album for a reply. */
    private static TopicRepliesActivity withPickedPhoto(String name) throws Exception {
        TopicRepliesActivity topic = WritingTest.threadAs("Mira", "Strategy Corner", "Opening moves that still work");
        topic.findViewById(R.id.toggleCheckBox).performClick();
        topic.findViewById(R.id.photo_from_album).performClick();
        // the chooser's first item is the album
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pick(topic, picture(name, 320, 200));
        return topic;
    }

    @Test
    public void replyWithAPhotoShowsItsImageInTheThread() throws Exception {
        TopicRepliesActivity topic = withPickedPhoto("harbour-night.jpg");
        // the bar shows the picture it will send
        assertNotNull(shownBitmap(topic.findViewById(R.id.extra)));

        WritingTest.send(topic, "Night version");
        waitFor(() -> DiscussionTest.shownById(topic, R.id.txtContent).contains("Night version"));
        View reply = row(topic, R.id.txtContent, "Night version");
        waitFor(() -> shownBitmap(reply.findViewById(R.id.img)) != null);
        assertEquals(320, shownBitmap(reply.findViewById(R.id.img)).getWidth());
    }

    @Test
    public void replyWithOnlyAPhotoIsPosted() throws Exception {
        TopicRepliesActivity topic = withPickedPhoto("harbour-dawn.jpg");

        // a picture needs no text
        WritingTest.send(topic, "");
        waitFor(() -> DiscussionTest.shownById(topic, R.id.txtContent).contains(""));
        View reply = row(topic, R.id.txtContent, "");
        waitFor(() -> shownBitmap(reply.findViewById(R.id.img)) != null);
        assertEquals(320, shownBitmap(reply.findViewById(R.id.img)).getWidth());
    }

    @Test
    public void aCancelledSecondPickLeavesATextReply() throws Exception {
        TopicRepliesActivity topic = withPickedPhoto("harbour-dawn.jpg");
        // the album is opened again and left without a choice
        topic.findViewById(R.id.photo_from_album).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(topic).getNextStartedActivityForResult()) != null);
        shadowOf(topic).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);

        WritingTest.send(topic, "Changed my mind");
        WritingTest.shownReply(topic, "Changed my mind");
    }

    /** The new-thread screen from the group's post panel button with the given id. */
    static PostsActivity postFrom(GroupActivity group, int button) throws Exception {
        waitFor(() -> group.findViewById(R.id.btn_show_post_panel).isShown());
        group.findViewById(R.id.btn_show_post_panel).performClick();
        group.findViewById(button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(group).peekNextStartedActivityForResult() == null ? null
                : shadowOf(group).peekNextStartedActivityForResult().intent) != null);
        return Robolectric.buildActivity(PostsActivity.class, next[0]).setup().get();
    }

    /** Writes the title and text and sends; then hands the screen's result back to the group. */
    static void post(GroupActivity group, PostsActivity posts, String title, String text) throws Exception {
        WritingTest.type(posts, (EditText) posts.findViewById(R.id.title), title);
        WritingTest.type(posts, (EditText) posts.findViewById(R.id.content), text);
        posts.findViewById(R.id.send).performClick();
        waitFor(posts::isFinishing);
        ShadowActivity.IntentForResult started = shadowOf(group).getNextStartedActivityForResult();
        shadowOf(group).receiveResult(started.intent, shadowOf(posts).getResultCode(), null);
    }

    @Test
    public void newThreadWithAnImageShowsFirstInTheGroup() throws Exception {
        AccountTest.loggedIn("Mira");
        GroupActivity group = DiscussionTest.openGroup("Strategy Corner");
        // the panel's image button opens the album straight away
        PostsActivity posts = postFrom(group, R.id.btn_post_image);
        pick(posts, picture("board.jpg", 900, 600));
        assertNotNull(shownBitmap(posts.findViewById(R.id.photo_preview)));

        post(group, posts, "Endgame puzzles", "Three to start with");
        waitFor(() -> DiscussionTest.shownById(group, R.id.txt_topic_name).indexOf("Endgame puzzles") == 0);
        TopicRepliesActivity topic = DiscussionTest.openThread("Strategy Corner", "Endgame puzzles");
        waitFor(() -> shownBitmap(topic.findViewById(R.id.img)) != null);
    }

    @Test
    public void newThreadOfANonMemberJoinsTheGroupFirst() throws Exception {
        // Mira is none of this group's members
        AccountTest.loggedIn("Mira");
        GroupActivity group = DiscussionTest.openGroup("Screenshots");
        PostsActivity posts = postFrom(group, R.id.btn_post_topic);
        WritingTest.type(posts, (EditText) posts.findViewById(R.id.title), "Looking for a partner");
        posts.findViewById(R.id.send).performClick();

        // the backend refuses a non-member; the dialog's OK joins the group and posts again
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(posts::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(posts).getResultCode());
        assertTrue(Backend.store().isMember(102, AppContent.getInstance().getUid()));
    }
}

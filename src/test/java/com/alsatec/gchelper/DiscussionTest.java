package com.alsatec.gchelper;

import static com.alsatec.gchelper.LaunchTest.shownTexts;
import static com.alsatec.gchelper.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsatec.gchelper.activity.GroupActivity;
import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.activity.ReplyRepliesActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The discussion jobs from the main screen's menu: the group list, a group's threads in the
 * chosen order, a thread with its replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DiscussionTest {

    @Rule
    public final TestRule backend = LaunchTest.backend();

    /** The next activity the given one started, built and shown. */
    static <A extends Activity> A follow(Activity from, Class<A> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The clickable view around the shown text view with the given id and text. */
    static View row(Activity activity, int id, String text) {
        View[] found = new View[1];
        find(activity.getWindow().getDecorView(), id, text, found);
        assertNotNull("no row shows " + text, found[0]);
        return found[0];
    }

    private static void find(View view, int id, String text, View[] found) {
        if (view instanceof TextView && view.getId() == id && view.isShown()
                && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            found[0] = row;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found[0] == null; i++) {
                find(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /** The texts that the shown views with the given id hold, in screen order. */
    static List<String> shownById(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void texts(View view, int id, List<String> out) {
        if (view instanceof TextView && view.getId() == id && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Of the given texts, those that the shown views with the given id hold, in screen order. */
    static List<String> shownOf(Activity activity, int id, String... texts) {
        List<String> shown = shownById(activity, id);
        shown.retainAll(Arrays.asList(texts));
        return shown;
    }

    /** The content of the popup shown last. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    static GroupActivity openGroup(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_discussion).performClick();
        ListView groups = (ListView) main.findViewById(R.id.list);
        waitFor(() -> {
            groups.setSelection(groups.getCount() - 1);
            return shownById(main, R.id.txt_group_name).contains(name);
        });
        row(main, R.id.txt_group_name, name).performClick();
        return follow(main, GroupActivity.class);
    }

    @Test
    public void groupShowsItsThreadsInTheChosenOrder() throws Exception {
        GroupActivity group = openGroup("Strategy Corner");
        // by last reply first; the top two rows
        // and no next page still loading, which a new order would not wait for
        waitFor(() -> shownById(group, R.id.txt_topic_name).size() >= 2 && !group.findViewById(R.id.protrail).isShown());
        assertEquals(Arrays.asList("Weekly challenge thread", "Counter-play: rush openings"),
                shownById(group, R.id.txt_topic_name).subList(0, 2));

        // then by reply count: only the challenge thread has replies, the rest keep their order
        group.findViewById(R.id.btn_sort).performClick();
        popup().findViewById(R.id.list_menu_item2).performClick();
        waitFor(() -> shownById(group, R.id.txt_topic_name).size() >= 2 && shownById(group, R.id.txt_topic_name)
                .subList(0, 2).equals(Arrays.asList("Weekly challenge thread", "Opening moves that still work")));
        assertEquals(group.getString(R.string.label_sort_hot),
                ((TextView) group.findViewById(R.id.txt_sort_name)).getText().toString());
    }

    static TopicRepliesActivity openThread(String group, String title) throws Exception {
        GroupActivity groupScreen = openGroup(group);
        waitFor(() -> shownById(groupScreen, R.id.txt_topic_name).contains(title));
        row(groupScreen, R.id.txt_topic_name, title).performClick();
        return follow(groupScreen, TopicRepliesActivity.class);
    }

    @Test
    public void threadShowsItsRepliesAndPageTwo() throws Exception {
        TopicRepliesActivity topic = openThread("Strategy Corner", "Weekly challenge thread");
        waitFor(() -> shownById(topic, R.id.txtContent).contains("Scored 4200 on the first try."));

        ListView list = (ListView) topic.findViewById(R.id.list);
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return shownById(topic, R.id.txtContent).contains("Finally beat 4500.");
        });
    }

    @Test
    public void authorOnlyShowsTheThreadAuthorsReplies() throws Exception {
        TopicRepliesActivity topic = openThread("Strategy Corner", "Weekly challenge thread");
        waitFor(() -> shownById(topic, R.id.txtContent).contains("Scored 4200 on the first try."));

        topic.findViewById(R.id.action_bar_overflow_button).performClick();
        popup().findViewById(R.id.popup_sort).performClick();
        waitFor(() -> !shownById(topic, R.id.txtContent).isEmpty()
                && shownById(topic, R.id.txtContent).get(0).equals("Does the bonus round count?"));
        // only the thread author's rows, and they start at the author's first reply
        assertEquals(new HashSet<>(Arrays.asList("Mira")), new HashSet<>(shownById(topic, R.id.txtUserName)));
    }

    /** The homepage that a thread's author name opens. */
    static PersonHomepageActivity author(String group, String title) throws Exception {
        TopicRepliesActivity topic = openThread(group, title);
        View name = topic.findViewById(R.id.txt_owner_name);
        waitFor(name::isShown);
        name.performClick();
        return follow(topic, PersonHomepageActivity.class);
    }

    @Test
    public void threadAuthorOpensTheirHomepage() throws Exception {
        PersonHomepageActivity mira = author("Strategy Corner", "Weekly challenge thread");
        waitFor(() -> shownTexts(mira).contains("Mira"));
    }

    /** A finger's tap on the middle of the view, given to its window as the screen would. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void replyOpensItsOwnReplies() throws Exception {
        TopicRepliesActivity topic = openThread("Strategy Corner", "Weekly challenge thread");
        // a reply with two replies of its own shows both
        waitFor(() -> shownById(topic, R.id.txtContent).containsAll(Arrays.asList("Close, keep going.", "Same score here.")));
        // one with three shows two of them, and its footer opens the rest
        assertTrue(shownById(topic, R.id.txtContent).contains("How long did it take?"));
        assertFalse(shownById(topic, R.id.txtContent).contains("About twenty minutes."));

        TextView more = (TextView) row(topic, R.id.txtContent, "Scored 4200 on the first try.").findViewById(R.id.btnShowMore);
        assertEquals(topic.getString(R.string.lbl_read_more_of, 1), more.getText().toString());
        tap(more);
        ReplyRepliesActivity replies = follow(topic, ReplyRepliesActivity.class);
        waitFor(() -> shownById(replies, R.id.txtContent).contains("About twenty minutes."));
        assertEquals(Arrays.asList("Scored 4200 on the first try.", "Well played.", "How long did it take?",
                "About twenty minutes."), shownById(replies, R.id.txtContent));
    }

    @Test
    public void threadImageOpensBigAndSaves() throws Exception {
        TopicRepliesActivity topic = openThread("Screenshots", "Sunset over the harbour map");
        View image = topic.findViewById(R.id.img);
        waitFor(image::isShown);
        image.performClick();
        BrowseBigImagesActivity big = follow(topic, BrowseBigImagesActivity.class);
        waitFor(() -> shownBitmap(big.findViewById(R.id.browse_images_viewPager)) != null);
        assertEquals(64, shownBitmap(big.findViewById(R.id.browse_images_viewPager)).getWidth());

        big.findViewById(R.id.actionbar_back_item).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "harbour.png");
        assertTrue(saved.exists());
        assertEquals(big.getString(R.string.image_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
    }

    /** The bitmap of the first shown image view with one, or null. */
    static Bitmap shownBitmap(View view) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Bitmap b = shownBitmap(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void groupAdminDeletesAReply() throws Exception {
        AccountTest.loggedIn("Mira");
        TopicRepliesActivity topic = openThread("Strategy Corner", "Weekly challenge thread");
        // the delete button shows once both the replies and the group (its admins) have come
        waitFor(() -> shownById(topic, R.id.txtContent).contains("Nice, I only got 3100.")
                && row(topic, R.id.txtContent, "Nice, I only got 3100.").findViewById(R.id.btnReplyAdmin).isShown());
        View delete = row(topic, R.id.txtContent, "Nice, I only got 3100.").findViewById(R.id.btnReplyAdmin);

        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> !delete.isShown());

        // opened again, the thread no longer lists it
        TopicRepliesActivity again = openThread("Strategy Corner", "Weekly challenge thread");
        waitFor(() -> shownById(again, R.id.txtContent).contains("Scored 4200 on the first try."));
        assertFalse(shownById(again, R.id.txtContent).contains("Nice, I only got 3100."));
    }
}

package com.alsatec.gchelper;

import static com.alsatec.gchelper.LaunchTest.shownTexts;
import static com.alsatec.gchelper.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsatec.gchelper.activity.GroupActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The discussion jobs from the main screen's menu: the group list, a group's threads in the
 * chosen order, a thread with its replies.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

    private final LaunchTest launch = new LaunchTest();

    @Before
    public void startBackend() throws Exception {
        launch.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        launch.stopBackend();
    }

    /** The next activity the given one started, built and shown. */
    static <A extends Activity> A follow(Activity from, Class<A> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The row of the activity's list that shows text. */
    static View row(Activity activity, String text) {
        View[] found = new View[1];
        find(activity.getWindow().getDecorView(), text, found);
        assertNotNull("no row shows " + text, found[0]);
        return found[0];
    }

    private static void find(View view, String text, View[] found) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            found[0] = row;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found[0] == null; i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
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
        waitFor(() -> shownTexts(main).contains(name));
        row(main, name).performClick();
        return follow(main, GroupActivity.class);
    }

    @Test
    public void groupShowsItsThreadsInTheChosenOrder() throws Exception {
        GroupActivity group = openGroup("Strategy Corner");
        // by last reply first; the top two rows
        waitFor(() -> shownById(group, R.id.txt_topic_name).size() >= 2);
        assertEquals(Arrays.asList("Weekly challenge thread", "Counter-play guide: rush openings"),
                shownById(group, R.id.txt_topic_name).subList(0, 2));

        // then by reply count: only the challenge thread has replies, the rest keep their order
        group.findViewById(R.id.btn_sort).performClick();
        popup().findViewById(R.id.list_menu_item2).performClick();
        waitFor(() -> shownById(group, R.id.txt_topic_name).size() >= 2 && shownById(group, R.id.txt_topic_name)
                .subList(0, 2).equals(Arrays.asList("Weekly challenge thread", "Opening moves that still work")));
        assertEquals(group.getString(R.string.label_sort_hot),
                ((TextView) group.findViewById(R.id.txt_sort_name)).getText().toString());
    }
}

package com.alsatec.gchelper;

import static com.alsatec.gchelper.DiscussionTest.openThread;
import static com.alsatec.gchelper.DiscussionTest.shownById;
import static com.alsatec.gchelper.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.fragments.PagingListFragment;
import com.eldatro.gamecenter.activity.EditPostActivity;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.activity.ReplyRepliesActivity;
import com.eldatro.gamecenter.activity.SettingActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Writing from the thread screen (replies, new threads, edits) and joining a group to write. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WritingTest {

    @Rule
    public final TestRule backend = LaunchTest.backend();

    /** The thread screen with its reply bar, signed in as name. */
    static TopicRepliesActivity threadAs(String name, String group, String title) throws Exception {
        AccountTest.loggedIn(name);
        TopicRepliesActivity topic = openThread(group, title);
        waitFor(() -> topic.findViewById(R.id.reply_content_edittext) != null
                && topic.findViewById(R.id.reply_content_edittext).isShown());
        untilLoaded(topic);
        return topic;
    }

    /**
     * A reply sent while a page of the list is still loading shows only on the next refresh, so
     * this waits, as a reader would, until nothing loads.
     */
    static void untilLoaded(FragmentActivity activity) throws Exception {
        Field finished = PagingListFragment.class.getDeclaredField("asyntaskIsFinished");
        finished.setAccessible(true);
        int[] idle = {0};
        waitFor(() -> {
            boolean loading = shown(activity, R.id.loading_bar) || shown(activity, R.id.protrail);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                try {
                    loading |= fragment instanceof PagingListFragment && !finished.getBoolean(fragment);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            idle[0] = loading ? 0 : idle[0] + 1;
            return idle[0] >= 3;
        });
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Types into the field as a user does: it takes the focus, then the text. */
    static void type(Activity activity, EditText field, String text) {
        field.requestFocus();
        // Robolectric keeps the activity's focused view apart from the views' own focus
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** Writes the text into the thread's reply bar and sends it; returns the bar's field. */
    static EditText send(TopicRepliesActivity topic, String text) {
        EditText field = (EditText) topic.findViewById(R.id.reply_content_edittext);
        type(topic, field, text);
        topic.findViewById(R.id.replyspost).performClick();
        return field;
    }

    /** The reply shown with the given text, as the thread screen renders it. */
    static TextView shownReply(TopicRepliesActivity topic, String text) throws Exception {
        waitFor(() -> shownById(topic, R.id.txtContent).contains(text));
        return (TextView) DiscussionTest.row(topic, R.id.txtContent, text).findViewById(R.id.txtContent);
    }

    @Test
    public void replyWithTextAndAnEmotionShowsInTheThread() throws Exception {
        TopicRepliesActivity topic = threadAs("Mira", "Strategy Corner", "Opening moves that still work");
        // an emotion as the panel writes it into the text (the panel itself stays empty under
        // Robolectric, which lists an asset folder with all the files below it)
        EditText text = send(topic, "Still works [[爱情]]");
        // the thread shows the reply, its emotion as the picture
        TextView shown = shownReply(topic, "Still works [[a1]]");
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
        assertEquals("", text.getText().toString());
    }

    @Test
    public void replyOfANonMemberJoinsTheGroupFirst() throws Exception {
        TopicRepliesActivity topic = threadAs("Mira", "Screenshots", "Fan art: the old lighthouse");
        send(topic, "Hello all");

        // the backend refuses a non-member (Mira is none of this group's members); the dialog's
        // OK joins the group and sends again
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        shownReply(topic, "Hello all");
        assertTrue(Backend.store().isMember(102, AppContent.getInstance().getUid()));
        assertEquals(topic.getString(R.string.group_already_joined), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupPageJoinsTheGroupAndRefusesAnUnknownOne() throws Exception {
        AccountTest.loggedIn("Nell");
        WebBrowserActivity browser = MenuLinksTest.newsPage();
        WebView view = (WebView) browser.findViewById(R.id.content_browser);
        MenuLinksTest.tap(view, MenuLinksTest.links(view, MenuLinksTest.serve(view)).get(1));
        List<String> links = MenuLinksTest.links(view, MenuLinksTest.serve(view));
        // a new user is no member: the page's action bar offers to join
        View join = browser.findViewById(R.id.btn_right_action);
        waitFor(join::isShown);

        join.performClick();
        waitFor(() -> browser.getString(R.string.toast_join_circle_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.store().isMember(101, AppContent.getInstance().getUid()));
        waitFor(() -> !join.isShown());

        // the page's join link, for a group that does not exist
        String joinLink = links.get(links.size() - 1);
        assertTrue(joinLink.endsWith("join?id=101"));
        MenuLinksTest.tap(view, joinLink.replace("id=101", "id=999"));
        waitFor(() -> browser.getString(R.string.toast_group_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }
    /** The reply screen of the shown reply with this text, opened by the row's reply button. */
    static ReplyRepliesActivity replyTo(TopicRepliesActivity topic, String text) throws Exception {
        waitFor(() -> shownById(topic, R.id.txtContent).contains(text));
        DiscussionTest.row(topic, R.id.txtContent, text).findViewById(R.id.btnReply).performClick();
        ReplyRepliesActivity replies = DiscussionTest.follow(topic, ReplyRepliesActivity.class);
        untilLoaded(replies);
        return replies;
    }

    /** Writes the text into the reply screen's field and sends it. */
    static void sendOn(ReplyRepliesActivity replies, String text) {
        type(replies, (EditText) replies.findViewById(R.id.edit_reply_input), text);
        replies.findViewById(R.id.btn_send_reply).performClick();
    }

    @Test
    public void replyToAReplyShowsUnderIt() throws Exception {
        TopicRepliesActivity topic = threadAs("Mira", "Strategy Corner", "Weekly challenge thread");
        ReplyRepliesActivity replies = replyTo(topic, "Scored 4200 on the first try.");
        waitFor(() -> shownById(replies, R.id.txtContent).contains("About twenty minutes."));

        sendOn(replies, "Mine took an hour.");
        waitFor(() -> shownById(replies, R.id.txtContent).contains("Mine took an hour."));
        assertEquals("", ((EditText) replies.findViewById(R.id.edit_reply_input)).getText().toString());
    }

    @Test
    public void replyToAReplyOfANonMemberJoinsTheGroupFirst() throws Exception {
        // Tomas is no member of the group of this thread
        TopicRepliesActivity topic = threadAs("Tomas", "Screenshots", "Sunset over the harbour map");
        ReplyRepliesActivity replies = replyTo(topic, "The colours are great.");
        Dialog before = ShadowDialog.getLatestDialog();
        sendOn(replies, "Agreed.");

        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> shownById(replies, R.id.txtContent).contains("Agreed."));
        assertTrue(Backend.store().isMember(102, "u-1002"));
    }

    @Test
    public void aReplyWithEmptyTextIsRefused() throws Exception {
        TopicRepliesActivity topic = threadAs("Mira", "Strategy Corner", "Weekly challenge thread");
        send(topic, "");
        assertEquals(topic.getString(R.string.text_nullpost), ShadowToast.getTextOfLatestToast());

        ReplyRepliesActivity replies = replyTo(topic, "Scored 4200 on the first try.");
        sendOn(replies, "");
        assertEquals(replies.getString(R.string.reply_empty), ShadowToast.getTextOfLatestToast());
        // nothing was sent
        assertEquals(3, Backend.store().replies(1010, 5001, null).size());
    }

    @Test
    public void aReplyIsCountedForItsWriterAndNoticedToTheThreadsAuthor() throws Exception {
        TopicRepliesActivity topic = threadAs("Tomas", "Strategy Corner", "Opening moves that still work");
        send(topic, "Still holds in season 3.");
        shownReply(topic, "Still holds in season 3.");
        // Tomas's personal centre counts it with his seven seeded replies
        MainActivity main = AccountTest.openMain();
        main.findViewById(R.id.menu_person).performClick();
        waitFor(() -> main.findViewById(R.id.comment_count) != null
                && "8".equals(((TextView) main.findViewById(R.id.comment_count)).getText().toString()));

        // the thread's author finds it on her message page
        SettingActivity settings = AccountTest.openSettings(main);
        settings.findViewById(R.id.bt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AccountTest.signIn("Mira");
        waitFor(() -> AppContent.getInstance().isLoggedIn());
        MainActivity mira = AccountTest.openMain();
        mira.findViewById(R.id.menu_message).performClick();
        waitFor(() -> PersonTest.shownText(mira.getWindow().getDecorView(), "Still holds in season 3.") != null);
    }

    /** The user's own homepage, where the edit button of the thread of that title was tapped. */
    private static PersonHomepageActivity editFromOwnTimeline(String name, String title) throws Exception {
        AccountTest.loggedIn(name);
        PersonHomepageActivity home = PersonTest.homepage();
        ListView timeline = (ListView) home.findViewById(R.id.list);
        waitFor(() -> {
            timeline.setSelection(timeline.getCount() - 1);
            return shownById(home, R.id.txtContent).contains(title);
        });
        DiscussionTest.row(home, R.id.txtContent, title).findViewById(R.id.btnEdit).performClick();
        return home;
    }

    @Test
    public void ownThreadIsEditedFromTheHomepageTimeline() throws Exception {
        String title = "Opening moves that still work";
        PersonHomepageActivity home = editFromOwnTimeline("Mira", title);
        Intent started = shadowOf(home).peekNextStartedActivity();
        EditPostActivity edit = DiscussionTest.follow(home, EditPostActivity.class);

        // the thread's title and text come from the backend
        EditText titleField = (EditText) edit.findViewById(R.id.title_container).findViewById(R.id.title);
        waitFor(() -> title.equals(titleField.getText().toString()));
        type(edit, titleField, "Opening moves for season 3");
        View send = edit.findViewById(R.id.send);
        assertTrue(send.isShown());
        send.performClick();
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.post_success2), ShadowToast.getTextOfLatestToast());
        assertEquals("Opening moves for season 3", Backend.store().thread(1001).get("title").getAsString());

        // the timeline shows the new title
        shadowOf(home).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> shownById(home, R.id.txtContent).contains("Opening moves for season 3"));
    }

    @Test
    public void anEditSentWhileOfflineSaysSoAndLeavesSendOn() throws Exception {
        String title = "Opening moves that still work";
        PersonHomepageActivity home = editFromOwnTimeline("Mira", title);
        EditPostActivity edit = DiscussionTest.follow(home, EditPostActivity.class);
        EditText titleField = (EditText) edit.findViewById(R.id.title_container).findViewById(R.id.title);
        waitFor(() -> title.equals(titleField.getText().toString()));
        type(edit, titleField, "Opening moves for season 3");

        Backend.stop();
        View send = edit.findViewById(R.id.send);
        send.performClick();
        waitFor(() -> edit.getString(R.string.network_failure).equals(ShadowToast.getTextOfLatestToast()));
        // the edit stays on the screen, ready to be sent again
        assertTrue(send.isEnabled());
        assertFalse(edit.isFinishing());
    }
}

package com.alsatec.gchelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.droid4you.util.cropimage.CropImage;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.FollowListActivity;
import com.eldatro.gamecenter.activity.InviteListActivity;
import com.eldatro.gamecenter.activity.MyProfilActivity;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.activity.PersonThemeListActivity;
import com.eldatro.gamecenter.activity.PhotoActivity;
import com.eldatro.gamecenter.activity.PhotoGridActivity;
import com.eldatro.gamecenter.activity.SelectHeadImageActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The person side: personal centre, own profile, homepages, follows, invites, messages, albums. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PersonTest {

    @Rule
    public final TestRule backend = LaunchTest.backend();

    @Test
    public void personalCentreShowsOwnPointsAndStats() throws Exception {
        MainActivity main = AccountTest.loggedIn("Mira");
        TextView points = (TextView) main.findViewById(R.id.txt_coupon);
        TextView posts = (TextView) main.findViewById(R.id.post_count);
        LaunchTest.waitFor(() -> "320".equals(points.getText().toString()) && "5".equals(posts.getText().toString()));
        assertTrue(LaunchTest.shownTexts(main).contains("Mira"));
    }

    @Test
    public void nicknameChangesAndATakenOneIsRefused() throws Exception {
        MainActivity main = AccountTest.loggedIn("Ana");
        LaunchTest.waitFor(() -> LaunchTest.shownTexts(main).contains("Ana"));
        main.findViewById(R.id.img_user_icon).performClick();
        MyProfilActivity profile = AccountTest.next(main, MyProfilActivity.class);
        EditText nickname = (EditText) profile.findViewById(R.id.edit_nickname);
        TextView warning = (TextView) profile.findViewById(R.id.tv_nickname_warning);

        nickname.setText("Tomas");
        profile.findViewById(R.id.btn_profile_submit).performClick();
        LaunchTest.waitFor(() -> warning.isShown()
                && profile.getString(R.string.alertWrongFriendId).equals(warning.getText().toString()));
        assertFalse(profile.isFinishing());

        nickname.setText("Ana Lind");
        profile.findViewById(R.id.btn_profile_submit).performClick();
        LaunchTest.waitFor(profile::isFinishing);
        String uid = AppContent.getInstance().getUid();
        assertEquals("Ana Lind", Backend.store().profile(uid).get("nickname").getAsString());
        assertEquals("Ana Lind", AppContent.getInstance().getProfile().getName());
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        MainActivity main = AccountTest.loggedIn("Ana");
        LaunchTest.waitFor(() -> LaunchTest.shownTexts(main).contains("Ana"));
        main.findViewById(R.id.img_user_icon).performClick();
        MyProfilActivity profile = AccountTest.next(main, MyProfilActivity.class);

        profile.findViewById(R.id.iv_avatar).performClick();
        ShadowActivity.IntentForResult select = shadowOf(profile).getNextStartedActivityForResult();
        SelectHeadImageActivity source = Robolectric.buildActivity(SelectHeadImageActivity.class, select.intent).setup().get();
        source.findViewById(R.id.bt_select_local).performClick();
        shadowOf(profile).receiveResult(select.intent, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
        PostingTest.pick(profile, PostingTest.picture("me.jpg", 640, 480));

        // the picture goes through the crop screen, square and at the size asked for
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        CropImage cropping = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        AccountTest.find(cropping.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());

        String uid = AppContent.getInstance().getUid();
        LaunchTest.waitFor(() -> Backend.store().profile(uid).has("avatar_url"));
        String url = Backend.store().profile(uid).get("avatar_url").getAsString();
        byte[] uploaded = Backend.store().image(url.substring(url.lastIndexOf('/') + 1));
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(crop.intent.getIntExtra("outputX", 0), avatar.getWidth());
        assertEquals(avatar.getWidth(), avatar.getHeight());
        // the app keeps the profile the server answered, with the new avatar
        LaunchTest.waitFor(() -> String.valueOf(AppContent.getInstance().getProfile().getAvatar()).endsWith(url));
    }

    /** One's own homepage (no "uid" extra). */
    static PersonHomepageActivity homepage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomepageActivity.class);
        return Robolectric.buildActivity(PersonHomepageActivity.class, intent).setup().get();
    }

    @Test
    public void followSomeoneFromTheirHomepageThenFindThemInFollowings() throws Exception {
        AccountTest.loggedIn("Ana");
        PersonHomepageActivity tomas = DiscussionTest.author("Screenshots", "Glitch in the mountain pass");
        View follow = tomas.findViewById(R.id.btnFollow);
        LaunchTest.waitFor(() -> follow.isShown());
        follow.performClick();
        LaunchTest.waitFor(() -> tomas.findViewById(R.id.btnInvite).isShown());
        assertEquals(tomas.getString(R.string.follow_successfully, "Tomas"), ShadowToast.getTextOfLatestToast());

        PersonHomepageActivity mine = homepage();
        View followings = mine.findViewById(R.id.panelFollowNum);
        LaunchTest.waitFor(() -> followings.isShown());
        followings.performClick();
        FollowListActivity list = AccountTest.next(mine, FollowListActivity.class);
        LaunchTest.waitFor(() -> LaunchTest.shownTexts(list).contains("Tomas"));
    }

    @Test
    public void agreeingToAnInviteJoinsTheGroup() throws Exception {
        AccountTest.loggedIn("Mira");
        PersonHomepageActivity mine = homepage();
        View invites = mine.findViewById(R.id.panelInvite);
        LaunchTest.waitFor(() -> invites.isShown());
        invites.performClick();
        InviteListActivity list = AccountTest.next(mine, InviteListActivity.class);
        LaunchTest.waitFor(() -> LaunchTest.shownTexts(list).contains("Screenshots"));
        assertTrue(LaunchTest.shownTexts(list).contains("Tomas"));

        list.findViewById(R.id.btnAgree).performClick();
        LaunchTest.waitFor(() -> list.getString(R.string.invite_accepted).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.store().isMember(102, "u-1001"));
        LaunchTest.waitFor(() -> !LaunchTest.shownTexts(list).contains("Screenshots"));
    }

    /** The shown TextView with this text. */
    static TextView shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aNewReplyOpensItsThreadAndIsMarkedRead() throws Exception {
        MainActivity main = AccountTest.loggedIn("Mira");
        main.findViewById(R.id.menu_message).performClick();
        String reply = "The second one saved my run.";
        LaunchTest.waitFor(() -> shownText(main.getWindow().getDecorView(), reply) != null);

        row(shownText(main.getWindow().getDecorView(), reply)).performClick();
        Intent thread = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicRepliesActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1001, thread.getLongExtra("threadId", 0));
        LaunchTest.waitFor(() -> Backend.store().people.unread("u-1001").isEmpty());
    }

    @Test
    public void systemTabListsTheUsersInboxMessagesNewestFirst() throws Exception {
        MainActivity main = AccountTest.loggedIn("Mira");
        Backend.store().addInboxMessage(JsonParser.parseString("{\"uid\": \"u-1001\", \"time\": 1400060000000,"
                + " \"title\": \"Raid tonight\", \"content\": \"Your team meets at eight.\"}").getAsJsonObject());
        main.findViewById(R.id.menu_message).performClick();
        LaunchTest.waitFor(() -> main.findViewById(R.id.menu_item2_system_message) != null);
        main.findViewById(R.id.menu_item2_system_message).performClick();
        WebView[] page = new WebView[1];
        LaunchTest.waitFor(() -> (page[0] = (WebView) main.findViewById(R.id.web_content_view)) != null
                && shadowOf(page[0]).getLastLoadedUrl() != null);
        String html = MenuLinksTest.serve(page[0], CookieManager.getInstance());
        int own = html.indexOf("Raid tonight");
        assertTrue(html, own > 0 && own < html.indexOf("Welcome to the community"));
    }

    /** Tomas's album, reached by Ana from his thread, opened at its first photo. */
    private static PhotoActivity firstAlbumPhoto() throws Exception {
        AccountTest.loggedIn("Ana");
        PersonHomepageActivity tomas = DiscussionTest.author("Screenshots", "Glitch in the mountain pass");
        TextView count = (TextView) tomas.findViewById(R.id.txtPicturesNum);
        LaunchTest.waitFor(() -> "3".equals(count.getText().toString()));
        tomas.findViewById(R.id.panelPicturesNum).performClick();
        PhotoGridActivity grid = AccountTest.next(tomas, PhotoGridActivity.class);
        GridView cells = (GridView) grid.findViewById(R.id.gridview);
        LaunchTest.waitFor(() -> cells.getChildCount() == 3);
        cells.getChildAt(0).performClick();
        PhotoActivity photos = AccountTest.next(grid, PhotoActivity.class);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.photo_pager);
        LaunchTest.waitFor(() -> shownText(pager, "Final score") != null);
        return photos;
    }

    @Test
    public void pagingThroughAnAlbumReachesThePhotoOfAReply() throws Exception {
        PhotoActivity photos = firstAlbumPhoto();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.photo_pager);
        pager.setCurrentItem(1);
        LaunchTest.waitFor(() -> shownText(pager, "Boss room") != null);
        pager.setCurrentItem(2);
        LaunchTest.waitFor(() -> shownText(pager, "Base at dawn") != null);
        View photo = shownText(pager, "Base at dawn");
        while (photo.getParent() != pager) {
            photo = (View) photo.getParent();
        }
        photo.findViewById(R.id.btn_photo_reply).performClick();
        Intent thread = shadowOf(photos).getNextStartedActivity();
        assertEquals(TopicRepliesActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1006, thread.getLongExtra("threadId", 0));
    }

    /** A touch of that many fingers, the given distance apart. */
    private static MotionEvent fingers(int action, int count, float apart) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 100 + i * apart;
            at[i].y = 300;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchingAnAlbumPhotoBeforeItLoadsKeepsTheScreen() throws Exception {
        PhotoActivity photos = firstAlbumPhoto();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.photo_pager);
        View photo = shownText(pager, "Final score");
        while (photo.getParent() != pager) {
            photo = (View) photo.getParent();
        }
        View image = photo.findViewById(R.id.iv_picture);

        // two fingers spread on the picture at once, before it has come
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 0));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 60));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, 120));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 120));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 0));
        // and a tap still hides the photo's bar
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 0));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 0));
        assertFalse(photo.findViewById(R.id.photo_controls).isShown());
    }

    @Test
    public void aWallpaperPickedFromTheThemesIsKept() throws Exception {
        MainActivity main = AccountTest.loggedIn("Mira");
        TextView posts = (TextView) main.findViewById(R.id.post_count);
        LaunchTest.waitFor(() -> "5".equals(posts.getText().toString()));
        main.findViewById(R.id.topic_img_bg).performLongClick();
        Intent request = shadowOf(main).peekNextStartedActivity();
        PersonThemeListActivity themes = AccountTest.next(main, PersonThemeListActivity.class);
        ListView list = AccountTest.find(themes.getWindow().getDecorView(), ListView.class);
        LaunchTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3 && list.getChildCount() > 1);

        View second = null;
        for (int i = 0; second == null; i++) {
            if (list.getChildAt(i).getTag() != null) {
                second = list.getChildAt(i + 1);
            }
        }
        second.performClick();
        assertTrue(themes.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
        LaunchTest.waitFor(() -> Backend.store().profile("u-1001").has("wall_paper_url"));
        assertEquals("/images/wall-12.png",
                Backend.store().profile("u-1001").get("wall_paper_url").getAsString());
    }
}

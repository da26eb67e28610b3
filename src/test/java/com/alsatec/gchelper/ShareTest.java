package com.alsatec.gchelper;

import static com.alsatec.gchelper.DiscussionTest.openThread;
import static com.alsatec.gchelper.DiscussionTest.popup;
import static com.alsatec.gchelper.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alsatec.gchelper.activity.GroupActivity;
import com.eldatro.gamecenter.activity.BrowseBigImagesActivity;
import com.eldatro.gamecenter.activity.PersonHomepageActivity;
import com.eldatro.gamecenter.activity.PhotoActivity;
import com.eldatro.gamecenter.activity.PhotoGridActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Sharing from the screens that offer it, through the share dialog to the WeChat and Weibo
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShareTest {

    /** The colours of the seed images harbour.png and ic_launcher.png (the default share icon). */
    private static final int HARBOUR = Color.rgb(230, 120, 40);
    private static final int DEFAULT_ICON = Color.rgb(40, 160, 60);

    @Rule
    public TestRule backend = LaunchTest.backend();

    @Before
    public void forgetLastShares() {
        WXAPIFactory.lastRequest = null;
        WeiboShareSDK.lastRequest = null;
    }

    /** Opens the thread with the harbour image and picks Share in its menu: the share dialog. */
    static Dialog shareHarbourThread() throws Exception {
        TopicRepliesActivity topic = openThread("Screenshots", "Sunset over the harbour map");
        waitFor(topic.findViewById(R.id.img)::isShown);
        return shareFromMenu(topic);
    }

    static Dialog shareFromMenu(Activity topic) {
        topic.findViewById(R.id.action_bar_overflow_button).performClick();
        popup().findViewById(R.id.action_bar_share_button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void assertColour(int expected, int actual) {
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("colour %08x, not %08x", actual, expected), distance < 30);
    }

    static Bitmap wechatThumb() {
        byte[] thumb = WXAPIFactory.lastRequest.message.thumbData;
        return BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
    }

    @Test
    public void threadSharesToWeChatAndWeibo() throws Exception {
        shareHarbourThread().findViewById(R.id.button_share_wx).performClick();
        waitFor(() -> WXAPIFactory.lastRequest != null);
        SendMessageToWX.Req req = WXAPIFactory.lastRequest;
        WXMediaMessage message = req.message;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Sunset over the harbour map", message.title);
        assertEquals("Took this right before the final round.", message.description);
        assertTrue(((WXWebpageObject) message.mediaObject).webpageUrl.endsWith("/usergroups/threads/1003?clientType=GPLUS_GC"));
        Bitmap thumb = wechatThumb();
        assertEquals(72, thumb.getWidth());
        assertEquals(72, thumb.getHeight());

        ShadowToast.reset();
        shareHarbourThread().findViewById(R.id.button_share_weibo).performClick();
        waitFor(() -> WeiboShareSDK.lastRequest != null);
        WebpageObject page = (WebpageObject) WeiboShareSDK.lastRequest.message.mediaObject;
        assertEquals("Sunset over the harbour map", page.title);
        assertEquals(message.description, page.description);
        assertEquals(((WXWebpageObject) message.mediaObject).webpageUrl, page.actionUrl);
        // made from the downloaded thread image (its size and colour)
        assertEquals(64, page.thumbImage.getWidth());
        assertColour(HARBOUR, page.thumbImage.getPixel(32, 20));
        // Weibo's answer reaches the application
        waitFor(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.share_weibo_success)));
    }

    @Test
    public void threadImageSharesAsAPicture() throws Exception {
        // WeChat shares a picture only with the SD card in place
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TopicRepliesActivity topic = openThread("Screenshots", "Sunset over the harbour map");
        View image = topic.findViewById(R.id.img);
        waitFor(image::isShown);
        image.performClick();
        BrowseBigImagesActivity big = DiscussionTest.follow(topic, BrowseBigImagesActivity.class);
        waitFor(() -> DiscussionTest.shownBitmap(big.findViewById(R.id.browse_images_viewPager)) != null);

        big.findViewById(R.id.actionbar_share_item).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_share_pyq).performClick();
        waitFor(() -> WXAPIFactory.lastRequest != null);
        // to the timeline: the image file, its thumbnail beside it
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.lastRequest.scene);
        String path = ((WXImageObject) WXAPIFactory.lastRequest.message.mediaObject).imagePath;
        Bitmap shared = BitmapFactory.decodeFile(path);
        assertEquals(64, shared.getWidth());
        assertColour(HARBOUR, shared.getPixel(32, 20));
        assertEquals(150, wechatThumb().getWidth());

        big.findViewById(R.id.actionbar_share_item).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_share_weibo).performClick();
        waitFor(() -> WeiboShareSDK.lastRequest != null);
        ImageObject picture = (ImageObject) WeiboShareSDK.lastRequest.message.mediaObject;
        assertColour(HARBOUR, picture.image.getPixel(32, 20));
        assertEquals(big.getString(R.string.share_picture_text_default, ServiceHost.MSERVER_URL), picture.title);
    }

    @Test
    public void unreachableThumbnailFallsBack() throws Exception {
        TopicRepliesActivity topic = openThread("Screenshots", "Sunset over the harbour map");
        waitFor(topic.findViewById(R.id.img)::isShown);
        Backend.stop();
        // WeChat sends the page with the launcher icon as its thumbnail
        shareFromMenu(topic).findViewById(R.id.button_share_wx).performClick();
        waitFor(() -> WXAPIFactory.lastRequest != null);
        assertEquals("Sunset over the harbour map", WXAPIFactory.lastRequest.message.title);
        assertEquals(72, wechatThumb().getWidth());

        // Weibo tries the default share icon, then gives up
        shareFromMenu(topic).findViewById(R.id.button_share_weibo).performClick();
        waitFor(() -> ShadowToast.showedToast(topic.getString(R.string.state_share_failed)));
        assertNull(WeiboShareSDK.lastRequest);
    }

    @Test
    public void groupSharesToWeiboWithTheDefaultIcon() throws Exception {
        GroupActivity group = DiscussionTest.openGroup("Strategy Corner");
        // the share button acts once the group has come
        View share = group.getSupportActionBar().getCustomView().findViewById(R.id.btn_avatar);
        waitFor(() -> {
            share.performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.button_share_weibo).performClick();
        waitFor(() -> WeiboShareSDK.lastRequest != null);
        WebpageObject page = (WebpageObject) WeiboShareSDK.lastRequest.message.mediaObject;
        assertEquals("Group Strategy Corner", page.title);
        assertEquals("Join the group Strategy Corner", page.description);
        assertTrue(page.actionUrl.endsWith("/usergroups/101?clientType=GPLUS_GC"));
        // the group has no icon: the default share icon that the server serves
        assertColour(DEFAULT_ICON, page.thumbImage.getPixel(16, 16));
    }

    @Test
    public void webPageSharesToWeChat() throws Exception {
        WebBrowserActivity browser = MenuLinksTest.newsPage();
        MenuLinksTest.serve((WebView) browser.findViewById(R.id.content_browser));
        browser.findViewById(R.id.share_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_share_wx).performClick();
        waitFor(() -> WXAPIFactory.lastRequest != null);
        WXMediaMessage message = WXAPIFactory.lastRequest.message;
        assertEquals("News of the week", message.title);
        assertTrue(((WXWebpageObject) message.mediaObject).webpageUrl.endsWith("/gplus/app/article/list.cgi?type=news"));
        // no thumbnail named: the launcher icon
        assertEquals(72, wechatThumb().getWidth());
    }

    @Test
    public void albumPhotoSharesToWeChat() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountTest.loggedIn("Ana");
        PersonHomepageActivity tomas = DiscussionTest.author("Screenshots", "Glitch in the mountain pass");
        TextView count = (TextView) tomas.findViewById(R.id.txtPicturesNum);
        waitFor(() -> "3".equals(count.getText().toString()));
        tomas.findViewById(R.id.panelPicturesNum).performClick();
        PhotoGridActivity grid = AccountTest.next(tomas, PhotoGridActivity.class);
        GridView cells = (GridView) grid.findViewById(R.id.gridview);
        waitFor(() -> cells.getChildCount() == 3);
        cells.getChildAt(0).performClick();
        PhotoActivity photos = AccountTest.next(grid, PhotoActivity.class);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.photo_pager);
        waitFor(() -> PersonTest.shownText(pager, "Final score") != null);
        View photo = PersonTest.shownText(pager, "Final score");
        while (photo.getParent() != pager) {
            photo = (View) photo.getParent();
        }

        // the full image loads, then the share dialog opens
        photo.findViewById(R.id.btn_download).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_share_wx) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_share_wx).performClick();
        waitFor(() -> WXAPIFactory.lastRequest != null);
        Bitmap shared = BitmapFactory.decodeFile(((WXImageObject) WXAPIFactory.lastRequest.message.mediaObject).imagePath);
        assertEquals(32, shared.getWidth());
        assertEquals(photos.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }
}

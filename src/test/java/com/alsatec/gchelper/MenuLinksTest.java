package com.alsatec.gchelper;

import static com.alsatec.gchelper.LaunchTest.shownTexts;
import static com.alsatec.gchelper.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsatec.gchelper.activity.GroupActivity;
import com.alsatec.gchelper.activity.HandbookActivity;
import com.alsatec.gchelper.activity.HandbookImagePagerActivity;
import com.alsatec.gchelper.activity.HandbookPagerActivity;
import com.eldatro.gamecenter.activity.NewsFeedActivity;
import com.eldatro.gamecenter.activity.TopicRepliesActivity;
import com.eldatro.gamecenter.activity.WebBrowserActivity;
import com.eldatro.gamecenter.constdefine.ServiceHost;
import com.eldatro.gamecenter.widget.GPlusViewPager;
import com.viewpagerindicator.TitlePageIndicator;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


/**
 * What the menu's and the homepage's links open, against the replacement: the in-app browser on
 * its pages (title parameters, links routed to the app's screens), the news feed's tabs, the
 * benefits page, the handbook (cards of a tag, a card's pager, comments, image pager).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLinksTest {

    @Rule
    public final TestRule backend = LaunchTest.backend();

    /**
     * Plays the web engine for a view: fetches the URL it last loaded (with the cookies handed to
     * it) and gives the page's start, title, progress and end to its clients. Returns the HTML.
     */
    static String serve(WebView view) throws Exception {
        // the browser's cookie manager, as the app keeps it (one per process on a device; the
        // test runner makes a new one per test, while the app's static keeps the first)
        return serve(view, WebBrowserActivity.mCookieManager);
    }

    /** Same, with the cookies of the given manager (other views ask CookieManager.getInstance()). */
    static String serve(WebView view, CookieManager cookieManager) throws Exception {
        ShadowWebView web = shadowOf(view);
        String url = web.getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookies = cookieManager.getCookie(url);
        if (cookies != null) {
            c.setRequestProperty("Cookie", cookies);
        }
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // closes the connection: kept alive, it would outlive this test's server and fail the
        // next upload that the app streams on it
        c.disconnect();
        web.getWebViewClient().onPageStarted(view, url, null);
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        if (title.find()) {
            web.getWebChromeClient().onReceivedTitle(view, title.group(1).replace("&amp;", "&"));
        }
        web.getWebChromeClient().onProgressChanged(view, 100);
        web.getWebViewClient().onPageFinished(view, url);
        return html;
    }

    /** The page's links, resolved against its URL. */
    static List<String> links(WebView view, String html) throws Exception {
        List<String> links = new ArrayList<String>();
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
        while (m.find()) {
            String href = m.group(1).replace("&amp;", "&");
            links.add(href.startsWith("/") ? new URL(new URL(shadowOf(view).getLastLoadedUrl()), href).toString() : href);
        }
        return links;
    }

    /** A user's tap on a link: the view's client decides where it goes. */
    static boolean tap(WebView view, String link) {
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
    }

    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.wk_container) != null);
        return main;
    }

    static WebBrowserActivity browser(Intent intent) {
        assertEquals(WebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    }

    /** The browser on the news page, opened from the homepage's news shortcut. */
    static WebBrowserActivity newsPage() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.bl_container).performClick();
        return browser(shadowOf(main).getNextStartedActivity());
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void libraryMenuLinkOpensBrowserTitledByThePage() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.wk_container).performClick();
        WebBrowserActivity browser = browser(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.gc_tab_zc), title(browser));

        WebView view = (WebView) browser.findViewById(R.id.content_browser);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/d/gc/cardlist.html"));
        serve(view);
        assertEquals("Card library", title(browser));
        // the page's session cookie was handed to the view
        assertTrue(WebBrowserActivity.mCookieManager.getCookie(shadowOf(view).getLastLoadedUrl()).contains("X-Auth-MAIN-NORMAL="));
    }

    @Test
    public void pageLinksOpenTheThreadScreenAndTheGroupPage() throws Exception {
        WebBrowserActivity browser = newsPage();
        WebView view = (WebView) browser.findViewById(R.id.content_browser);
        List<String> links = links(view, serve(view));
        assertEquals("News", title(browser));
        // the page offers sharing (share_url in its title parameters)
        assertTrue(browser.findViewById(R.id.share_btn).isShown());

        assertTrue(tap(view, links.get(0)));
        Intent thread = shadowOf(browser).getNextStartedActivity();
        assertEquals(TopicRepliesActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1010L, thread.getLongExtra("threadId", 0));

        // the group link stays in the browser: the group's page, with its page bar
        assertTrue(tap(view, links.get(1)));
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("groupId=101"));
        serve(view);
        assertEquals("Strategy Corner", title(browser));
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.tv_page_num)).getText().toString());
        assertTrue(browser.findViewById(R.id.pagebar).isShown());
    }

    @Test
    public void newsFeedFromACampaignLinkSwitchesTabs() throws Exception {
        WebBrowserActivity browser = newsPage();
        WebView view = (WebView) browser.findViewById(R.id.content_browser);
        List<String> links = links(view, serve(view));
        assertTrue(tap(view, links.get(2)));

        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(NewsFeedActivity.class.getName(), intent.getComponent().getClassName());
        NewsFeedActivity feed = Robolectric.buildActivity(NewsFeedActivity.class, intent).setup().get();
        GPlusViewPager pager = (GPlusViewPager) feed.findViewById(2131099794);
        TitlePageIndicator indicator = (TitlePageIndicator) feed.findViewById(2131099793);
        // the campaigns tab asked for is past the two tabs: the last one shows
        assertEquals(1, pager.getCurrentItem());
        assertEquals(feed.getString(2131427803), indicator.getText().toString());

        pager.setCurrentItem(0);
        waitFor(() -> feed.getString(2131427802).equals(indicator.getText().toString()));
        List<String> loaded = new ArrayList<String>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            loaded.add(shadowOf((WebView) pager.getChildAt(i).findViewById(R.id.homepage_webcontent)).getLastLoadedUrl());
        }
        assertTrue(loaded.toString(), loaded.contains(ServiceHost.getInstance().getNewsUrl()));
    }

    @Test
    public void benefitsPageOpensNewWindowLinksInTheBrowser() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.menu_benefits).performClick();
        waitFor(() -> main.findViewById(R.id.browser_content) != null);
        WebView view = (WebView) main.findViewById(R.id.browser_content);
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        assertEquals(ServiceHost.getInstance().getAppStoreUrl(), shadowOf(view).getLastLoadedUrl());
        String link = links(view, serve(view)).get(0);

        assertTrue(tap(view, link));
        assertEquals(link, browser(shadowOf(main).getNextStartedActivity()).getIntent().getStringExtra("url"));
        // a link without new_window loads in place
        assertFalse(tap(view, ServiceHost.getInstance().getAppStoreUrl() + "&page=2"));
    }

    @Test
    public void gridShowsTheCardsOfATagAndOpensOneInItsPagers() throws Exception {
        MainActivity main = main();
        main.getSupportFragmentManager().findFragmentById(R.id.fl_menu_container).getView()
                .findViewById(R.id.tj_container).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HandbookActivity.class.getName(), open.getComponent().getClassName());
        HandbookActivity handbook = Robolectric.buildActivity(HandbookActivity.class, open).setup().get();
        waitFor(() -> shownTexts(handbook).contains("Cinder Fox"));
        assertEquals(true, shownTexts(handbook).contains("Ember Knight"));
        assertFalse(shownTexts(handbook).contains("Tide Warden"));

        // the second tag
        RadioGroup tags = (RadioGroup) handbook.findViewById(R.id.handbook_tags);
        tags.getChildAt(1).performClick();
        waitFor(() -> shownTexts(handbook).contains("Tide Warden"));
        assertFalse(shownTexts(handbook).contains("Cinder Fox"));

        GridView grid = (GridView) handbook.findViewById(R.id.gridview);
        grid.getChildAt(0).performClick();
        Intent card = shadowOf(handbook).getNextStartedActivityForResult().intent;
        assertEquals(HandbookPagerActivity.class.getName(), card.getComponent().getClassName());
        HandbookPagerActivity pager = Robolectric.buildActivity(HandbookPagerActivity.class, card).setup().get();
        waitFor(() -> shownTexts(pager).contains("Holds the line while the deck refills."));

        // its comments lead to the card's group
        pager.findViewById(R.id.after_openpack_comment_button).performClick();
        waitFor(() -> pager.findViewById(R.id.topic_detail_to_group) != null);
        pager.findViewById(R.id.topic_detail_to_group).performClick();
        Intent group = shadowOf(pager).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(123124L, group.getLongExtra("groupId", 0));

        pager.findViewById(R.id.imagepager_image).performClick();
        Intent image = shadowOf(pager).getNextStartedActivity();
        assertEquals(HandbookImagePagerActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(1, image.getIntExtra("attrIndex", -1));
        HandbookImagePagerActivity images = Robolectric.buildActivity(HandbookImagePagerActivity.class, image).setup().get();
        waitFor(() -> shownTexts(images).contains("Tide Warden"));
    }
}

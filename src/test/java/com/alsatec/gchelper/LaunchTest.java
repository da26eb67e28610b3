package com.alsatec.gchelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatec.gchelper.activity.SplashActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.UpgradeActivity;
import com.eldatro.gamecenter.imagecache.ImageLoader;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * The start, through the app's own classes against the backend replacement: splash, version
 * check, main screen with the homepage.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start(Backend.DEFAULT_PORT);
    }

    @After
    public void stopBackend() throws Exception {
        Backend.stop();
        // ACRA refuses a second init; Robolectric builds a new application for the next test.
        Field application = ACRA.class.getDeclaredField("mApplication");
        application.setAccessible(true);
        application.set(null, null);
        // The app's preferences helper keeps the old application's preferences and a cache.
        Field preferences = SharedPerferencesUtils.class.getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Field cache = SharedPerferencesUtils.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The image loader keeps images in memory whose files were in the old application's cache.
        ImageLoader.getInstance().clearAllCache(false);
        Field pending = ImageLoader.class.getDeclaredField("pendingRequests");
        pending.setAccessible(true);
        ((java.util.Map<?, ?>) pending.get(ImageLoader.getInstance())).clear();
    }

    /** For other test classes: the backend replacement around each test, as here. */
    static TestRule backend() {
        LaunchTest launch = new LaunchTest();
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                launch.startBackend();
            }

            @Override
            protected void after() {
                try {
                    launch.stopBackend();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    static List<String> shownTexts(Activity activity) {
        List<String> out = new ArrayList<String>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void launchShowsHomepageWithServedTopics() throws Exception {
        int versionCode = AppContent.getInstance().getVersionCode();
        Backend.setCurrentVersion(versionCode, versionCode);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadowSplash = shadowOf(splash);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowSplash.getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> shownTexts(main).contains("Weekly challenge thread"));
        assertNotNull(main.findViewById(R.id.fl_content));
    }

    @Test
    public void forcedUpgradeNotTakenEndsTheSplash() throws Exception {
        int versionCode = AppContent.getInstance().getVersionCode();
        Backend.setCurrentVersion(versionCode + 1, versionCode + 1);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadowSplash = shadowOf(splash);
        ShadowActivity.IntentForResult[] upgrade = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (upgrade[0] = shadowSplash.getNextStartedActivityForResult()) != null);
        assertEquals(UpgradeActivity.class.getName(), upgrade[0].intent.getComponent().getClassName());

        shadowSplash.receiveResult(upgrade[0].intent, 2, null);
        assertTrue(splash.isFinishing());
        // and the main screen never comes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Intent started; (started = shadowSplash.getNextStartedActivity()) != null;) {
            assertNotEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void declinedUpdateStillOpensTheMainScreen() throws Exception {
        int versionCode = AppContent.getInstance().getVersionCode();
        Backend.setCurrentVersion(versionCode + 1, versionCode);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadowSplash = shadowOf(splash);
        ShadowActivity.IntentForResult[] upgrade = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (upgrade[0] = shadowSplash.getNextStartedActivityForResult()) != null);
        assertEquals(UpgradeActivity.class.getName(), upgrade[0].intent.getComponent().getClassName());

        shadowSplash.receiveResult(upgrade[0].intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> {
            Intent started = shadowSplash.getNextStartedActivity();
            return started != null && MainActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void exitButtonEndsTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.exitSplash).performClick();

        Intent exit = shadowOf(splash).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("ExitNow", false));
        // The relaunched screen ends at once instead of moving on.
        SplashActivity relaunched = Robolectric.buildActivity(SplashActivity.class, exit).create().get();
        assertTrue(relaunched.isFinishing());

        // As the task's root, the main screen ends on the same request.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent(exit).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertTrue(main.get().isFinishing());
        assertTrue(AppContent.getInstance().isExited());
    }

    @Test
    public void backOnTheMainScreenAsksBeforeExiting() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("ExitNow", false));
        controller.newIntent(new Intent(exit).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertTrue(main.isFinishing());
    }
}

package com.alsatec.gchelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alsatec.gchelper.activity.SplashActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.FeedbackActivity;
import com.eldatro.gamecenter.activity.RealAddressActivity;
import com.eldatro.gamecenter.activity.SettingActivity;
import com.eldatro.gamecenter.service.SwitchLoginService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Login, logout, switching account, and the settings screens behind a login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final TestRule backend = LaunchTest.backend();

    /** The app from its launcher to the main screen. */
    static MainActivity openMain() throws Exception {
        int versionCode = AppContent.getInstance().getVersionCode();
        Backend.setCurrentVersion(versionCode, versionCode);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        LaunchTest.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** Types the account name into the sign-in dialog that is showing and presses OK. */
    static void signIn(String name) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** From the main screen's menu (person page), signs in as name and waits for the profile. */
    static MainActivity loggedIn(String name) throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.menu_person).performClick();
        signIn(name);
        LaunchTest.waitFor(() -> AppContent.getInstance().isLoggedIn());
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen that the activity started last. */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.iv_setting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void loginFromTheMenuShowsTheNameOnThePersonPage() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.menu_person).performClick();
        assertFalse(AppContent.getInstance().isLoggedIn());

        signIn("Ana");
        LaunchTest.waitFor(() -> LaunchTest.shownTexts(main).contains("Ana"));
        String uid = AppContent.getInstance().getProfile().getUid();
        assertEquals(uid, AppContent.getInstance().getUid());
        assertEquals(List.of(uid), Backend.store().sessions());
    }

    @Test
    public void logoutFromSettingsEndsTheLogin() throws Exception {
        SettingActivity settings = openSettings(loggedIn("Ana"));
        TextView logout = (TextView) settings.findViewById(R.id.bt_logout);
        assertEquals(settings.getString(R.string.logout_tx), logout.getText().toString());

        logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(AppContent.getInstance().isLoggedIn());
        List<String> started = new ArrayList<String>();
        for (Intent s; (s = shadowOf(settings.getApplication()).getNextStartedService()) != null;) {
            started.add(s.getComponent().getClassName());
        }
        assertTrue(started.contains(SwitchLoginService.class.getName()));

        // the sign-in that follows is cancelled: the screen offers to log in
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(settings.getString(R.string.login_tx), logout.getText().toString());
        assertFalse(settings.findViewById(R.id.bt_address).isEnabled());
    }

    @Test
    public void switchAccountSignsInTheOtherOne() throws Exception {
        SettingActivity settings = openSettings(loggedIn("Ana"));
        String first = AppContent.getInstance().getUid();

        settings.findViewById(R.id.bt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        signIn("Ben");
        LaunchTest.waitFor(() -> AppContent.getInstance().isLoggedIn());
        assertEquals("Ben", AppContent.getInstance().getProfile().getName());
        assertFalse(first.equals(AppContent.getInstance().getUid()));
        LaunchTest.waitFor(() -> settings.getString(R.string.logout_tx)
                .equals(((TextView) settings.findViewById(R.id.bt_logout)).getText().toString()));
    }

    @Test
    public void savedAddressShowsOnReopening() throws Exception {
        SettingActivity settings = openSettings(loggedIn("Ana"));
        settings.findViewById(R.id.bt_address).performClick();
        RealAddressActivity address = next(settings, RealAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_name)).setText("Ana Lind");
        ((EditText) address.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) address.findViewById(R.id.et_address)).setText("1 Harbour Road");
        address.findViewById(R.id.bt_save).performClick();
        LaunchTest.waitFor(address::isFinishing);

        settings.findViewById(R.id.bt_address).performClick();
        RealAddressActivity again = next(settings, RealAddressActivity.class);
        LaunchTest.waitFor(() -> "1 Harbour Road".equals(
                ((EditText) again.findViewById(R.id.et_address)).getText().toString()));
        assertEquals("Ana Lind", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_mobile)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        SettingActivity settings = openSettings(openMain());
        settings.findViewById(R.id.tv_answers).performClick();
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);

        feedback.findViewById(R.id.feedback_submit).performClick();
        LaunchTest.waitFor(() -> feedback.getString(R.string.network_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertTrue(Backend.store().feedbacks().isEmpty());

        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("  The menu is hard to find.  ");
        feedback.findViewById(R.id.feedback_submit).performClick();
        LaunchTest.waitFor(feedback::isFinishing);
        JsonObject sent = Backend.store().feedbacks().get(0);
        assertEquals("The menu is hard to find.", sent.get("comments").getAsString());
        assertNotNull(sent.get("uid"));
    }
}

package com.alsatec.gchelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alsatec.gchelper.activity.GroupActivity;
import com.alsatec.gchelper.activity.SplashActivity;
import com.eldatro.gamecenter.activity.SettingActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.event.EventHub;
import com.eldatro.gamecenter.model.EventInfo;
import com.eldatro.gamecenter.model.GameInfo;
import com.eldatro.gamecenter.receiver.BootReceiver;
import com.eldatro.gamecenter.util.SharedPerferencesUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.acra.ErrorReporter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;

import backend.Backend;

/**
 * The background work: boot starts the service, which sets the alarms; an alarm's work reaches
 * the backend replacement and posts what it finds. Also events, crash reports and the games the
 * start reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Rule
    public final TestRule backend = LaunchTest.backend();

    /** Runs the services that were started so far, as the system would. */
    static void runStartedServices() {
        ShadowApplication app = shadowOf(AppContent.getInstance());
        for (Intent started; (started = app.getNextStartedService()) != null;) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) classOf(started);
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static List<Integer> alarmFlags() {
        AlarmManager alarms = (AlarmManager) AppContent.getInstance().getSystemService(Context.ALARM_SERVICE);
        List<Integer> flags = new ArrayList<Integer>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            flags.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("flags", -1));
        }
        return flags;
    }

    /** Fires the alarm that carries the flag: the alarm receiver hands it on to the service. */
    static void fireAlarm(int flag) throws Exception {
        AlarmManager alarms = (AlarmManager) AppContent.getInstance().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("flags", -1) == flag) {
                alarm.operation.send();
                shadowOf(Looper.getMainLooper()).idle();
                runStartedServices();
                return;
            }
        }
        throw new AssertionError("no alarm with flag " + flag + " in " + alarmFlags());
    }

    static void boot() {
        AppContent.getInstance().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        runStartedServices();
    }

    @Test
    public void bootStartsTheServiceWhichSetsTheAlarms() throws Exception {
        boot();
        List<Integer> flags = alarmFlags();
        assertTrue(flags.toString(), flags.contains(BootReceiver.FLAG_REPEAT));
        assertTrue(flags.toString(), flags.contains(BootReceiver.FLAG_REPEAT2));
        assertTrue(flags.toString(), flags.contains(BootReceiver.FLAG_REPEAT3));
    }

    @Test
    public void repeatAlarmPostsTheNewsMessageWhichOpensItsScreen() throws Exception {
        boot();
        fireAlarm(BootReceiver.FLAG_REPEAT);

        NotificationManager nm = (NotificationManager) AppContent.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        LaunchTest.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Strategy Corner opens a new season", shadowOf(posted).getContentTitle().toString());
        // the device was reported on the way
        assertEquals(1, Backend.store().devices().size());

        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(GroupActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101L, open.getLongExtra("groupId", 0));
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class, open).setup().get();
        assertFalse(group.isFinishing());
    }

    @Test
    public void pushAlarmAfterLoginFindsTheNewSystemMessage() throws Exception {
        AccountTest.loggedIn("ada");
        // the login started the service, which set the push alarm
        runStartedServices();
        fireAlarm(BootReceiver.FLAG_PUSHNOTIFICATION);

        LaunchTest.waitFor(() -> {
            for (Intent sent : shadowOf(AppContent.getInstance()).getBroadcastIntents()) {
                if ("notification_result".equals(sent.getAction())) {
                    return true;
                }
            }
            return false;
        });
        String uid = AppContent.getInstance().getUid();
        assertTrue(SharedPerferencesUtils.getUserPerferences(uid).newMsgNum);
    }

    @Test
    public void storedClickCountsGoUpWithTheNextEvent() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_check_upgrade).performClick();
        List<String> stored = new ArrayList<String>();
        for (EventInfo info : AppContent.getInstance().getGameInfoSqlite().getEventInfos()) {
            stored.add(info.getEventId());
        }
        assertTrue(stored.toString(), stored.contains("cd.jcgx"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.exitSplash).performClick();
        LaunchTest.waitFor(() -> Backend.store().kept("events").size() == 1 + stored.size());
        List<JsonObject> sent = Backend.store().kept("events");
        assertEquals("p.c.e", sent.get(0).get("event_id").getAsString());
        assertEquals(AppContent.getInstance().getUid(), sent.get(0).get("uid").getAsString());
        List<String> uploaded = new ArrayList<String>();
        for (JsonObject event : sent.subList(1, sent.size())) {
            uploaded.add(event.get("event_id").getAsString());
        }
        assertEquals(stored, uploaded);
        LaunchTest.waitFor(() -> AppContent.getInstance().getGameInfoSqlite().getEventInfos().isEmpty());
    }

    @Test
    public void eventsKeptWhileOfflineAreAllUploadedLater() throws Exception {
        Backend.stop();
        for (int i = 0; i < 45; i++) {
            new EventHub.EventBuilder("t.offline", 1).send();
        }
        // each failed upload is written to the event log
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Backend.start(Backend.DEFAULT_PORT);
        // the next event that goes through sends the log, in batches of 40
        new EventHub.EventBuilder("t.online", 1).send();
        LaunchTest.waitFor(() -> offlineEvents().size() >= 45);
        Thread.sleep(300);
        assertEquals(45, offlineEvents().size());
    }

    private static List<JsonObject> offlineEvents() {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject event : Backend.store().kept("events")) {
            if ("t.offline".equals(event.get("event_id").getAsString())) {
                found.add(event);
            }
        }
        return found;
    }

    @Test
    public void crashReportReachesTheCrashReportUrl() throws Exception {
        ErrorReporter.getInstance().handleSilentException(new IllegalStateException("broken on purpose"));
        LaunchTest.waitFor(() -> !Backend.store().kept("crashReports").isEmpty());
        JsonObject report = Backend.store().kept("crashReports").get(0);
        assertTrue(report.toString(), report.get("STACK_TRACE").getAsString().contains("broken on purpose"));
        assertTrue(report.get("CUSTOM_DATA").getAsString().contains("x-client-type = GPLUS_GC"));
    }

    static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(AppContent.getInstance().getPackageManager()).installPackage(info);
    }

    @Test
    public void startReportsInstalledGamesAndKeepsTheGamesTheServerKnows() throws Exception {
        install("com.example.starharbor", 2);
        install("com.example.notes", 11);

        Robolectric.buildActivity(SplashActivity.class).setup();
        LaunchTest.waitFor(() -> !AppContent.getInstance().getGameInfoSqlite().getInstalledGames(0, "last_challenge").isEmpty());

        List<String> reported = new ArrayList<String>();
        for (JsonObject app : Backend.store().kept("reportedApps")) {
            reported.add(app.get("slug").getAsString() + " " + app.get("version").getAsInt());
        }
        assertTrue(reported.toString(), reported.contains("com.example.starharbor 2"));
        assertTrue(reported.toString(), reported.contains("com.example.notes 11"));

        List<GameInfo> games = AppContent.getInstance().getGameInfoSqlite().getInstalledGames(0, "last_challenge");
        assertEquals(1, games.size());
        assertEquals(501, games.get(0).getId());
        assertEquals("Star Harbor", games.get(0).getName());
        assertTrue(games.get(0).isUpGrade());

        // and the desktop shortcut was asked for
        boolean shortcut = false;
        for (Intent sent : shadowOf(AppContent.getInstance()).getBroadcastIntents()) {
            shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction());
        }
        assertTrue(shortcut);
    }
}

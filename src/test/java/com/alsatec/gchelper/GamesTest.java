package com.alsatec.gchelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alsatec.gchelper.activity.SplashActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.model.GameInfo;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Games on the device: reported at the start, kept with what the server knows of them. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private final LaunchTest launch = new LaunchTest();

    @Before
    public void startBackend() throws Exception {
        launch.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        launch.stopBackend();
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
        for (JsonObject app : Backend.store().reportedApps()) {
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

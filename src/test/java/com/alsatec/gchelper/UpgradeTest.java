package com.alsatec.gchelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alsatec.gchelper.activity.SplashActivity;
import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.activity.SettingActivity;
import com.eldatro.gamecenter.activity.UpgradeActivity;
import com.eldatro.gamecenter.util.GameManagerHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The client upgrade: the check offers it, the APK comes from the backend, the installer opens. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Rule
    public final TestRule backend = LaunchTest.backend();
    private int newCode;

    @Before
    public void offerANewVersion() throws Exception {
        newCode = AppContent.getInstance().getVersionCode() + 1;
        Backend.setCurrentVersion(newCode, newCode - 1);
    }

    /** Taps download in the upgrade dialog and waits for the installer to be asked for the APK. */
    private File downloadAndInstall(UpgradeActivity upgrade) throws Exception {
        LaunchTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_download).performClick();
        ShadowActivity shadow = shadowOf(upgrade);
        Intent[] install = new Intent[1];
        LaunchTest.waitFor(() -> {
            BackgroundTest.runStartedServices();
            Intent next = shadow.getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("100%", ((android.widget.TextView) dialog.findViewById(R.id.tv_progress_percent)).getText().toString());
        File apk = new File(install[0].getData().getPath());
        assertArrayEquals(Backend.apk(newCode), Files.readAllBytes(apk.toPath()));
        return apk;
    }

    @Test
    public void splashPromptDownloadsTheApkAndOpensTheInstaller() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult[] prompt = new ShadowActivity.IntentForResult[1];
        LaunchTest.waitFor(() -> (prompt[0] = shadowOf(splash).getNextStartedActivityForResult()) != null);

        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, prompt[0].intent).setup().get();
        downloadAndInstall(upgrade);
        assertEquals(Arrays.asList("bytes=0-"), Backend.store().downloadRanges());
    }

    @Test
    public void updateCheckOfSettingsResumesAnInterruptedDownload() throws Exception {
        // an earlier download stopped after 1000 bytes
        byte[] whole = Backend.apk(newCode);
        File partial = new File(GameManagerHelper.getFilePath(), "0.apk.tmp");
        Files.write(partial.toPath(), Arrays.copyOf(whole, 1000));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_check_upgrade).performClick();
        Intent check = shadowOf(settings).getNextStartedActivity();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, check).setup().get();
        downloadAndInstall(upgrade);
        assertEquals(Arrays.asList("bytes=1000-"), Backend.store().downloadRanges());
    }
}

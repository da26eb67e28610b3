package com.alsatec.gchelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsatec.gchelper.activity.SplashActivity;

import java.io.FileWriter;
import java.io.Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command runs it (mvn surefire:test -Dtest=Start) against a
 * running backend replacement. It opens the app from its launcher screen and writes what the main
 * screen shows to target/main-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        LaunchTest.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // the homepage's list fills once the replacement has answered: wait until it settles
        int[] seen = {-1, 0};
        LaunchTest.waitFor(() -> {
            int shown = LaunchTest.shownTexts(main).size();
            seen[1] = shown == seen[0] ? seen[1] + 1 : 0;
            seen[0] = shown;
            return seen[1] == 10;
        });
        try (Writer out = new FileWriter("target/main-screen.txt")) {
            for (String text : LaunchTest.shownTexts(main)) {
                if (!text.isEmpty()) {
                    out.write(text + "\n");
                }
            }
        }
    }
}

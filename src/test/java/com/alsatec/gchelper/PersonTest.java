package com.alsatec.gchelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The person side: personal centre, own profile, homepages, follows, invites, messages, albums. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    private final LaunchTest launch = new LaunchTest();

    @Before
    public void startBackend() throws Exception {
        launch.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        launch.stopBackend();
    }

    @Test
    public void personalCentreShowsOwnPointsAndStats() throws Exception {
        MainActivity main = AccountTest.loggedIn("Mira");
        TextView points = (TextView) main.findViewById(R.id.txt_coupon);
        LaunchTest.waitFor(() -> "320".equals(points.getText().toString()));
        assertEquals("4", ((TextView) main.findViewById(R.id.post_count)).getText().toString());
        assertTrue(LaunchTest.shownTexts(main).contains("Mira"));
    }
}

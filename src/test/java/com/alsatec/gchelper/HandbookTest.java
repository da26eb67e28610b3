package com.alsatec.gchelper;

import static com.alsatec.gchelper.LaunchTest.shownTexts;
import static com.alsatec.gchelper.LaunchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.alsatec.gchelper.activity.GroupActivity;
import com.alsatec.gchelper.activity.HandbookActivity;
import com.alsatec.gchelper.activity.HandbookImagePagerActivity;
import com.alsatec.gchelper.activity.HandbookPagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The handbook from the menu: the cards of a tag from the replacement, a card in its pager, then
 * in the image pager.
 */
@RunWith(RobolectricTestRunner.class)
public class HandbookTest {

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
    public void gridShowsTheCardsOfATagAndOpensOneInItsPagers() throws Exception {
        MainActivity main = WebPagesTest.main();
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

/*
 * Drives the rating prompt through its launch counter, kept in the apprater preferences. A stored
 * count of 4 makes the next launch show the panel, while a stored 2 only rises to 3 with no panel.
 * The tests then press each of the three buttons and check what is stored: rating opens the store
 * page and sets dontshowagain, remind later resets the count to zero, and no thanks sets
 * dontshowagain so a later launch shows nothing.
 */
package org.ralmera.speedlimit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;

public class AppRaterFragmentTest extends AppTestSupport {

    private SharedPreferences rater() {
        return app.getSharedPreferences("apprater", 0);
    }

    private AppRaterFragment panel() {
        return (AppRaterFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Clicks a button on the panel now in the container, then idles so that the click's effects,
     * such as removing the panel, are visible to the next assertion.
     */
    private void press(int button) {
        panel().getView().findViewById(button).performClick();
        idle();
    }

    @Test
    public void theFifthLaunchAsksAndRatingOpensTheStoreForGood() throws Exception {
        rater().edit().putLong("launch_count", 4).commit();
        launch();
        press(R.id.dialogRateButton);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.ralmera.speedlimit", store.getDataString());
        assertTrue(rater().getBoolean("dontshowagain", false));
        assertNull(panel());
    }

    @Test
    public void remindLaterRestartsTheCountAndNoThanksEndsIt() throws Exception {
        rater().edit().putLong("launch_count", 4).commit();
        launch();
        press(R.id.dialogRemindButton);
        assertEquals(0, rater().getLong("launch_count", -1));
        assertFalse(rater().getBoolean("dontshowagain", false));
        assertNull(panel());

        // A stored 9 brings the panel up again, so counts past the first threshold still ask.
        rater().edit().putLong("launch_count", 9).commit();
        launch();
        press(R.id.dialogNoRateButton);
        assertTrue(rater().getBoolean("dontshowagain", false));
        launch();
        assertNull(panel());
    }

    @Test
    public void earlyLaunchesDoNotAsk() throws Exception {
        rater().edit().putLong("launch_count", 2).commit();
        launch();
        assertNull(panel());
        assertEquals(3, rater().getLong("launch_count", 0));
    }
}

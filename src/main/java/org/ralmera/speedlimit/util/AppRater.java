package org.ralmera.speedlimit.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's launches and decides when AppRaterFragment asks for a rating.
 */
public class AppRater {

    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPreferencesEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Counts this launch; true when the count has reached the prompt and the user has neither
     * rated nor declined ("dontshowagain").
     */
    public static boolean onAppLaunched(Context context) {
        SharedPreferences prefs = getPreferences(context);
        if (prefs.getBoolean("dontshowagain", false)) {
            return false;
        }
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launchCount).commit();
        return launchCount >= LAUNCHES_UNTIL_PROMPT;
    }
}

package org.ralmera.speedlimit.config;

public class AppState {
    public static String apiKey = "xxxxxxxxx";

    public static String sessionToken;

    // When false, the shared coordinate list is queried with LIMIT 0 and stays empty.
    public static boolean limitResults;

    /**
     * Set once when the class is first loaded, so it records the moment AppState was initialised.
     */
    public static long startTime = System.currentTimeMillis();
}

/*
 * Creates the app's high-importance notification channel as the process starts, before any
 * activity or service runs.
 */
package org.ralmera.speedlimit;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class RalmeRaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SpeedLimitService posts its foreground notification on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; a notification names this id string to use the
            // channel.
            NotificationChannel channel = new NotificationChannel("channel_01",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}

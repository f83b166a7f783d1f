/*
 * Runs a foreground service that watches GPS fixes and warns the driver by tone and spoken Thai
 * text when speed passes three configured thresholds, when a stored camera location is within the
 * alert distance, and when battery temperature or charge crosses 40. onStartCommand does one-time
 * setup behind the started flag: it registers the battery receiver, creates the speaker, loads
 * settings and both camera sets, and starts a 2-second polling loop on the handler. Fixes only
 * arrive after a bound client calls startTracking. The GPS listener stores lastLocation, which the
 * polling runnable reads, so the two share that field and the alert flags. Clients bind through
 * LocalBinder to register callbacks and toggle alerts. The service stops on a notification tap, on
 * the stop broadcast, or when the GPS provider is disabled.
 */
package org.ralmera.speedlimit.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.activity.MainActivity;
import org.ralmera.speedlimit.db.CoordinateDatabase;
import org.ralmera.speedlimit.db.MyCoordinateDatabase;
import org.ralmera.speedlimit.model.CoordinateEntry;
import org.ralmera.speedlimit.speech.TtsPlayer;
import org.ralmera.speedlimit.util.AlertSounds;

public class SpeedLimitService extends Service
{
    private final static String TAG = SpeedLimitService.class.getName();

    private final LocalBinder binder = new LocalBinder();
    private LocationManager locationManager;
    private GpsLocationListener gpsListener;
    private TtsPlayer speaker;
    private boolean started = false;
    /**
     * The speed thresholds are compared against km/h values in checkSpeed. alertDistance is in
     * metres, because Location.distanceBetween reports metres. All four are filled by
     * loadSettings.
     */
    private int alertSpeed;
    private int limitSpeed;
    private int exceedSpeed;
    private int alertDistance;
    /**
     * The band flags let each speed band alert once. All three are cleared only when speed drops
     * below alertSpeed.
     */
    private boolean level1Alerted = false;
    private boolean level2Alerted = false;
    private boolean level3Alerted = false;
    private StopServiceReceiver stopReceiver;
    private Location lastLocation;
    private Notification foregroundNotification;
    /**
     * The sets start empty, so a polling pass before loadCameras finds nothing in range.
     */
    private Set<CoordinateEntry> cameras = Collections.EMPTY_SET;
    private Set<CoordinateEntry> myCameras = Collections.EMPTY_SET;
    private boolean cameraNearby = false;
    /**
     * The callback is invoked both for each GPS fix and by every polling pass. On a polling pass
     * it receives lastLocation, which is null until the first fix.
     */
    private LocationCallback locationCallback;
    private boolean alertEnabled = true;
    private int soundToneType;
    private int soundIndex;
    private String speedSound;
    private BatteryListener batteryListener;
    private float temperature;
    private float batteryLevel;
    /**
     * cameraAlerted makes the camera tone and speech fire once per approach. Only a polling pass
     * that finds no entry of either set in range resets it.
     */
    private boolean cameraAlerted = false;
    /**
     * A Handler built with the no-argument constructor posts to the looper of the thread that
     * constructs the service.
     */
    private Handler handler = new Handler();
    /**
     * Each pass measures the distance from lastLocation to every public camera entry, then to
     * every user entry. The first entry closer than alertDistance ends the pass, and the user set
     * is not checked on that pass. Every exit path reposts the runnable 2 seconds later, so the
     * loop runs until stopCameraCheck removes it.
     */
    private Runnable cameraCheckRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "instance: "+SpeedLimitService.this.hashCode()+" checkingCameraRunnable: "+SpeedLimitService.this.lastLocation);
            if (locationCallback != null) {
                // This runs before the null check below, so the callback can be handed a null
                // location.
                locationCallback.onLocationChanged(lastLocation);
            }
            if (lastLocation == null) {
                handler.postDelayed(this, 2000);
                return;
            }
            for (CoordinateEntry entry : cameras) {
                float[] distance = new float[1];
                // distanceBetween writes the distance in metres into distance[0].
                Location.distanceBetween(entry.getLat(), entry.getLng(), lastLocation.getLatitude(), lastLocation.getLongitude(), distance);

                // Check if within the alert distance
                if (distance[0] < alertDistance) {
                    Log.d(TAG, System.currentTimeMillis() + ": hasCamera!!!!!!!!!, alreadyCameraAlert: " + cameraAlerted);
                    if (!cameraAlerted && alertEnabled) {
                        AlertSounds.playCameraTone(getApplicationContext());
                        String name = entry.getType();
                        int limit = -1;
                        // The spoken limit comes from the entry type. For example, "TOLLWAY" gives
                        // 120 and "LOCAL" gives 60. Any other type keeps -1 and takes the message
                        // without a limit.
                        switch (name) {
                            case "HIGHWAY":
                                limit = 90;
                                break;
                            case "TOLLWAY":
                                limit = 120;
                                break;
                            case "LOCAL":
                                limit = 60;
                                break;
                        }

                        if (limit != -1) {
                            String msg = String.format("พบตำแหน่งแจ้งเตือนในระยะ %d เมตร ความเร็วกำหนด %d", alertDistance, limit);
                            speaker.speak(msg, "th");
                        } else {
                            String msg = String.format("พบตำแหน่งแจ้งเตือนในระยะ %d เมตร", alertDistance);
                            speaker.speak(msg, "th");
                        }
                    }
                    // The flags are set even while alerts are disabled. Enabling alerts inside a
                    // zone therefore stays silent until the driver leaves that zone.
                    cameraAlerted = true;
                    cameraNearby = true;
                    handler.postDelayed(this, 2000);
                    return;
                }
            }
            for (CoordinateEntry entry : myCameras) {
                float[] distance = new float[1];
                Location.distanceBetween(entry.getLat(), entry.getLng(), lastLocation.getLatitude(), lastLocation.getLongitude(), distance);
                if (distance[0] < alertDistance) {
                    Log.d(TAG, System.currentTimeMillis() + ": hasMyCamera!!!!!!!!!, alreadyCameraAlert: " + cameraAlerted);
                    if (!cameraAlerted && alertEnabled) {
                        AlertSounds.playCameraTone(getApplicationContext());
                        String msg = String.format("พบตำแหน่งแจ้งเตือน %s ในระยะ %d เมตร", entry.getDescription(), alertDistance);
                        Log.d(TAG, "msg: " + msg);
                        speaker.speak(msg, "th");
                    }
                    cameraAlerted = true;
                    cameraNearby = true;
                    handler.postDelayed(this, 2000);
                    return;
                }
            }
            // This point is reached only when no entry of either set is within alertDistance.
            cameraNearby = false;
            cameraAlerted = false;
            handler.postDelayed(this, 2000);
        }
    };
    private boolean temperatureWarned = false;
    private boolean batteryWarned = false;
    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering this receiver delivers the
     * current battery state at once and then each change.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // The extra is in tenths of a degree, so a value of 315 becomes 31.5.
            temperature = temp / 10f; // in °C

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The level is turned into a percentage of the scale. For example, level 45 with scale
            // 100 gives 45.0.
            batteryLevel = (level * 100f) / scale;

            if (batteryListener != null) {
                Log.d(TAG, "onReceive: " + temperature + ", " + batteryLevel);
                batteryListener.onBatteryUpdate(temperature, batteryLevel);
            }

            // Each warning is spoken once until the value moves back across 40. A reading of
            // exactly 40 neither warns nor resets the flag.
            if (temperature > 40 && !temperatureWarned) {
                speaker.speak("อุณหภูมิแบตเตอรี่เกิน 40 องศา", "th");
                temperatureWarned = true;
            } else if (temperature < 40) {
                temperatureWarned = false;
            }

            if (batteryLevel < 40 && !batteryWarned) {
                speaker.speak("แบตเตอรี่มีความจุน้อยกว่า 40 เปอร์เซนต์", "th");
                batteryWarned = true;
            } else if (batteryLevel > 40) {
                batteryWarned = false;
            }
        }

    };

    /**
     * Receives every battery update with temperature in °C and charge in percent.
     */
    public interface BatteryListener {
        void onBatteryUpdate(float temperature, float level);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate...........................................");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy...........................................");
        super.onDestroy();

        if (locationManager != null) {
            try {
                // Any exception is logged, so teardown still goes on to stop the polling loop and
                // unregister the receivers.
                locationManager.removeUpdates(gpsListener);
            } catch (Exception e) {
                Log.i(TAG, "fail to remove location listeners, ignore", e);
            }
        }
        stopCameraCheck();
        if (stopReceiver != null) {
            unregisterReceiver(stopReceiver);
            stopReceiver = null;
        }
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand...........................................");
        // The notification is built once and reused by later start commands.
        if (foregroundNotification == null) {
            createForegroundNotification();
        }
        // startForeground runs on every start command, including the stop action, before that
        // action is handled below.
        startForeground(12345678, foregroundNotification);

        // The guard keeps repeated start commands from registering the receivers twice or posting
        // a second polling loop.
        if (!started) {
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            speaker = new TtsPlayer(this);

            loadSettings();
            loadCameras(); // Only load once at service start
            startCameraCheck();

            IntentFilter intentFilter = new IntentFilter("org.ralmera.speedlimit.service.SpeedLimitService.stopservice");
            stopReceiver = new StopServiceReceiver();
            registerReceiver(stopReceiver, intentFilter);

            started = true;
        }

        // Handle stop foreground intent
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                // This action is sent by tapping the foreground notification.
                case "ACTION_STOP_FOREGROUND_SERVICE":
                    stopForegroundService();
                    Toast.makeText(getApplicationContext(), "หยุดเตือนกล้องจับความเร็ว", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed. In that case
        // the intent may be null, which the check above allows for.
        return START_STICKY;
    }

    private void createForegroundNotification() {
        // Tapping the notification sends the stop action back to this service.
        Intent notificationIntent = new Intent(this, SpeedLimitService.class);
        notificationIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code and
        // intent before creating this one.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_01");
        builder.setContentTitle("เตือนกล้องจับความเร็ว");
        builder.setContentText("แอพเตือนกล้องจับความเร็วกำลังทำงาน...กดเพื่อปิดการทำงาน");
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setSmallIcon(R.drawable.ic_status_bar);
        builder.setContentIntent(pendingIntent);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.launcher);
        builder.setLargeIcon(icon);
        foregroundNotification = builder.build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The same id as startForeground is used, so the service posts a single notification.
        notificationManager.notify(12345678, foregroundNotification);
    }

    // init location manager
    private void initializeLocationManager() {
        Log.i(TAG, "initializeLocationManager...........................................");
        if(locationManager == null) {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * Each call replaces both sets with fresh reads from their databases. Callers holding the old
     * sets from getCameras or getMyCameras keep the old objects.
     */
    private void loadCameras() {
        Log.i(TAG, "loadCoEntries...........................................");
        cameras = new CoordinateDatabase(this).getAllCoordinates();
        Log.d(TAG, "entries: " + cameras);
        myCameras = new MyCoordinateDatabase(this).getMyCoordinates();
        Log.d(TAG, "myCoEntries: " + myCameras);
    }

    private void startCameraCheck() {
        Log.d(TAG, "startCheckingCamera()...............");
        // The first pass runs after 1 second. The runnable itself schedules every pass after that,
        // 2 seconds apart.
        handler.postDelayed(cameraCheckRunnable, 1000);
    }

    private void stopCameraCheck() {
        Log.d(TAG, "stopCheckingCamera()...............");
        // removeCallbacks drops the pending post, which is the only thing keeping the loop alive.
        handler.removeCallbacks(cameraCheckRunnable);
    }

    /**
     * Location updates and polling are stopped before the service leaves the foreground and asks
     * to stop itself. The stop receiver is unregistered and nulled so onDestroy skips it.
     */
    private void stopForegroundService() {
        Log.i(TAG, "stopForegroundService...........................................");
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
        }
        stopCameraCheck();
        stopForeground(true);
        stopSelf();
        if (stopReceiver != null) {
            unregisterReceiver(stopReceiver);
            stopReceiver = null;
        }
    }

    /**
     * Stops the service when the stop action string arrives, matching the filter registered in
     * onStartCommand.
     */
    class StopServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "SpeedLimitReceiver..........................onReceive........................");
            if (TextUtils.equals(intent.getAction(), "org.ralmera.speedlimit.service.SpeedLimitService.stopservice")) {
                stopForegroundService();
            }
        }
    }


    public boolean isAlertEnabled() {
        return alertEnabled;
    }

    /**
     * Speed thresholds are stored as strings, and an empty string falls back to the same default
     * as a missing key. For example, a missing "limitSpeed" and a value of "" both give 100.
     */
    public void loadSettings() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String alertSpeedStr = sharedPreferences.getString("alertSpeed", "90");
        String limitSpeedStr = sharedPreferences.getString("limitSpeed", "100");
        String exceedSpeedStr = sharedPreferences.getString("exceedSpeed", "120");
        alertSpeed = Integer.valueOf(alertSpeedStr.isEmpty() ? "90" : alertSpeedStr);
        limitSpeed = Integer.valueOf(limitSpeedStr.isEmpty() ? "100" : limitSpeedStr);
        exceedSpeed = Integer.valueOf(exceedSpeedStr.isEmpty() ? "120" : exceedSpeedStr);

        alertDistance = sharedPreferences.getInt("PREF_ALERT_DISTANCE", 500);
        this.speedSound = sharedPreferences.getString("speedAlertSound", "ตืด ตืด ตืด(สั้นๆ)");
        // If no sound name matches, soundToneType and soundIndex keep their earlier values, which are
        // 0 on the first load. When several entries share a name, the last match wins.
        for (AlertSounds.AlertSound sound : AlertSounds.sounds) {
            if (sound.getName().equals(speedSound)) {
                soundToneType = sound.getToneType();
                soundIndex = sound.getIndex();
            }
        }
    }

    /**
     * Stopping before reloading keeps a single polling loop alive, since startCameraCheck posts
     * without removing anything.
     */
    public void restartCameraCheck() {
        stopCameraCheck();
        loadCameras();
        startCameraCheck();
    }

    /**
     * Requests GPS fixes at most every 1000 ms with no minimum distance. A missing permission or a
     * missing provider is only logged, and no fixes then arrive.
     */
    public void startTracking() {
        Log.i(TAG, "startTracking...........................................");
        initializeLocationManager();
        gpsListener = new GpsLocationListener(LocationManager.GPS_PROVIDER);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0, gpsListener);
        } catch (SecurityException e) {
            Log.i(TAG, "fail to request location update, ignore", e);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "gps provider does not exist " + e.getMessage());
        }
    }

    /**
     * On Android O and above, the method scans this app's tasks for one whose top activity is
     * MainActivity. Below O, it inspects only the topmost running task.
     */
    public boolean isMainActivityOnTop() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            // For Android Oreo and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                for (ActivityManager.AppTask task : appTasks) {
                    if (task.getTaskInfo().topActivity != null &&
                            task.getTaskInfo().topActivity.getClassName().equals(MainActivity.class.getName())) {
                        return true;
                    }
                }
            } else {
                // For Android versions below Oreo
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                ComponentName topActivity = runningTasks.get(0).topActivity;
                if (topActivity != null && topActivity.getClassName().equals(MainActivity.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public Set<CoordinateEntry> getMyCameras() {
        return this.myCameras;
    }

    public boolean isCameraNearby() {
        return cameraNearby;
    }

    private class GpsLocationListener implements LocationListener {

        public GpsLocationListener(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            if (locationCallback != null) {
                locationCallback.onLocationChanged(location);
            }

            // calc speed
            float actualSpeed = location.getSpeed() * 3.6f; // m/s to km/h

            // check speed
            checkSpeed(actualSpeed);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled: " + provider);
            Toast.makeText(getApplicationContext(), "หยุดเตือนกล้องจับความเร็ว", Toast.LENGTH_LONG).show();
            if (isMainActivityOnTop()) {
                Log.d(TAG, "kill activities.............................. " + provider);
                Intent intent = new Intent("org.ralmera.speedlimit.MainActivity.destroyActivity");
                sendBroadcast(intent);
            }

            Log.d(TAG, "stop service.............................: " + provider);
            stopForegroundService();
            final Intent i = new Intent(SpeedLimitService.this, SpeedLimitService.class);
            i.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            stopService(i);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled: " + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    Log.d(TAG, "onStatusChanged: OUT_OF_SERVICE");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.d(TAG, "onStatusChanged: TEMPORARILY_UNAVAILABLE");
                    break;
                case LocationProvider.AVAILABLE:
                    Log.d(TAG, "onStatusChanged: AVAILABLE");
                    break;
            }
        }
    }

    /**
     * Clients binding locally get the service instance itself, so they can call its public setters
     * and getters directly.
     */
    public class LocalBinder extends Binder {
        public SpeedLimitService getService() {
            return SpeedLimitService.this;
        }
    }

    /**
     * Speed falls into one of four bands: below alertSpeed, between alertSpeed and limitSpeed,
     * between limitSpeed and exceedSpeed, or above exceedSpeed. With the defaults 90, 100 and 120,
     * a speed of 95 plays playTone and speaks 90, 105 plays playToneFrequency and speaks 100, and
     * 130 plays playToneTimed and speaks 120. Entering a band sets the flags of every lower band,
     * so slowing from 130 to 105 does not repeat the 100 alert, while speeding back past 120 does
     * repeat the 120 alert. A speed exactly equal to a threshold matches no branch and leaves the
     * flags unchanged.
     */
    private void checkSpeed(float actualSpeed) {
        String message = "";
        if (actualSpeed < alertSpeed) {
            level1Alerted = false;
            level2Alerted = false;
            level3Alerted = false;
        } else if (actualSpeed > alertSpeed && actualSpeed < limitSpeed) {
            if (!level1Alerted) {
                if (alertEnabled) {
                    AlertSounds.playTone(soundIndex, soundToneType);
                    message = String.format("ความเร็วแจ้งเตือน %d", alertSpeed);
                    speaker.speak(message, "th");
                }
            }
            level1Alerted = true;
            level2Alerted = false;
            level3Alerted = false;
        } else if (actualSpeed > limitSpeed && actualSpeed < exceedSpeed) {
            if (!level2Alerted) {
                if (alertEnabled) {
                    AlertSounds.playToneFrequency(soundIndex, soundToneType);
                    message = String.format("ความเร็วแจ้งเตือน %d", limitSpeed);
                    speaker.speak(message, "th");
                }
            }
            level1Alerted = true;
            level2Alerted = true;
            level3Alerted = false;
        } else if (actualSpeed > exceedSpeed) {
            if (!level3Alerted) {
                if (alertEnabled) {
                    AlertSounds.playToneTimed(soundIndex, soundToneType);
                    message = String.format("ความเร็วแจ้งเตือน %d", exceedSpeed);
                    speaker.speak(message, "th");
                }
            }
            level1Alerted = true;
            level2Alerted = true;
            level3Alerted = true;
        }
    }

    /**
     * Implemented by a client that wants each fix and each polling pass's lastLocation.
     */
    public interface LocationCallback {
        void onLocationChanged(Location location);
    }

    /**
     * Only one callback is held. A new call replaces the previous one, and null stops delivery.
     */
    public void setLocationCallback(LocationCallback callback) {
        this.locationCallback = callback;
    }

    public Set<CoordinateEntry> getCameras() {
        return cameras;
    }

    /**
     * Disabling silences tones and speech for speed and cameras only. Battery warnings still
     * speak, and the alert flags keep updating.
     */
    public void setAlertEnabled(boolean alertEnabled) {
        this.alertEnabled = alertEnabled;
    }

    /**
     * Only one listener is held, and a new call replaces the previous one.
     */
    public void setBatteryListener(BatteryListener listener) {
        this.batteryListener = listener;
    }

}

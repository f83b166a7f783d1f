/*
 * Runs the map screen, which starts and binds SpeedLimitService in onCreate. Once bound, it
 * registers itself for location and battery callbacks, starts tracking when fine location is
 * granted, and draws the markers. Markers need both the map and the service, which arrive in
 * either order, so each arrival tries showMarkers. Changes to the stored points, from the add
 * dialog or a sync, go through reloadPoints, which restarts the service's camera check and
 * redraws. onDestroy undoes the receiver, preference listener, callbacks and binding set up in
 * onCreate.
 */
package org.ralmera.speedlimit.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.config.AppState;
import org.ralmera.speedlimit.db.MyCoordinateDatabase;
import org.ralmera.speedlimit.fragment.AboutFragment;
import org.ralmera.speedlimit.fragment.AppRaterFragment;
import org.ralmera.speedlimit.fragment.MarkerInfoFragment;
import org.ralmera.speedlimit.fragment.SettingsFragment;
import org.ralmera.speedlimit.fragment.SubscribeFragment;
import org.ralmera.speedlimit.fragment.SyncDialogFragment;
import org.ralmera.speedlimit.fragment.coname.AnnouncementDialogFragment;
import org.ralmera.speedlimit.fragment.coname.CoordinateDialogFragment;
import org.ralmera.speedlimit.fragment.coname.MemberDialogFragment;
import org.ralmera.speedlimit.model.CoordinateEntry;
import org.ralmera.speedlimit.model.MyCoordinateEntry;
import org.ralmera.speedlimit.service.SpeedLimitService;
import org.ralmera.speedlimit.task.VersionCheckTask;
import org.ralmera.speedlimit.util.AppRater;

/**
 * The map screen: starts and binds SpeedLimitService, shows its cameras and the user's own points,
 * the current speed and the battery, and opens the panels.
 */
public class MainActivity extends FragmentActivity
        implements SpeedLimitService.LocationCallback, SpeedLimitService.BatteryListener {

    private static final String TAG = MainActivity.class.getName();
    /**
     * Request code matched in onRequestPermissionsResult to tell this request from any other.
     */
    private static final int REQUEST_LOCATION = 1;

    /**
     * Null until onServiceConnected and again after a disconnect, so every use checks it first.
     */
    private SpeedLimitService service;
    private GoogleMap map;
    private TextView statusText;
    private TextView batteryText;
    /**
     * Last non-null fix; addPoint uses it to prefill the coordinate dialog.
     */
    private Location lastLocation;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast holds only for the service's in-process LocalBinder.
            service = ((SpeedLimitService.LocalBinder) binder).getService();
            service.setLocationCallback(MainActivity.this);
            service.setBatteryListener(MainActivity.this);
            // Tracking starts here only if permission is already granted; otherwise
            // onRequestPermissionsResult starts it once the user allows.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                service.startTracking();
            } else {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            }
            // The map may already be ready here; if not, onMapReady draws the markers instead.
            showMarkers();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so later calls skip the service instead of using one that is gone.
            service = null;
        }
    };

    private final BroadcastReceiver destroyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    // The running service takes new settings at once.
    private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                    // A change made before the service binds is not pushed; the check avoids a
                    // null call.
                    if (service != null) {
                        service.loadSettings();
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        statusText = findViewById(R.id.status_text);
        batteryText = findViewById(R.id.battery_text);
        // Passing null shows the waiting-for-GPS text until the first fix; statusText must be
        // found before this call.
        onLocationChanged(null);

        ((MapView) findViewById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The map arrives asynchronously; until then map stays null and showMarkers
                // returns early.
                map = googleMap;
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        showMarkerInfo(marker);
                        // Returning true consumes the click, so the map's default info window and
                        // camera move don't happen.
                        return true;
                    }
                });
                showMarkers();
            }
        });

        // Any sender of this action closes the screen; the receiver is unregistered in onDestroy.
        registerReceiver(destroyReceiver, new IntentFilter("org.ralmera.speedlimit.MainActivity.destroyActivity"));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener lives in a field because SharedPreferences keeps only a weak reference to
        // registered listeners.
        preferences.registerOnSharedPreferenceChangeListener(settingsListener);

        Intent intent = new Intent(this, SpeedLimitService.class);
        // Starting as well as binding keeps the service running after onDestroy unbinds it, until
        // it is stopped.
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);

        if (!preferences.getBoolean("announcement_shown", false)) {
            new AnnouncementDialogFragment().show(getSupportFragmentManager(), "announcement");
        }
        // onAppLaunched counts a launch on every onCreate, including each recreation of this
        // activity.
        if (AppRater.onAppLaunched(this)) {
            showPanel(new AppRaterFragment());
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(destroyReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(settingsListener);
        // Callbacks are cleared before unbinding so the service, which keeps running, doesn't call
        // into this destroyed activity.
        if (service != null) {
            service.setLocationCallback(null);
            service.setBatteryListener(null);
        }
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With service null the grant isn't acted on here; a later onServiceConnected sees the
        // granted permission and starts tracking.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && service != null) {
            service.startTracking();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            statusText.setText("รอสัญญาณ GPS...");
            return;
        }
        lastLocation = location;
        // getSpeed is in m/s; times 3.6 gives km/h, rounded: 13.9 m/s becomes 50.
        String status = String.format("ความเร็ว %d กม./ชม.", Math.round(location.getSpeed() * 3.6f));
        // The nearby-camera note is added only while the service is bound.
        if (service != null && service.isCameraNearby()) {
            status += " • กล้องจับความเร็วใกล้ๆ";
        }
        statusText.setText(status);
    }

    @Override
    public void onBatteryUpdate(float temperature, float level) {
        // Level prints with no decimals and a percent sign, temperature with one decimal: level 80
        // and 31.0 show as 80% and 31.0 °C.
        batteryText.setText(String.format("แบตเตอรี่ %.0f%% • %.1f °C", level, temperature));
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Removes only the marker from the map; the camera check restarts so the service's alerts
     * reread the stored points.
     */
    public void removeUserMarker(Marker marker, CoordinateEntry entry) {
        Log.d(TAG, "removeUserMarker: " + entry);
        marker.remove();
        if (service != null) {
            service.restartCameraCheck();
        }
    }

    /** After the stored points changed: the service's alerts and the markers read them anew. */
    private void reloadPoints() {
        if (service != null) {
            service.restartCameraCheck();
        }
        showMarkers();
    }

    private void showMarkers() {
        if (map == null || service == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate markers.
        map.clear();
        // Shared cameras and own points are drawn with the same default marker.
        for (CoordinateEntry entry : service.getCameras()) {
            addMarker(entry);
        }
        for (CoordinateEntry entry : service.getMyCameras()) {
            addMarker(entry);
        }
    }

    private void addMarker(CoordinateEntry entry) {
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(entry.getLat(), entry.getLng())));
        // The entry rides on the marker so showMarkerInfo can read it back with a cast.
        marker.setTag(entry);
    }

    private void showMarkerInfo(Marker marker) {
        MarkerInfoFragment fragment = new MarkerInfoFragment();
        fragment.setActivity(this);
        // commitNow attaches the fragment synchronously, so showMarker below runs on an attached
        // fragment; a plain commit would defer it.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.fragment_container, fragment)
                .commitNow();
        fragment.showMarker(marker, (CoordinateEntry) marker.getTag());
    }

    private void showPanel(Fragment panel) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.fragment_container, panel)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With no service bound, the alerts item shows as checked.
        menu.findItem(R.id.menu_alerts).setChecked(service == null || service.isAlertEnabled());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add_point) {
            addPoint();
        } else if (id == R.id.menu_alerts) {
            // Without a service the tap changes nothing but is still reported as handled.
            if (service != null) {
                service.setAlertEnabled(!service.isAlertEnabled());
                item.setChecked(service.isAlertEnabled());
            }
        } else if (id == R.id.menu_sync) {
            syncDatabase();
        } else if (id == R.id.menu_settings) {
            SettingsFragment settings = new SettingsFragment();
            // Settings goes through the platform fragment manager, not the support one, and onto
            // the back stack so Back removes it.
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, settings)
                    .addToBackStack(null).commit();
            // Running the transaction now makes getView non-null for the background line below.
            getFragmentManager().executePendingTransactions();
            settings.getView().setBackgroundColor(Color.WHITE);
        } else if (id == R.id.menu_subscription) {
            // limitResults picks the member dialog; otherwise the subscribe panel opens.
            if (AppState.limitResults) {
                new MemberDialogFragment().show(getSupportFragmentManager(), "member");
            } else {
                showPanel(new SubscribeFragment());
            }
        } else if (id == R.id.menu_about) {
            showPanel(new AboutFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void addPoint() {
        final CoordinateDialogFragment dialog = new CoordinateDialogFragment();
        // With no fix yet, the dialog starts at latitude 0, longitude 0.
        dialog.setLatLng(lastLocation == null ? new LatLng(0, 0)
                : new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        dialog.setListener(new CoordinateDialogFragment.OnLatLngListener() {
            @Override
            public void onLatLngPicked(LatLng latLng) {
                MyCoordinateDatabase database = new MyCoordinateDatabase(MainActivity.this);
                CoordinateEntry entry = new MyCoordinateEntry();
                entry.setLat(latLng.latitude);
                entry.setLng(latLng.longitude);
                // The label numbers the new point after those already stored: with 2 stored, it
                // gets 3.
                entry.setDescription(String.format("จุดของฉัน %d", database.countCoordinates() + 1));
                database.saveCoordinate(entry);
                // Reloading after the save lets the service's alerts and the map include the new
                // point.
                reloadPoints();
                dialog.dismissAnimated();
            }
        });
        dialog.show(getSupportFragmentManager(), "coordinate");
    }

    private void syncDatabase() {
        final SyncDialogFragment dialog = new SyncDialogFragment();
        dialog.show(getSupportFragmentManager(), "sync");
        new VersionCheckTask(this, new VersionCheckTask.OnFinishedListener() {
            @Override
            public void onFinished() {
                // dismissAllowingStateLoss because the task may finish after the activity saved
                // its state, where a plain dismiss throws.
                dialog.dismissAllowingStateLoss();
                // Reloading brings the synced data into the service's camera check and the
                // markers.
                reloadPoints();
            }
        }).execute("http://updates.example/speedlimit/SpeedLimit.db", "SpeedLimit.db", "USER");
    }
}

package org.ralmera.speedlimit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.ralmera.speedlimit.activity.MainActivity;
import org.ralmera.speedlimit.config.AppState;
import org.ralmera.speedlimit.db.CoordinateDatabase;
import org.ralmera.speedlimit.db.MyCoordinateDatabase;
import org.ralmera.speedlimit.model.CoordinateEntry;
import org.ralmera.speedlimit.model.MyCoordinateEntry;
import org.ralmera.speedlimit.service.SpeedLimitService;
import org.ralmera.speedlimit.start.AppHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Starts the app as AppHost does and drives it as a user and the device would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected AppHost host;
    protected MainActivity main;
    protected SpeedLimitService service;
    private final List<DataSource> spoken = new ArrayList<>();

    @Before
    public void listen() {
        AppState.limitResults = false; // static: it outlives a test
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            spoken.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    protected void launch() throws Exception {
        host = AppHost.launch();
        main = (MainActivity) host.main.get();
        service = (SpeedLimitService) host.service.get();
    }

    /** How often the app has said the text: TtsPlayer hands each phrase to MediaPlayer as a URL. */
    protected int said(String text) throws Exception {
        return Collections.frequency(spoken, DataSource.toDataSource(
                "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl=th&q=" + URLEncoder.encode(text, "UTF-8")));
    }

    protected int saidAnything() {
        return spoken.size();
    }

    /** A GPS fix at the point, moving at kmh, a second after the last one (the app asks for one a second). */
    protected void drive(double lat, double lng, float kmh) {
        pass(1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setSpeed(kmh / 3.6f);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(fix);
        idle();
    }

    protected LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A touch on the view, down and up, for the views that act on touch. */
    protected void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A tap on the map at the point. */
    protected void tapMap(double lat, double lng) {
        Point p = main.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        View map = main.findViewById(R.id.map);
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle();
    }

    /** A row of the shared camera table, as a synced database brings it. */
    protected void addCamera(String type, double lat, double lng, String province) {
        ContentValues row = new ContentValues();
        row.put("type", type);
        row.put("lat", lat);
        row.put("lng", lng);
        row.put("province", province);
        SQLiteDatabase database = new CoordinateDatabase(app).getWritableDatabase();
        database.insert("coordinate", null, row);
        database.close();
    }

    protected void addOwnPoint(String description, double lat, double lng) {
        CoordinateEntry entry = new MyCoordinateEntry();
        entry.setDescription(description);
        entry.setLat(lat);
        entry.setLng(lng);
        new MyCoordinateDatabase(app).saveCoordinate(entry);
    }
}

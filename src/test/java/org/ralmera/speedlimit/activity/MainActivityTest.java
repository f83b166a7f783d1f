/*
 * Launches the main screen and checks that location tracking starts. Without the fine-location
 * grant a permission request is recorded, and with it none is; in both cases a location update
 * listener is registered. The first test also pins the initial status and battery text, and shows
 * a speed reading after a drive at 50 that stays the same after two more passes, with no camera
 * nearby.
 */
package org.ralmera.speedlimit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;

public class MainActivityTest extends AppTestSupport {

    /**
     * Reads the main screen's status line as plain text, which each status assertion below
     * compares.
     */
    private String status() {
        return ((TextView) main.findViewById(R.id.status_text)).getText().toString();
    }

    @Test
    public void theLauncherOpensTheMainScreenWhichTracksOnceLocationIsAllowed() throws Exception {
        launch();
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        assertFalse(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
        assertEquals("รอสัญญาณ GPS...", status());
        assertEquals("แบตเตอรี่ 80% • 31.0 °C", ((TextView) main.findViewById(R.id.battery_text)).getText().toString());

        drive(13.7, 100.5, 50);
        assertEquals("ความเร็ว 50 กม./ชม.", status());
        pass(2);
        assertEquals("ความเร็ว 50 กม./ชม.", status());
        assertFalse(service.isCameraNearby());
    }

    @Test
    public void aLocationPermissionAlreadyGrantedIsNotAskedFor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        // With the grant stored before launch, no request is recorded, yet a listener is still
        // registered.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertFalse(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }
}

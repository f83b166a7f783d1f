/*
 * Tests the background service's spoken and tone alerts, feeding it location fixes and battery
 * broadcasts and counting what it says and plays. Speed alerts come in bands above 90, 100 and 120
 * that each sound once on entry and re-arm after the speed drops below them; camera and own-point
 * alerts fire within 500 metres, once per approach; battery heat over 40 °C and charge under 40%
 * are each spoken once until they recover. Further tests cover the alerts menu switch, the member
 * gate on shared cameras, the foreground notification, the stop broadcast, GPS turned off and a
 * service destroyed by the system.
 */
package org.ralmera.speedlimit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.ToneGenerator;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.config.AppState;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;

public class SpeedLimitServiceTest extends AppTestSupport {

    private static final double LAT = 13.7370, LNG = 100.5600;
    // About 200 m north of the point, and about 5.5 km north of it.
    private static final double NEAR = LAT + 0.0018, FAR = LAT + 0.05;

    /**
     * Matches type and exact duration both, so bands that share a tone type are told apart by
     * length, such as 300 ms against 2000 ms.
     */
    private int tones(int type, long ms) {
        int n = 0;
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            if (tone.type() == type && tone.duration().equals(Duration.ofMillis(ms))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void eachSpeedBandSoundsOncePerEntryAndSlowingDownRearms() throws Exception {
        launch();
        drive(LAT, LNG, 95);
        // A second reading inside the same band is silent, so each band speaks once per entry.
        drive(LAT, LNG, 97);
        assertEquals(1, said("ความเร็วแจ้งเตือน 90"));
        assertEquals(1, tones(ToneGenerator.TONE_PROP_BEEP2, 300));

        drive(LAT, LNG, 110);
        pass(2);
        assertEquals(1, said("ความเร็วแจ้งเตือน 100"));
        // One 300 ms beep from the first band plus three more here makes four.
        assertEquals(4, tones(ToneGenerator.TONE_PROP_BEEP2, 300)); // repeated three times

        drive(LAT, LNG, 130);
        assertEquals(1, said("ความเร็วแจ้งเตือน 120"));
        // Above 120 the beep lengthens to 2000 ms.
        assertEquals(1, tones(ToneGenerator.TONE_PROP_BEEP2, 2000));

        drive(LAT, LNG, 110); // down a band: the top one re-arms, this one stays quiet
        drive(LAT, LNG, 130);
        assertEquals(1, said("ความเร็วแจ้งเตือน 100"));
        assertEquals(2, said("ความเร็วแจ้งเตือน 120"));

        // Dropping to 50 leaves every band, so 95 speaks the first band's phrase a second time.
        drive(LAT, LNG, 50);
        drive(LAT, LNG, 95);
        assertEquals(2, said("ความเร็วแจ้งเตือน 90"));
    }

    @Test
    public void aSpeedEqualToAThresholdChangesNothing() throws Exception {
        launch();
        // Exactly 90 is not above the threshold, so nothing is said; going back to 95 from 100 is
        // not a new entry either.
        drive(LAT, LNG, 90);
        assertEquals(0, saidAnything());
        drive(LAT, LNG, 95);
        drive(LAT, LNG, 100); // still counts as the alert band
        drive(LAT, LNG, 95);
        assertEquals(1, said("ความเร็วแจ้งเตือน 90"));
        assertEquals(0, said("ความเร็วแจ้งเตือน 100"));
    }

    @Test
    public void alertsSwitchedOffFromTheMenuStaySilent() throws Exception {
        launch();
        host.select(R.id.menu_alerts);
        assertFalse(service.isAlertEnabled());
        drive(LAT, LNG, 130);
        assertEquals(0, saidAnything());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        // Selecting the item again switches alerts back on, after which going above 120 speaks
        // that band once.
        host.select(R.id.menu_alerts);
        drive(LAT, LNG, 50);
        drive(LAT, LNG, 130);
        assertEquals(1, said("ความเร็วแจ้งเตือน 120"));
    }

    @Test
    public void aSharedCameraAlertsOncePerApproachWithItsRoadLimit() throws Exception {
        AppState.limitResults = true;
        addCamera("LOCAL", LAT, LNG, "กรุงเทพมหานคร");
        launch();
        // NEAR is about 200 m from the camera, inside the 500 m range; six passes still yield one
        // phrase with the road's limit and one 1000 ms alert tone, and the status line names the
        // camera.
        drive(NEAR, LNG, 40);
        pass(6);
        String phrase = "พบตำแหน่งแจ้งเตือนในระยะ 500 เมตร ความเร็วกำหนด 60";
        assertEquals(1, said(phrase));
        assertEquals(1, tones(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 1000));
        assertTrue(((TextView) main.findViewById(R.id.status_text)).getText().toString().contains("กล้อง"));

        // Moving about 5.5 km away clears the nearby state, so coming back counts as a new
        // approach and speaks again.
        drive(FAR, LNG, 40);
        pass(2);
        assertFalse(service.isCameraNearby());
        drive(NEAR, LNG, 40);
        pass(2);
        assertEquals(2, said(phrase));
    }

    @Test
    public void theSharedCamerasAreReadOnlyThroughTheMemberGate() throws Exception {
        // With the gate flag left false the tollway camera is not loaded, so the service's list is
        // empty and it stays silent.
        addCamera("TOLLWAY", LAT, LNG, null);
        launch();
        drive(NEAR, LNG, 40);
        pass(2);
        assertTrue(service.getCameras().isEmpty());
        assertEquals(0, saidAnything());
    }

    @Test
    public void anOwnPointIsAnnouncedByItsName() throws Exception {
        // An own point needs no gate, and its name goes into the spoken phrase.
        addOwnPoint("หน้าโรงเรียน", LAT, LNG);
        launch();
        drive(NEAR, LNG, 40);
        pass(2);
        assertEquals(1, said("พบตำแหน่งแจ้งเตือน หน้าโรงเรียน ในระยะ 500 เมตร"));
    }

    /**
     * Temperature is in tenths of a degree, and a scale of 100 makes the level a percentage; idle
     * lets the receivers run.
     */
    private void battery(int tenthsOfDegree, int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
    }

    @Test
    public void batteryHeatAndLowChargeAreEachSpokenOnceUntilTheyRecover() throws Exception {
        launch();
        String hot = "อุณหภูมิแบตเตอรี่เกิน 40 องศา", low = "แบตเตอรี่มีความจุน้อยกว่า 40 เปอร์เซนต์";
        battery(415, 80);
        // 415 tenths shows as 41.5 °C, with the level as a percentage.
        assertEquals("แบตเตอรี่ 80% • 41.5 °C", ((TextView) main.findViewById(R.id.battery_text)).getText().toString());
        battery(420, 80);
        battery(400, 40); // exactly at both thresholds: neither warns nor re-arms
        // Heat, over 40 since the first broadcast, is spoken just once across these four, and low
        // charge once at 30%.
        battery(420, 30);
        assertEquals(1, said(hot));
        assertEquals(1, said(low));
        // 39.0 °C and 50% sit below and above the thresholds, re-arming both, so the next hot, low
        // reading speaks each again.
        battery(390, 50);
        battery(420, 30);
        assertEquals(2, said(hot));
        assertEquals(2, said(low));
    }

    @Test
    public void theForegroundNotificationStopsTheAlertsWhenTapped() throws Exception {
        launch();
        // The service runs in the foreground with a notification on channel_01, a channel that
        // also has to exist in the notification manager.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("channel_01", notification.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("channel_01"));

        // Sending the notification's content intent must make the service stop itself, show a
        // toast and remove its location listener.
        notification.contentIntent.send();
        host.deliverServiceStarts();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("หยุดเตือนกล้องจับความเร็ว", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theStopBroadcastStopsTheService() throws Exception {
        launch();
        // This action string is the broadcast the service stops on.
        app.sendBroadcast(new Intent("org.ralmera.speedlimit.service.SpeedLimitService.stopservice"));
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aServiceThatAndroidStopsNoLongerChecksOrSpeaks() throws Exception {
        addOwnPoint("หน้าโรงเรียน", LAT, LNG);
        launch();
        drive(NEAR, LNG, 40); // the fix comes in between two checks
        // Once the service is destroyed, neither the pending check nor a low-charge broadcast may
        // lead to speech.
        host.service.destroy();
        battery(310, 30);
        pass(6);
        assertEquals(0, saidAnything());
    }

    @Test
    public void turningGpsOffStopsTheServiceAndClosesTheMainScreen() throws Exception {
        launch();
        // Disabling the GPS provider must stop the service and finish the main activity.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(main.isFinishing());
    }
}

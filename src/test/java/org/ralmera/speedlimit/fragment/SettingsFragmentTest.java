/*
 * Opens the preference screen from the menu and edits preferences through their own dialogs, the
 * way a user would, then checks both the summary line and the effect on the running service. An
 * edit dialog is opened by clicking its preference, filled through its EditText and confirmed with
 * the positive button; a list preference is answered by clicking an item in the dialog's list. The
 * settings screen is a framework PreferenceFragment, so it is looked up through getFragmentManager
 * rather than the support manager used for the other panels.
 */
package org.ralmera.speedlimit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.ToneGenerator;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;

public class SettingsFragmentTest extends AppTestSupport {

    private PreferenceFragment settings;

    private void openSettings() throws Exception {
        launch();
        host.select(R.id.menu_settings);
        settings = (PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private AlertDialog open(String key) {
        DialogPreference preference = (DialogPreference) settings.findPreference(key);
        // performClick needs the screen that owns the preference; idle then lets the dialog show
        // before it is read back.
        preference.performClick(settings.getPreferenceScreen());
        idle();
        return (AlertDialog) preference.getDialog();
    }

    private void type(String key, String text) {
        AlertDialog dialog = open(key);
        ((EditTextPreference) settings.findPreference(key)).getEditText().setText(text);
        // The positive button is what commits the typed text to the preference.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String summary(String key) {
        return settings.findPreference(key).getSummary().toString();
    }

    @Test
    public void aNewSpeedShowsAsSummaryAndTheRunningServiceUsesIt() throws Exception {
        openSettings();
        assertEquals("ค่าปัจจุบัน: 90 กม./ชม.", summary("alertSpeed"));
        type("alertSpeed", "70");
        assertEquals("ค่าปัจจุบัน: 70 กม./ชม.", summary("alertSpeed"));
        // 75 is over the new 70 but not over the default 90, so the one alert heard shows the
        // running service picked up the change.
        drive(13.7, 100.5, 75);
        assertEquals(1, said("ความเร็วแจ้งเตือน 70"));
    }

    @Test
    public void anEmptySpeedIsRefused() throws Exception {
        openSettings();
        type("limitSpeed", "");
        // An empty entry is refused: the summary keeps the default 100 and the stored string does
        // not become empty.
        assertEquals("ค่าปัจจุบัน: 100 กม./ชม.", summary("limitSpeed"));
        assertEquals("100", PreferenceManager.getDefaultSharedPreferences(app).getString("limitSpeed", "100"));
    }

    @Test
    public void aChosenSoundIsPreviewedAndThenUsedForAlerts() throws Exception {
        openSettings();
        // Position 1 picks the second sound, which is previewed at once as an 800 ms proprietary
        // beep.
        open("speedAlertSound").getListView().performItemClick(null, 1, 1);
        idle();
        ShadowToneGenerator.Tone preview = ShadowToneGenerator.getPlayedTones().get(0);
        assertEquals(ToneGenerator.TONE_PROP_BEEP, preview.type());
        assertEquals(Duration.ofMillis(800), preview.duration());

        drive(13.7, 100.5, 95);
        // Driving at 95 plays one more tone, equal to the preview, so alerts use the chosen sound.
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        assertTrue(ShadowToneGenerator.getPlayedTones().get(1).equals(preview));
    }
}

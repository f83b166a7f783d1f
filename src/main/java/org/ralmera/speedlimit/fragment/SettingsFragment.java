/*
 * Builds the settings screen from the preferences XML resource and attaches behavior to four of
 * its entries. The alert sound list is filled from AlertSounds at creation, and choosing an entry
 * plays that sound once as a preview before the choice is stored. The three speed entries share
 * one change listener that refuses empty input and rewrites the summary, while updateSummaries
 * sets their first summaries from the stored values or their defaults.
 */
package org.ralmera.speedlimit.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.util.AlertSounds;

public class SettingsFragment extends PreferenceFragment {

    /**
     * Returning false from the listener drops the edit, so an empty string is never stored; any
     * other text is kept and echoed in the summary.
     */
    private void bindSummaryListener(final EditTextPreference preference) {
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                String stringValue = (String) o;
                if (stringValue.isEmpty()) {
                    return false;
                }
                preference.setSummary(String.format("ค่าปัจจุบัน: %s กม./ชม.", o));
                return true;
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findPreference call, which finds nothing until the XML entries are
        // added.
        addPreferencesFromResource(R.xml.preferences);
        ListPreference speedAlertSound = (ListPreference) findPreference("speedAlertSound");
        populateSoundEntries(speedAlertSound);
        speedAlertSound.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // Stored values are sound names, so the new value is matched by name; every sound
                // whose name matches is played in turn.
                for(AlertSounds.AlertSound sound : AlertSounds.sounds) {
                    if(sound.getName().equals(o)) {
                        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                        toneGenerator.startTone(sound.getToneType(), sound.getDuration());
                        try {
                            // Object.wait may only be called while holding the object's monitor,
                            // hence the synchronized block; the calling thread stays blocked for
                            // the whole tone.
                            synchronized(toneGenerator) {
                                // Waits for the tone's length in milliseconds, then frees the
                                // generator.
                                toneGenerator.wait(sound.getDuration());
                                toneGenerator.release();
                            }
                        } catch(InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                // Any value is accepted, so the chosen sound is saved even when no name matched.
                return true;
            }
        });
        EditTextPreference alertSpeedPref = (EditTextPreference) findPreference("alertSpeed");
        bindSummaryListener(alertSpeedPref);
        EditTextPreference limitSpeedPref = (EditTextPreference) findPreference("limitSpeed");
        bindSummaryListener(limitSpeedPref);
        EditTextPreference exceedSpeedPref = (EditTextPreference) findPreference("exceedSpeed");
        bindSummaryListener(exceedSpeedPref);
        // The change listeners only run on later edits, so the current stored values are shown
        // here once at creation.
        updateSummaries();
    }

    private void updateSummaries() {
        // Without an attached activity there is no context for the shared preferences, so nothing
        // is updated.
        if(getActivity()==null) return;
        Context context = getActivity().getBaseContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults are 90, 100 and 120 when a key has never been stored; values are strings as
        // written by the text entries.
        findPreference("alertSpeed").setSummary(String.format("ค่าปัจจุบัน: %s กม./ชม.", prefs.getString("alertSpeed", "90")));
        findPreference("limitSpeed").setSummary(String.format("ค่าปัจจุบัน: %s กม./ชม.", prefs.getString("limitSpeed", "100")));
        findPreference("exceedSpeed").setSummary(String.format("ค่าปัจจุบัน: %s กม./ชม.", prefs.getString("exceedSpeed", "120")));
    }

    private void populateSoundEntries(ListPreference pref) {
        int i = 0;
        String[] entries = new String[AlertSounds.sounds.size()];
        String[] entryValues = new String[AlertSounds.sounds.size()];
        for(AlertSounds.AlertSound sound : AlertSounds.sounds) {
            entries[i] = sound.getName();
            // Display text and stored value are both the name, which the sound listener in
            // onCreate matches against.
            entryValues[i] = sound.getName();
            i++;
        }
        pref.setEntries(entries);
        pref.setEntryValues(entryValues);
    }
}

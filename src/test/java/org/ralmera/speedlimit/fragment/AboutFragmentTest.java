/*
 * Checks the About panel opened from the menu. Its text carries the app version and the camera
 * database date stored under lastDBDate, its change log opens with the version line, and its close
 * button removes it from the fragment container.
 */
package org.ralmera.speedlimit.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;

public class AboutFragmentTest extends AppTestSupport {

    @Test
    public void aboutShowsVersionAndDatabaseDateAndTheChangelogThenCloses() throws Exception {
        // commit writes synchronously, so the date is already stored when launch builds the
        // screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastDBDate", "Tue, 15 Dec 2026 08:00:00 ICT").commit();
        launch();
        host.select(R.id.menu_about);
        AboutFragment about = (AboutFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        String text = ((TextView) about.getView().findViewById(R.id.about_textView)).getText().toString();
        assertTrue(text, text.contains("เวอร์ชัน 1.0") && text.contains("ฐานข้อมูลกล้อง: Tue, 15 Dec 2026 08:00:00 ICT"));
        String changelog = ((TextView) about.getView().findViewById(R.id.about_change_log_textView)).getText().toString();
        assertTrue(changelog, changelog.startsWith("เวอร์ชัน 1.0\n"));

        touch(about.getView().findViewById(R.id.close_about_dialog));
        // An empty container after the touch shows the panel was removed from it.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}

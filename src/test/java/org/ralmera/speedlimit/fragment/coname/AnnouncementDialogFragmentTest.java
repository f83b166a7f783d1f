/*
 * Checks the startup announcement dialog, found by its announcement tag: it opens on launch, its
 * do-not-show-again control stores announcement_shown as true, its close button dismisses it, and
 * the next launch adds no announcement.
 */
package org.ralmera.speedlimit.fragment.coname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;

public class AnnouncementDialogFragmentTest extends AppTestSupport {

    @Test
    public void theAnnouncementShowsAtStartAndCanBeToldNotToComeBack() throws Exception {
        launch();
        AnnouncementDialogFragment announcement =
                (AnnouncementDialogFragment) main.getSupportFragmentManager().findFragmentByTag("announcement");
        Dialog dialog = announcement.getDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.announcement_textView)).getText().toString().startsWith("ประกาศ"));
        dialog.findViewById(R.id.do_not_show_announcement_again).performClick();
        // The flag is stored on the click itself, before the dialog is closed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("announcement_shown", false));
        touch(dialog.findViewById(R.id.close_announcement_dialog));
        pass(1); // the closing animation
        assertFalse(announcement.isAdded());

        // The second launch sees the stored flag, so no fragment with the tag is added.
        launch();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("announcement"));
    }
}

/*
 * Checks the member dialog shown from the subscription menu item when AppState.limitResults is
 * set. It shows AppState.apiKey and a non-empty start time, its unsubscribe button opens the
 * store's subscription management page for this app's subscription, and its close button removes
 * the dialog once the closing animation has run.
 */
package org.ralmera.speedlimit.fragment.coname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.config.AppState;

public class MemberDialogFragmentTest extends AppTestSupport {

    @Test
    public void membersSeeTheirKeyAndStartTimeAndCanManageTheSubscription() throws Exception {
        // With the gate open the menu item opens this dialog, tagged member, where the closed gate
        // gives the subscribe panel.
        AppState.limitResults = true;
        launch();
        host.select(R.id.menu_subscription);
        MemberDialogFragment member = (MemberDialogFragment) main.getSupportFragmentManager().findFragmentByTag("member");
        Dialog dialog = member.getDialog();
        assertEquals(AppState.apiKey, ((TextView) dialog.findViewById(R.id.id_textview)).getText().toString());
        assertFalse(((TextView) dialog.findViewById(R.id.time_textview)).getText().toString().isEmpty());

        touch(dialog.findViewById(R.id.unsubscribe_button));
        assertEquals("https://play.google.com/store/account/subscriptions?sku=org.ralmera.speedlimit.subscription1&package=org.ralmera.speedlimit",
                shadowOf(main).getNextStartedActivity().getDataString());
        touch(dialog.findViewById(R.id.close_member_dialog));
        pass(1); // the closing animation
        assertFalse(member.isAdded());
    }
}

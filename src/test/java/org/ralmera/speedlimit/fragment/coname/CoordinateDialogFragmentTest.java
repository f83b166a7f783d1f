/*
 * Tests the dialog for adding a point of one's own, opened from the menu after a location fix
 * whose position prefills its fields. Coordinates can be typed in decimal degrees or as degrees,
 * minutes and thousandths of a minute; typing into a degree-minute field switches the radio group
 * to that form. Confirming saves a row to the mycoordinate table, which savedRow reads back, adds
 * a marker to the service and closes the dialog. The street comes from the device geocoder,
 * shadowed in one test, and is stored as ? where no street is found.
 */
package org.ralmera.speedlimit.fragment.coname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.db.MyCoordinateDatabase;
import org.ralmera.speedlimit.fragment.MarkerInfoFragment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CoordinateDialogFragmentTest extends AppTestSupport {

    private CoordinateDialogFragment dialog;

    private void openAtFix(double lat, double lng) throws Exception {
        launch();
        // A zero-speed fix at the chosen spot gives the dialog the position it shows on opening.
        drive(lat, lng, 0);
        host.select(R.id.menu_add_point);
        dialog = (CoordinateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("coordinate");
    }

    private TextView field(int id) {
        return (TextView) dialog.getDialog().findViewById(id);
    }

    private void type(int id, String text) {
        // Focusing before setting text mimics the user editing that field.
        field(id).requestFocus();
        field(id).setText(text);
    }

    private void confirm() {
        field(R.id.close_about_dialog).performClick();
        pass(1); // the closing animation
    }

    /** lat, lng and street of the user's saved point. */
    private String savedRow() {
        SQLiteDatabase database = new MyCoordinateDatabase(app).getReadableDatabase();
        Cursor row = database.rawQuery("SELECT lat, lng, street, description FROM mycoordinate", null);
        assertTrue(row.moveToFirst());
        // Locale.ROOT keeps a dot as the decimal mark in any test locale, so the de test compares
        // the same text; four places turn 13.75 into 13.7500.
        String saved = String.format(Locale.ROOT, "%.4f %.4f %s %s", row.getDouble(0), row.getDouble(1), row.getString(2), row.getString(3));
        row.close();
        database.close();
        return saved;
    }

    /** The device's geocoder, which knows one street for every place. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.getDefault());
            address.setThoroughfare("ถนนสุขุมวิท");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void aPointInDecimalDegreesIsSavedWithItsAddressAndGetsItsMarker() throws Exception {
        openAtFix(13.7, 100.5);
        // The decimal fields show the fix to five places.
        assertEquals("13.70000", field(R.id.my_co_lat).getText().toString());
        type(R.id.my_co_lat, "13.75");
        confirm();

        assertEquals("13.7500 100.5000 ถนนสุขุมวิท จุดของฉัน 1", savedRow());
        assertEquals(1, service.getMyCameras().size());
        assertFalse(dialog.isAdded());
        // Tapping the new point's spot opens its info panel, so the marker is on the map.
        tapMap(13.75, 100.5);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MarkerInfoFragment);
    }

    @Test
    public void aDegreeMinuteEntryIsConvertedAndAPlaceWithoutAddressIsMarked() throws Exception {
        openAtFix(0, 0);
        type(R.id.lat_D_value, "13");
        // Typing a degree value alone switches the form to degree-minute.
        assertEquals(R.id.dmmButton, ((RadioGroup) dialog.getDialog().findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        type(R.id.lat_M_value, "45");
        type(R.id.lat_m_value, "378");
        type(R.id.lng_D_value, "100");
        type(R.id.lng_M_value, "30");
        type(R.id.lng_m_value, "108");
        confirm();
        // 45.378 minutes is 0.7563 degrees and 30.108 minutes is 0.5018, giving 13.7563 and
        // 100.5018; with no geocoder shadow no street is found and ? is stored.
        assertEquals("13.7563 100.5018 ? จุดของฉัน 1", savedRow());
    }

    @Test
    public void aSouthernWesternPointKeepsItsHemispheresInDegreeMinuteForm() throws Exception {
        openAtFix(-13.7563, -100.5018);
        // The degree field shows 13 with no sign for -13.7563, yet after retyping it the saved
        // point stays south and west, so the hemisphere is kept apart from the typed degrees.
        assertEquals("13", field(R.id.lat_D_value).getText().toString());
        type(R.id.lat_D_value, "13");
        confirm();
        assertEquals("-13.7563 -100.5018 ? จุดของฉัน 1", savedRow());
    }

    @Test
    @Config(qualifiers = "de")
    public void aCommaDecimalLocaleConfirmsBothFormsUnchanged() throws Exception {
        // Under the de locale both forms must save: the prefilled decimal form as it stands, then
        // the degree-minute form after a degree edit, making two rows.
        openAtFix(13.7563, 100.5018);
        confirm();
        assertEquals("13.7563 100.5018 ? จุดของฉัน 1", savedRow());

        host.select(R.id.menu_add_point);
        dialog = (CoordinateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("coordinate");
        type(R.id.lat_D_value, "13");
        confirm();
        assertEquals(2, new MyCoordinateDatabase(app).countCoordinates());
    }

    @Test
    public void confirmIsEnabledOnlyWhileEveryFieldOfTheChosenFormIsFilled() throws Exception {
        openAtFix(13.7, 100.5);
        // A blank decimal longitude disables confirm.
        type(R.id.my_co_lng, "");
        assertFalse(field(R.id.close_about_dialog).isEnabled());
        type(R.id.my_co_lng, "100.6");
        assertTrue(field(R.id.close_about_dialog).isEnabled());

        // Once the degree-minute form is in use, a minute field holding only a space counts as
        // empty too.
        type(R.id.lng_M_value, " ");
        assertFalse(field(R.id.close_about_dialog).isEnabled());
        type(R.id.lng_M_value, "30");
        assertTrue(field(R.id.close_about_dialog).isEnabled());
    }
}

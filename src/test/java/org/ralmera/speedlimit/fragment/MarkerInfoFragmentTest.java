/*
 * Tests the panel that a tap on a map marker opens, for a shared camera and for the user's own
 * saved point. A Canvas shadow records every string drawn, so the coordinate label painted on the
 * map thumbnail can be checked; the Before method empties that record because the list is static
 * and outlives each test. The tests cover title and subtitle per marker kind, the hidden delete
 * button for cameras, deleting an own point from both the database and the running service, a
 * comma-decimal locale, and the square image handed to the share dialog.
 */
package org.ralmera.speedlimit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.config.AppState;
import org.ralmera.speedlimit.db.MyCoordinateDatabase;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

public class MarkerInfoFragmentTest extends AppTestSupport {

    /**
     * 0.7370 degrees is 44.22 minutes, 44' and 13.2", and 0.5600 is 33.6 minutes, 33' and 36",
     * which the drawn label shows as N13°44'13" E100°33'36".
     */
    private static final double LAT = 13.7370, LNG = 100.5600;

    private MarkerInfoFragment panel() {
        return (MarkerInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View view(int id) {
        return panel().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Canvas as Robolectric draws it, keeping the text drawn, e.g. on the panel's map thumbnail. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Static, so it is shared by every canvas shadow instance and the test can read it without
         * holding a particular canvas; it has to be cleared before each test.
         */
        static final List<String> drawn = new ArrayList<>();

        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
            // Calls through so the canvas still draws as it would without this shadow.
            super.drawText(text, x, y, paint);
        }
    }

    @Before
    public void forgetDrawnText() {
        TextCanvas.drawn.clear();
    }

    @Test
    @Config(shadows = TextCanvas.class)
    public void tappingACameraShowsItsTitleRoadTypeAndMapThumbnail() throws Exception {
        // The shared camera is only read with this flag set, as the service tests show with it
        // left false.
        AppState.limitResults = true;
        addCamera("LOCAL", LAT, LNG, "กรุงเทพมหานคร");
        launch();
        tapMap(LAT, LNG);
        assertEquals("!1 กรุงเทพมหานคร", text(R.id.marker_info_title));
        assertEquals("ในเมือง", text(R.id.marker_info_subtitle));
        assertEquals(View.GONE, view(R.id.deleteMarkerButton).getVisibility());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) view(R.id.marker_map)).getDrawable()).getBitmap();
        // The thumbnail is square, 755 pixels a side.
        assertEquals(755, thumbnail.getWidth());
        assertEquals(755, thumbnail.getHeight());
        assertTrue(TextCanvas.drawn.toString(), TextCanvas.drawn.contains("N13°44'13\" E100°33'36\""));

        view(R.id.closeInfoImageButton).performClick();
        idle();
        assertNull(panel());
    }

    @Test
    @Config(qualifiers = "de", shadows = TextCanvas.class)
    public void aCommaDecimalLocaleShowsTheSameCoordinates() throws Exception {
        addOwnPoint("บ้าน", LAT, LNG);
        launch();
        tapMap(LAT, LNG);
        assertTrue(TextCanvas.drawn.toString(), TextCanvas.drawn.contains("N13°44'13\" E100°33'36\""));
    }

    @Test
    public void anOwnPointCanBeDeletedFromItsPanel() throws Exception {
        addOwnPoint("บ้าน", LAT, LNG);
        launch();
        tapMap(LAT, LNG);
        assertEquals("#1 บ้าน", text(R.id.marker_info_title));
        // An own point shows a numbered title and no subtitle at all.
        assertEquals(View.GONE, view(R.id.marker_info_subtitle).getVisibility());

        view(R.id.deleteMarkerButton).performClick();
        idle();
        assertNull(panel());
        // Deletion has to reach both the saved-points table and the service's list, so a second
        // tap at the same spot opens nothing.
        assertTrue(new MyCoordinateDatabase(app).getMyCoordinates().isEmpty());
        assertTrue(service.getMyCameras().isEmpty());
        tapMap(LAT, LNG);
        assertNull(panel());
    }

    /**
     * Native graphics mode draws real pixels, so a pixel's color can be read back from the image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingHandsTheShareImageToTheShareDialog() throws Exception {
        addOwnPoint("บ้าน", LAT, LNG);
        launch();
        tapMap(LAT, LNG);
        view(R.id.shareMarkerButton).performClick();
        // Takes the first photo's bitmap from the content the share dialog last showed.
        Bitmap image = ShareDialog.getLastShown().getPhotos().get(0).getBitmap();
        assertEquals(799, image.getWidth());
        assertEquals(799, image.getHeight());
        assertEquals(Color.BLACK, image.getPixel(729, 69)); // the QR code, top right
    }
}

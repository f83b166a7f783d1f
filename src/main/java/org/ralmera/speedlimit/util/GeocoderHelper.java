package org.ralmera.speedlimit.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public class GeocoderHelper {

    /**
     * The first address the Geocoder knows for the point, or null when it knows none or the lookup
     * fails.
     */
    public static Address lookupAddress(Context context, double lat, double lng) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(lat, lng, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            Log.d(GeocoderHelper.class.getName(), "lookupAddress: " + e.getMessage());
            return null;
        }
    }
}

/*
 * Stand-in for Google Maps' Projection (see MapView): the view shows the markers' area with a
 * margin around it, as a map zoomed to them would, or the whole world when there are none.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class Projection {

    private final View view;
    private double west = -180, east = 180, south = -90, north = 90;

    Projection(View view, List<Marker> markers) {
        this.view = view;
        if (!markers.isEmpty()) {
            west = east = markers.get(0).getPosition().longitude;
            south = north = markers.get(0).getPosition().latitude;
            for (Marker marker : markers) {
                west = Math.min(west, marker.getPosition().longitude);
                east = Math.max(east, marker.getPosition().longitude);
                south = Math.min(south, marker.getPosition().latitude);
                north = Math.max(north, marker.getPosition().latitude);
            }
            double margin = Math.max(0.01, Math.max(east - west, north - south) * 0.2);
            west -= margin;
            east += margin;
            south -= margin;
            north += margin;
        }
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) ((location.longitude - west) / (east - west) * view.getWidth()),
                (int) ((north - location.latitude) / (north - south) * view.getHeight()));
    }
}

/* Stand-in for Google Maps' Marker (see com.google.android.gms.maps.MapView). */
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {

    private final LatLng position;
    private final List<Marker> markers;
    private final View view;
    private Object tag;

    public Marker(LatLng position, List<Marker> markers, View view) {
        this.position = position;
        this.markers = markers;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        markers.remove(this);
        view.invalidate();
    }
}

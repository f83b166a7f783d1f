/*
 * Stand-in for Google Maps' MapView: Play services, which render the real map, can't run here. It
 * draws a plain background with each marker as a dot, reports a tap on a dot as a marker click and
 * hands its GoogleMap to the ready callback.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public class MapView extends View {

    private static final int MARKER_RADIUS = 10;

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xD6));
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(p.x, p.y, MARKER_RADIUS, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Projection projection = map.getProjection();
            for (Marker marker : map.markers) {
                Point p = projection.toScreenLocation(marker.getPosition());
                if (Math.hypot(p.x - event.getX(), p.y - event.getY()) <= 2 * MARKER_RADIUS) {
                    map.markerClicked(marker);
                    break;
                }
            }
        }
        return true;
    }
}

// Stand-in for Google Play services maps' com.google.android.gms.maps.MapView: draws nothing, turns taps into marker and map clicks and drags into camera moves.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    /** Markers without a known icon size are hit within this many pixels. */
    private static final int MARKER_TOUCH_SIZE = 48;

    private final GoogleMap map = new GoogleMap(this);
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private long downTime;
    private boolean moving;

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The map is ready once this view has its size (the real one may be ready before or after layout, and its siblings may not be laid out yet); camera updates by bounds need the size. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getWidth() > 0 && getHeight() > 0) {
            callback.onMapReady(map);
            return;
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(android.view.View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (getWidth() == 0 || getHeight() == 0) return;
                removeOnLayoutChangeListener(this);
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These lifecycle calls do nothing here; Play services' MapView needs them forwarded to
     * create, show and release the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                downTime = event.getEventTime();
                moving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moving && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    moving = true;
                    map.notifyCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                }
                if (moving) {
                    pan(event.getX() - lastX, event.getY() - lastY);
                    map.notifyCameraMove();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (moving) {
                    map.notifyCameraIdle();
                } else if (event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
                    if (map.mapLongClickListener != null) {
                        map.mapLongClickListener.onMapLongClick(map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
                    }
                } else {
                    click(new Point((int) event.getX(), (int) event.getY()));
                }
                moving = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** A marker under the tap takes the click, otherwise the map itself. */
    private void click(Point point) {
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.markers);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point at = projection.toScreenLocation(marker.getPosition());
            float left = at.x - marker.getAnchorU() * MARKER_TOUCH_SIZE;
            float top = at.y - marker.getAnchorV() * MARKER_TOUCH_SIZE;
            if (point.x >= left && point.x <= left + MARKER_TOUCH_SIZE && point.y >= top && point.y <= top + MARKER_TOUCH_SIZE) {
                if (map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker)) return;
                // Unlike Play services, the camera is not moved to center the marker; only the
                // info window opens.
                marker.showInfoWindow();
                return;
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    private void pan(float dx, float dy) {
        Projection projection = map.getProjection();
        Point center = new Point(getWidth() / 2, getHeight() / 2);
        LatLng current = projection.fromScreenLocation(center);
        LatLng shifted = projection.fromScreenLocation(new Point((int) (center.x - dx), (int) (center.y - dy)));
        CameraPosition camera = map.getCameraPosition();
        map.setCamera(CameraPosition.builder(camera).target(new LatLng(
            camera.target.latitude + shifted.latitude - current.latitude,
            camera.target.longitude + shifted.longitude - current.longitude
        )).build());
    }
}

// Stand-in for Google Play services maps' com.google.android.gms.maps.Projection: Web Mercator from the camera, the padding and the view size.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private static final double TILE_SIZE = 256.0;
    private static final double MAX_LATITUDE = 85.051128779806604;

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    int viewWidth() {
        return map.view.getWidth();
    }

    int viewHeight() {
        return map.view.getHeight();
    }

    static double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0 * worldSize(zoom);
    }

    static LatLng fromWorld(double x, double y, double zoom) {
        double size = worldSize(zoom);
        double n = Math.PI - 2.0 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360.0 - 180.0);
    }

    private double centerX() {
        return (viewWidth() + map.paddingLeft - map.paddingRight) / 2.0;
    }

    private double centerY() {
        return (viewHeight() + map.paddingTop - map.paddingBottom) / 2.0;
    }

    /**
     * Tilt is left out here, so on a tilted camera these points differ from Play services.
     */
    public Point toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double dx = worldX(location.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        if (dx > size / 2) dx -= size;
        if (dx < -size / 2) dx += size;
        double dy = worldY(location.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        double angle = Math.toRadians(-camera.bearing);
        return new Point(
            (int) Math.round(centerX() + dx * Math.cos(angle) - dy * Math.sin(angle)),
            (int) Math.round(centerY() + dx * Math.sin(angle) + dy * Math.cos(angle))
        );
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double sx = point.x - centerX();
        double sy = point.y - centerY();
        double angle = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(angle) - sy * Math.sin(angle);
        double dy = sx * Math.sin(angle) + sy * Math.cos(angle);
        return fromWorld(worldX(camera.target.longitude, camera.zoom) + dx, worldY(camera.target.latitude, camera.zoom) + dy, camera.zoom);
    }
}

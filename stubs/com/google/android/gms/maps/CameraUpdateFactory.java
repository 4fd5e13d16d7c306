// Stand-in for Google Play services maps' com.google.android.gms.maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).target(latLng).build());
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).zoom(zoom).build());
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).zoom(map.getCameraPosition().zoom + amount).build());
    }

    /** Zooms by amount keeping the map point under focus (screen pixels) in place. */
    public static CameraUpdate zoomBy(float amount, android.graphics.Point focus) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            LatLng at = map.getProjection().fromScreenLocation(focus);
            double scale = Math.pow(2, -amount);
            double x = Projection.worldX(at.longitude, 0) + (Projection.worldX(camera.target.longitude, 0) - Projection.worldX(at.longitude, 0)) * scale;
            double y = Projection.worldY(at.latitude, 0) + (Projection.worldY(camera.target.latitude, 0) - Projection.worldY(at.latitude, 0)) * scale;
            return CameraPosition.builder(camera).target(Projection.fromWorld(x, y, 0)).zoom(camera.zoom + amount).build();
        });
    }

    /**
     * Centers the bounds at the largest zoom that fits them with padding pixels on each side;
     * bearing and tilt go back to 0. Like the real one, it throws while the map has no size.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            Projection projection = map.getProjection();
            if (projection.viewWidth() == 0 || projection.viewHeight() == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            double west = Projection.worldX(bounds.southwest.longitude, 0);
            double east = Projection.worldX(bounds.northeast.longitude, 0);
            if (east < west) east += Projection.worldSize(0);
            double north = Projection.worldY(bounds.northeast.latitude, 0);
            double south = Projection.worldY(bounds.southwest.latitude, 0);
            double width = Math.max(1, projection.viewWidth() - 2 * padding);
            double height = Math.max(1, projection.viewHeight() - 2 * padding);
            double scaleX = east > west ? width / (east - west) : Double.MAX_VALUE;
            double scaleY = south > north ? height / (south - north) : Double.MAX_VALUE;
            float zoom = (float) Math.min(Math.log(Math.min(scaleX, scaleY)) / Math.log(2), map.getMaxZoomLevel());
            return new CameraPosition(Projection.fromWorld((west + east) / 2, (north + south) / 2, 0), zoom, 0f, 0f);
        });
    }
}

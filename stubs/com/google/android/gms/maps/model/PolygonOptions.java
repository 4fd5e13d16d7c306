// Stand-in for Google Play services maps' com.google.android.gms.maps.model.PolygonOptions.
package com.google.android.gms.maps.model;

public final class PolygonOptions {

    /**
     * Drops the point, while Play services adds it to the list getPoints returns.
     */
    public PolygonOptions add(LatLng point) {
        return this;
    }
}

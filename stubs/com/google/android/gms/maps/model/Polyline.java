// Stand-in for Google Play services maps' com.google.android.gms.maps.model.Polyline.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    /** A copy, as the real getter returns. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}

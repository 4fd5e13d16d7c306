// Stand-in for Google Play services maps' com.google.android.gms.maps.model.Polygon.
package com.google.android.gms.maps.model;

public final class Polygon {

    /**
     * Keeps nothing from the options, while Play services' Polygon reports them through its
     * getters.
     */
    public Polygon(PolygonOptions options) {
    }
}

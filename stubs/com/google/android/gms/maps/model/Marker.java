// Stand-in for Google Play services maps' com.google.android.gms.maps.model.Marker.
package com.google.android.gms.maps.model;

public final class Marker {

    private final Runnable onRemove;
    private final LatLng position;
    private final float anchorU;
    private final float anchorV;
    private Object tag;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        position = options.getPosition();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
    }

    public void remove() {
        onRemove.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** The stand-in draws no info windows. */
    public void showInfoWindow() {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

// Stand-in for Google Play services maps' com.google.android.gms.maps.model.Marker.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private final Runnable onRemove;
    private LatLng position;
    private final float anchorU;
    private final float anchorV;
    private Object tag;

    public Marker(String id, MarkerOptions options, Runnable onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        position = options.getPosition();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
    }

    public String getId() {
        return id;
    }

    public void remove() {
        onRemove.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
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

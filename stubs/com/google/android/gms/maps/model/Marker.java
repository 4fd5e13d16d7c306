// Stand-in for Google Play services maps' com.google.android.gms.maps.model.Marker.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private final Runnable onRemove;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private final float anchorU;
    private final float anchorV;
    private boolean visible;
    private boolean infoWindowShown;
    private Object tag;

    public Marker(String id, MarkerOptions options, Runnable onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
        snippet = options.getSnippet();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        visible = options.isVisible();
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

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

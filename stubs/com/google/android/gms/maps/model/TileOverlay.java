// Stand-in for Google Play services maps' com.google.android.gms.maps.model.TileOverlay.
package com.google.android.gms.maps.model;

public final class TileOverlay {

    private final String id;
    private final Runnable onRemove;
    private final TileProvider tileProvider;
    private boolean visible;
    private int cacheGeneration = 0;

    public TileOverlay(String id, TileOverlayOptions options, Runnable onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        tileProvider = options.getTileProvider();
        visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        onRemove.run();
    }

    /** Tiles are asked from the provider again after this. */
    public void clearTileCache() {
        cacheGeneration++;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

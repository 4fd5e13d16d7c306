// Stand-in for Google Play services maps' com.google.android.gms.maps.model.TileOverlay.
package com.google.android.gms.maps.model;

public final class TileOverlay {

    private final TileProvider tileProvider;
    private final Runnable onRemove;

    public TileOverlay(TileOverlayOptions options, Runnable onRemove) {
        tileProvider = options.getTileProvider();
        this.onRemove = onRemove;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        onRemove.run();
    }

    /** The stand-in draws no tiles, so it keeps none to clear. */
    public void clearTileCache() {
    }
}

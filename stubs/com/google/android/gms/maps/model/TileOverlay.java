// Stand-in for Google Play services maps' com.google.android.gms.maps.model.TileOverlay.
package com.google.android.gms.maps.model;

public final class TileOverlay {

    private final Runnable onRemove;

    public TileOverlay(TileOverlayOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }

    /** The stand-in draws no tiles, so it keeps none to clear. */
    public void clearTileCache() {
    }
}

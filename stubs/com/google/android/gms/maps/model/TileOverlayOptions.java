// Stand-in for Google Play services maps' com.google.android.gms.maps.model.TileOverlayOptions.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

    /**
     * Drops the provider, while Play services keeps it for getTileProvider.
     */
    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        return this;
    }
}

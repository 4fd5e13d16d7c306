// Stand-in for Google Play services maps' com.google.android.gms.maps.CameraUpdate: works out the new camera from the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Target {
        CameraPosition apply(GoogleMap map);
    }

    final Target target;

    CameraUpdate(Target target) {
        this.target = target;
    }
}

// Stand-in for Google Maps' CameraUpdate (Play services can't be had here): the position to move to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition p) { position = p; }
}

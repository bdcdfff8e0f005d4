// Stand-in for Google Maps' BitmapDescriptor (Play services can't be had here): wraps a marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap b) { bitmap = b; }
}

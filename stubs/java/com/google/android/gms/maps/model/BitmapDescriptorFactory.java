// Stand-in for Google Maps' BitmapDescriptorFactory (Play services can't be had here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromBitmap(Bitmap b) { return new BitmapDescriptor(b); }
}

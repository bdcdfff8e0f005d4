// Stand-in for Google Maps' MapsInitializer (Play services can't be had here): nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    public static int initialize(Context c) { return 0; }
}

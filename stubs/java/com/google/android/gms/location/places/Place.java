// Stand-in for Google Places' Place (Play services can't be had here).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();
    CharSequence getAddress();
    CharSequence getPhoneNumber();
    LatLng getLatLng();
}

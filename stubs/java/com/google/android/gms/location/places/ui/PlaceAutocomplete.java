// Stand-in for Google Places' PlaceAutocomplete (Play services can't be had here): starts
// PlacePickerActivity and reads the place or error status back from its result intent.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1, MODE_OVERLAY = 2, RESULT_ERROR = 2;
    // Result intent extras, written by PlacePickerActivity.
    static final String NAME = "name", ADDRESS = "address", PHONE = "phone", LAT = "lat", LNG = "lng", STATUS = "status";

    private PlaceAutocomplete() {}

    public static class IntentBuilder {
        /**
         * The mode is ignored here, unlike Places, where it picks a full-screen or overlay search.
         * build always opens the local PlacePickerActivity.
         */
        public IntentBuilder(int mode) {}

        public Intent build(Activity a) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(a, PlacePickerActivity.class);
        }
    }

    public static Place getPlace(Context c, Intent data) {
        final String name = data.getStringExtra(NAME), address = data.getStringExtra(ADDRESS), phone = data.getStringExtra(PHONE);
        final LatLng at = new LatLng(data.getDoubleExtra(LAT, 0), data.getDoubleExtra(LNG, 0));
        return new Place() {
            public CharSequence getName() { return name; }
            public CharSequence getAddress() { return address; }
            public CharSequence getPhoneNumber() { return phone; }
            public LatLng getLatLng() { return at; }
        };
    }

    public static Status getStatus(Context c, Intent data) { return new Status(data.getStringExtra(STATUS)); }
}

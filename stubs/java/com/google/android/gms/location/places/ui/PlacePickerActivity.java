// Stand-in for Google Places' autocomplete screen (Play services can't be had here): a search box
// whose text is looked up with android.location.Geocoder; the first match becomes the place.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.io.IOException;
import java.util.List;

public class PlacePickerActivity extends Activity {
    private EditText query;
    private Geocoder geocoder;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        geocoder = new Geocoder(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setHint("Search");
        query.setSingleLine();
        root.addView(query);
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(v -> search());
        root.addView(search);
        setContentView(root);
    }

    private void search() {
        final String text = query.getText().toString().trim();
        if (text.isEmpty()) {
            done(text, null, null);
        } else if (Build.VERSION.SDK_INT >= 33) { // the blocking call is deprecated there, and answers via a binder thread
            geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) { runOnUiThread(() -> done(text, found, null)); }

                @Override
                public void onError(String message) { runOnUiThread(() -> done(text, null, message)); }
            });
        } else {
            try {
                done(text, geocoder.getFromLocationName(text, 1), null);
            } catch (IOException e) {
                done(text, null, e.getMessage());
            }
        }
    }

    /**
     * Only the typed text becomes the name, and the first geocoder match gives the address and
     * coordinates. Places instead returns the name and details of the place the user picks from
     * its suggestions.
     */
    private void done(String text, List<Address> found, String error) {
        Address a = found == null || found.isEmpty() ? null : found.get(0);
        if (a != null && a.hasLatitude() && a.hasLongitude()) {
            setResult(RESULT_OK, new Intent()
                    .putExtra(PlaceAutocomplete.NAME, text)
                    .putExtra(PlaceAutocomplete.ADDRESS, a.getAddressLine(0))
                    .putExtra(PlaceAutocomplete.PHONE, a.getPhone() != null ? a.getPhone() : "") // as Places: "" when unknown
                    .putExtra(PlaceAutocomplete.LAT, a.getLatitude())
                    .putExtra(PlaceAutocomplete.LNG, a.getLongitude()));
        } else {
            setResult(PlaceAutocomplete.RESULT_ERROR, new Intent().putExtra(PlaceAutocomplete.STATUS,
                    error != null ? "Place search failed: " + error : "No place found for \"" + text + "\""));
        }
        finish();
    }
}

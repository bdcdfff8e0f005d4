// Stand-in for Google Maps' GoogleMap (Play services can't be had here): nothing is drawn; it keeps
// the markers, camera and click listener so the app's map logic runs and can be checked.
package com.google.android.gms.maps;

import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener { void onMapClick(LatLng point); }

    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }

    private final View myLocationButton;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private OnMapClickListener clickListener;

    GoogleMap(View myLocationButton) { this.myLocationButton = myLocationButton; }

    public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }

    public void setMyLocationEnabled(boolean on) { myLocationButton.setVisibility(on ? View.VISIBLE : View.GONE); }

    public boolean setIndoorEnabled(boolean on) { return true; }

    /**
     * This stub always reports success and ignores the style; Google Maps returns false when a
     * style can't be parsed.
     */
    public boolean setMapStyle(MapStyleOptions style) { return true; }

    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(o, markers);
        markers.add(m);
        return m;
    }

    public void animateCamera(CameraUpdate u) { camera = u.position; }

    public CameraPosition getCameraPosition() { return camera; }

    // Test hooks standing in for rendering and touch input: the markers now on the map, and a tap.
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }

    public void click(LatLng point) {
        if (clickListener != null) clickListener.onMapClick(point);
    }
}

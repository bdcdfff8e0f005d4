// Stand-in for Google Maps' Marker (Play services can't be had here): a marker kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> mapMarkers;

    /** Made by GoogleMap.addMarker; {@code mapMarkers} is that map's marker list. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.options = options;
        this.mapMarkers = mapMarkers;
    }

    public void remove() { mapMarkers.remove(this); }

    /**
     * Ignored here; Google Maps applies the anchor.
     */
    public void setAnchor(float u, float v) {} // nothing is drawn

    public LatLng getPosition() { return options.getPosition(); }
    public String getTitle() { return options.getTitle(); }
    public float getRotation() { return options.getRotation(); }
}

// Stand-in for Google Maps' MarkerOptions (Play services can't be had here).
package com.google.android.gms.maps.model;

/**
 * Unlike the Play services class, this stub has no anchor, alpha, snippet, zIndex or visibility
 * options.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean draggable;
    private float rotation;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
    public MarkerOptions draggable(boolean d) { draggable = d; return this; }
    public MarkerOptions rotation(float r) { rotation = r; return this; }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public BitmapDescriptor getIcon() { return icon; }
    public boolean isDraggable() { return draggable; }
    public float getRotation() { return rotation; }
}

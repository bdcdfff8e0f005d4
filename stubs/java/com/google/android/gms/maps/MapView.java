// Stand-in for Google Maps' MapView (Play services can't be had here): a blank map surface (id 1)
// and a my-location button (id 2) in a RelativeLayout, plus one GoogleMap that records what the app does.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map;

    public MapView(Context c) { this(c, null); }

    public MapView(Context c, AttributeSet a) {
        super(c, a);
        RelativeLayout box = new RelativeLayout(c);
        View surface = new View(c);
        surface.setId(1);
        box.addView(surface, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView button = new ImageView(c);
        button.setId(2);
        button.setImageResource(android.R.drawable.ic_menu_mylocation);
        button.setClickable(true);
        button.setVisibility(GONE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        box.addView(button, p);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new GoogleMap(button);
    }

    /**
     * Lifecycle calls do nothing here; Google Maps' MapView needs them forwarded to run the map.
     */
    public void onCreate(Bundle b) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onLowMemory() {}

    /** Hands over this view's one map straight away, on the calling thread. */
    public void getMapAsync(OnMapReadyCallback cb) { cb.onMapReady(map); }
}

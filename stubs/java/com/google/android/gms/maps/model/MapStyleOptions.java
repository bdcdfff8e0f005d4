// Stand-in for Google Maps' MapStyleOptions (Play services can't be had here): a JSON style array.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.json.JSONArray;
import org.json.JSONException;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) { this.json = json; }

    /** Reads a raw resource; throws Resources.NotFoundException if it is missing or not a JSON array. */
    public static MapStyleOptions loadRawResourceStyle(Context c, int resId) {
        try (InputStream in = c.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            String json = out.toString("UTF-8");
            new JSONArray(json);
            return new MapStyleOptions(json);
        } catch (IOException | JSONException e) {
            throw new Resources.NotFoundException("Failed to read style resource " + resId + ": " + e);
        }
    }
}

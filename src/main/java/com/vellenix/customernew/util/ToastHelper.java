package com.vellenix.customernew.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast; make(ctx, true, msg) keeps it up longer.
 */
public class ToastHelper {

    public static void make(Context context, boolean isLong, String message) {
        // LENGTH_LONG and LENGTH_SHORT are the only durations Toast accepts.
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void make(Context context, String message) {
        make(context, false, message);
    }
}

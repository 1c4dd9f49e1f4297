/*
 * Compares the current display width with the display's shorter side. In landscape the width is
 * the longer side, so useAdaptiveColumns is true there and false in portrait.
 */
package com.mivorio.dev637672.app701474;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * What the display decides for grids. The reference width is the display's shorter side, the
 * width the column counts are chosen for; columns adapt when the display is wider than that.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean useAdaptiveColumns(Context context) {
        // Strictly greater, so a square display such as 1080 by 1080 does not adapt.
        return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
    }

    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}

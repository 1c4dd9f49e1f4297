package com.mivorio.dev637672.app701474;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not part of this project: it shows no ad and leaves each
 * ad slot empty, so the screens that call it run as they would with no ad filled.
 */
public final class AdManager {
    private AdManager() {
    }

    public static void initialize() {
    }

    public static void loadBanner(Activity activity, LinearLayout layout) {
        leaveEmpty(layout);
    }

    public static void showAd(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        leaveEmpty(layout);
    }

    private static void leaveEmpty(LinearLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
        }
    }
}

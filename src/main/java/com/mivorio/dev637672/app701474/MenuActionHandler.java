/*
 * Two static helpers for activities. handle consumes the Up item by finishing the activity and
 * leaves every other item to the caller. resolveSourceId finds the activity's position in the
 * shared class-name array.
 */
package com.mivorio.dev637672.app701474;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Options menu items that the screens share, and which of the app's screens an activity is.
 */
public final class MenuActionHandler {
    private MenuActionHandler() {
    }

    /** Up finishes the screen. Returns false for an item it does not handle. */
    public static boolean handle(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The activity's index in R.array.activity_000_classes, matching package name plus "." plus
     * entry with its class name; -1 when none matches.
     */
    public static int resolveSourceId(Activity activity) {
        String[] list = activity.getResources().getStringArray(R.array.activity_000_classes);
        String name = activity.getClass().getName();
        for (int i = 0; i < list.length; i++) {
            // Each entry is a class name relative to the package and must match exactly. If an
            // entry appears twice, only its first index is ever returned.
            if (name.equals(activity.getPackageName() + "." + list[i])) {
                return i;
            }
        }
        return -1;
    }
}

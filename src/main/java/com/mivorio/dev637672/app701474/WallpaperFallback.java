/*
 * Both checks ask the PackageManager whether any activity resolves the intent. They use the
 * Application rather than a caller's context, so MivorioApplication must already be created.
 * useChooser and isAvailable only probe, and apply starts the picker without any check of its own.
 */
package com.mivorio.dev637672.app701474;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What the device offers for setting a wallpaper: the "set as" chooser for a photo, or the
 * system's wallpaper picker when no app takes the photo.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /** True when an app takes an image through ACTION_ATTACH_DATA. */
    public static boolean useChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return resolves(intent);
    }

    /** True when an app takes Intent.ACTION_SET_WALLPAPER. */
    public static boolean isAvailable() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /** Opens the wallpaper picker. */
    public static void apply(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        PackageManager pm = MivorioApplication.getInstance().getPackageManager();
        // Flags 0 apply no match filter such as MATCH_DEFAULT_ONLY, so any resolving activity
        // counts.
        return !pm.queryIntentActivities(intent, 0).isEmpty();
    }
}

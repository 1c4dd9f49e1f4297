/*
 * Two static helpers. createShareIntent wraps a text ACTION_SEND in a chooser titled with the
 * share_using string. isWallpaperRestricted asks WallpaperManager through the Application, so it
 * needs MivorioApplication to be created first.
 */
package com.mivorio.dev637672.app701474;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Sharing the app, and whether this device lets the app change the wallpaper.
 */
public final class ShareIntents {
    private ShareIntents() {
    }

    /** A chooser for a text/plain ACTION_SEND naming the app and its store page. */
    public static Intent createShareIntent(Context context) {
        String appName = context.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is the app name, a colon, and the store page built from the package name;
        // DashboardTest checks for its "id=" part.
        intent.putExtra(Intent.EXTRA_TEXT, appName + ": "
                + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }

    /** True when the device refuses wallpaper changes (API 24 and up). */
    public static boolean isWallpaperRestricted() {
        // isSetWallpaperAllowed exists only from API 24. The short-circuit && keeps it from being
        // called below that, so older devices count as unrestricted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}

/*
 * Holds the view and the asset path it was made for. onLoaded compares that path with the view's
 * current tag and, on a match, sets the drawable and clears the tag, so a second result for the
 * same path is ignored.
 */
package com.mivorio.dev637672.app701474;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded photo on its view, but only while the view's tag still names that photo: a
 * recycled view now bound to another photo is left alone.
 */
public class ThumbnailLoadCallback {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailLoadCallback(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void onLoaded(BitmapDrawable drawable) {
        // Calling equals on the path means a null tag, cleared by an earlier set, never matches.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}

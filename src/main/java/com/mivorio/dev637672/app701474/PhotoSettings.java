/*
 * Serves asset photos from a process-wide singleton. loadDrawable answers from memory at once when
 * it can. Otherwise it starts a Glide bitmap load whose target wraps the result, stores it under
 * the same asset path and hands it to the ThumbnailLoadCallback. The cache is bounded by bytes, so
 * the least recently used drawables are evicted once their bitmaps together pass the budget.
 */
package com.mivorio.dev637672.app701474;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app-wide photo loader. Assets are decoded through Glide, so GlideConfiguration's options
 * apply, and the drawables are kept in a memory cache keyed by asset path.
 */
public final class PhotoSettings {
    private static PhotoSettings instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private PhotoSettings(Context context) {
        this.context = context;
        // A quarter of the heap, counted in bytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 4)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Measured once when the entry is put; LruCache expects an entry's size not to
                // change while it is cached.
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized PhotoSettings getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, not the caller's, so the singleton holds no activity;
            // the first caller creates it and later contexts are ignored.
            instance = new PhotoSettings(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once, or null when the asset still has to load; the loaded
     * drawable is then handed to the callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            // A hit never calls the callback, so callers must set the returned drawable
            // themselves, as PhotoViewerFragment does.
            return cached;
        }
        Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        // Runs whether or not the view is still showing this photo;
                        // ThumbnailLoadCallback's tag check decides whether the drawable is
                        // applied.
                        callback.onLoaded(drawable);
                    }
                });
        return null;
    }
}

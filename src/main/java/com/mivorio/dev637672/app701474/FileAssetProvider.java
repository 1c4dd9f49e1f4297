/*
 * Maps a content URI to an asset by dropping the path's leading slash, then serves that asset.
 * query returns a single row describing the file, with its size filled in only when the asset can
 * be opened as a descriptor. The two open methods return the asset's descriptor or throw
 * FileNotFoundException, while openFile and the write operations do nothing useful.
 */
package com.mivorio.dev637672.app701474;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content provider that serves files from the app's assets, addressed by the URI path.
 */
public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // Every read method uses this manager, so it must be set before any request arrives.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed type, whatever the URI names.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        // Strips the leading slash: path "/img/a.jpg" becomes asset path "img/a.jpg".
        String assetPath = path.substring(1);
        long fileSize = 0;
        if (assetPath != null) {
            try {
                // Any IOException from openFd leaves fileSize at 0.
                AssetFileDescriptor afd = assetManager.openFd(assetPath);
                if (afd != null) {
                    fileSize = afd.getLength();
                    try {
                        // Only the length is needed, so the descriptor is closed at once.
                        afd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }

        // A size of 0 counts as unknown, so the SIZE column is left out, even for a genuinely
        // empty asset.
        String[] proj = fileSize == 0
                ? new String[]{OpenableColumns.DISPLAY_NAME, "mime_type", "_data"}
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data"};

        MatrixCursor c = new MatrixCursor(proj);
        if (fileSize == 0) {
            // Values follow proj's order; both the display name and _data are the URI's last path
            // segment.
            c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            c.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        String assetPath = path.substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            // The open descriptor is returned to the caller, who must close it.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opt) throws FileNotFoundException {
        String path = uri.getPath();
        String assetPath = path.substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    private static String getOpenErrorMessage(Uri uri) {
        // Formats the URI into a string resource through the application instance.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Returns null; descriptors are served by openAssetFile and openTypedAssetFile.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted; 0 rows are reported.
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are not stored; null is returned.
        return null;
    }
}

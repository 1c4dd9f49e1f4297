/*
 * Queries the app's FileAssetProvider through the ContentResolver, using URIs made of the provider
 * authority and an asset path. The first test compares every answer with the asset's own length
 * from AssetManager: the name and size columns, the MIME type, the readable byte count and the
 * typed descriptor length. The second checks that a missing path fails with the
 * unable_to_open_file string formatted with the URI.
 */
package com.mivorio.dev637672.app701474;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String BASE = "content://com.mivorio.dev637672.app701474.provider.FileAssetProvider/";

    @Test
    public void servesAnAssetsNameSizeTypeAndBytes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String path = PhotoIndexTest.PHOTOS + "photo_green.jpg";
        Uri uri = Uri.parse(BASE + path);
        // openFd works only on assets stored uncompressed; this length is the expected size for
        // every check below.
        long size = RuntimeEnvironment.getApplication().getAssets().openFd(path).getLength();

        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_green.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(size, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", resolver.getType(uri));

        try (InputStream in = resolver.openInputStream(uri)) {
            // skip(Long.MAX_VALUE) advances to the end and returns how far it went, which is the
            // stream's byte count.
            assertEquals(size, in.skip(Long.MAX_VALUE));
        }
        assertEquals(size, resolver.openTypedAssetFileDescriptor(uri, "image/*", null).getLength());
    }

    @Test
    public void aMissingAssetIsNotFoundWithTheMessage() {
        Uri uri = Uri.parse(BASE + "missing.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
            // Reached only when no exception was thrown.
            fail();
        } catch (FileNotFoundException e) {
            // The message is the resource string formatted with the URI itself, so the provider
            // must format it the same way, character for character.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri),
                    e.getMessage());
        }
    }
}

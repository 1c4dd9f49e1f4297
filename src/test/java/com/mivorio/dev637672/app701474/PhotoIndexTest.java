/*
 * Robolectric tests that drive the Gallery113265 activity through its three-photo grid, with
 * native graphics so that decoded thumbnails have real pixels. Each test opens the activity and
 * idles the main looper so the RecyclerView binds its cells. It then acts on one cell by tap or
 * context menu and checks what follows: started intents, dialogs, toasts, the copied file and the
 * wallpaper shadow. awaitLoads and contextItem are shared helpers that the tests in this package
 * can reuse.
 */
package com.mivorio.dev637672.app701474;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {
    /**
     * Asset folder of the photos; it also prefixes view tags and forms the path part of the
     * provider URI that share must send.
     */
    static final String PHOTOS = "Gallery113265/gallery_701474_637672_113265/";

    /** Runs the main looper until Glide's background decodes have been delivered. */
    static void awaitLoads(ImageView... views) throws InterruptedException {
        // Polls at most 500 times, sleeping 10 ms between polls, so it waits about five seconds. A
        // timeout returns quietly, and the caller's own assertions then report the missing
        // drawable.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = true;
            for (ImageView view : views) {
                // The &= needs every view to have a drawable; with no views, the method returns
                // after the first idle.
                done &= view.getDrawable() != null;
            }
            if (done) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /**
     * Builds a real menu through the view's registered context-menu handler and returns the first
     * item in the given group, or null. The tests use group 1 for wallpaper and group 3 for share.
     */
    static MenuItem contextItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private Gallery113265 open() {
        // setup() runs create, start and resume; the extra idle lets the grid lay out its cells
        // before the tests look them up.
        Gallery113265 activity = Robolectric.buildActivity(Gallery113265.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View cell(Gallery113265 activity, int position) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Only positions that are laid out have a holder; any other position throws here.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsAThumbnailPerPhotoDecodedAsArgb8888() throws Exception {
        Gallery113265 activity = open();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Three photos in asset order: the pixel checks show cell 0 is red and cell 2 is blue, and
        // the wallpaper test copies the green photo from cell 1.
        assertEquals(3, grid.getChildCount());
        ImageView[] thumbnails = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            thumbnails[i] = (ImageView) cell(activity, i).findViewById(R.id.thumbnail);
        }
        awaitLoads(thumbnails);
        Bitmap red = ((BitmapDrawable) thumbnails[0].getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, red.getConfig());
        // Thresholds rather than exact values, because JPEG decoding shifts colours slightly.
        assertTrue(Color.red(red.getPixel(1, 1)) > 200 && Color.blue(red.getPixel(1, 1)) < 60);
        Bitmap blue = ((BitmapDrawable) thumbnails[2].getDrawable()).getBitmap();
        assertTrue(Color.blue(blue.getPixel(1, 1)) > 200 && Color.red(blue.getPixel(1, 1)) < 60);
    }

    @Test
    public void aLoadForAViewNowBoundElsewhereIsDropped() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(PHOTOS + "thumb_green.jpg");
        // The callback keeps the path it was started for (red), but the view's tag now names
        // green, so the result is a stale load for a recycled view.
        new ThumbnailLoadCallback(view, PHOTOS + "thumb_red.jpg").onLoaded(
                new BitmapDrawable(view.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals(PHOTOS + "thumb_green.jpg", view.getTag());
    }

    @Test
    public void aTapOpensTheDetailOnThatPhoto() {
        Gallery113265 activity = open();
        cell(activity, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery113265_Content.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the adapter position of the tapped cell, here 1.
        assertEquals(1, detail.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsTheProviderUriOfThePhoto() {
        Gallery113265 activity = open();
        activity.onContextItemSelected(contextItem(cell(activity, 2), 3));
        // Share goes through a chooser, so the real send intent sits inside EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev637672.app701474.provider.FileAssetProvider/"
                + PHOTOS + "photo_blue.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperAsksForStorageThenCopiesAndOffersThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With a rationale wanted, the activity must first show an explanation dialog instead of
        // asking at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery113265 activity = open();
        assertTrue(activity.onContextItemSelected(contextItem(cell(activity, 1), 1)));
        // Nothing may start before storage permission is granted.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the grant under request code 2, the code this flow is expected to use.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Doodle Art Wallpaper/wallpaper.jpg");
        // Equal lengths show that the whole asset was copied into the pictures folder.
        assertEquals(app.getAssets().openFd(PHOTOS + "photo_green.jpg").getLength(), copy.length());
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
    }

    @Test
    public void withNoAppToTakeThePhotoTheWallpaperIsSetAndToastedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that no app can handle throws, which forces
        // the activity onto its path of setting the wallpaper directly.
        shadowOf(app).checkActivities(true);
        Gallery113265 activity = open();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper change the app did not make must not toast.
        assertEquals(0, ShadowToast.shownToastCount());

        activity.onContextItemSelected(contextItem(cell(activity, 0), 1));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // A second change broadcast after the app's own set must not toast again, so the count
        // stays at 1.
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Tests the detail screen Gallery113265_Content, opened on an index given through the
 * "index_position" extra. open builds it through setup and drains the main looper. page finds a
 * page's view by its title, because the pager's children are not kept in page order and only the
 * current page and its neighbours exist. The tests cover the start photo with its caption and
 * pinned theme, the captions toggle across pages and recreation, sharing from the menu and from a
 * long press, and the wallpaper path through a permission request.
 */
package com.mivorio.dev637672.app701474;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
    private static ActivityController<Gallery113265_Content> open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery113265_Content.class)
                .putExtra("index_position", index);
        ActivityController<Gallery113265_Content> controller =
                Robolectric.buildActivity(Gallery113265_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The page view at the pager's position, found among the pager's children by its title. */
    private static View page(Gallery113265_Content activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Titles come from the same array the screen uses, so a position maps to its title; if two
        // titles were equal, the first page found would be returned.
        String title = activity.getResources().getStringArray(R.array.Gallery113265_photo_titles)[position];
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.title)).getText().toString())) {
                return child;
            }
        }
        // Thrown when the position is not among the pages the pager currently keeps, for example
        // two or more away from the current page.
        throw new AssertionError("page " + position + " is not shown");
    }

    private static int captionVisibility(Gallery113265_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensOnTheGivenPhotoWithTitleCaptionAndPinnedTheme() throws Exception {
        Gallery113265_Content activity = open(2).get();
        ImageView photo = (ImageView) page(activity, 2).findViewById(R.id.photo);
        // The photo loads asynchronously, so the drawable is checked only after
        // PhotoIndexTest.awaitLoads.
        PhotoIndexTest.awaitLoads(photo);
        assertNotNull(photo.getDrawable());
        // The index extra chose the start page, so 2 opens on the third photo.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        TextView caption = (TextView) page(activity, 2).findViewById(R.id.caption);
        assertEquals("A blue placeholder photo.", caption.getText().toString());
        assertEquals(View.VISIBLE, caption.getVisibility());

        // MivorioActivity would give a detail screen the unpinned style, so the pinned one shows
        // this screen chooses its theme in its own code.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, activity.getThemeResId());
        TypedValue overlay = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, overlay, true);
        // windowActionBarOverlay resolving to 0 means content is laid out below the action bar
        // rather than under it.
        assertEquals(0, overlay.data);
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery113265_Content> controller = open(1);
        Gallery113265_Content activity = controller.get();
        // Opened on page 1, a single toggle also hides the captions on pages 0 and 2, the
        // neighbours that already exist.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, captionVisibility(activity, 1));
        assertEquals(View.GONE, captionVisibility(activity, 0));
        assertEquals(View.GONE, captionVisibility(activity, 2));

        // recreate destroys and rebuilds the activity; page 1 keeps GONE because setCaptionState
        // wrote it into the fragment's arguments.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(activity, 1));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // After moving to page 2, its caption must still read GONE from its own arguments.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(activity, 2));

        shadowOf(activity).clickMenuItem(R.id.captions);
        // A second toggle, made while page 2 is current, shows that page's caption again.
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
    }

    @Test
    public void shareFromTheMenuAndTheLongPressSendsThePhotoShown() {
        Gallery113265_Content activity = open(0).get();
        // Page 0 is the red photo, so sharing must send the provider URI for that asset, wrapped
        // in a chooser.
        Uri expected = Uri.parse("content://com.mivorio.dev637672.app701474.provider.FileAssetProvider/"
                + PhotoIndexTest.PHOTOS + "photo_red.jpg");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The long-press item with id 3, built by PhotoIndexTest.contextItem on page 0's photo
        // view, must send the same URI as the menu.
        activity.onContextItemSelected(PhotoIndexTest.contextItem(page(activity, 0).findViewById(R.id.photo), 3));
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperFromTheMenuAsksThenOffersThePhoto() {
        Gallery113265_Content activity = open(2).get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper));
        // WRITE_EXTERNAL_STORAGE is not yet granted, so the menu first requests it, with request
        // code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, long-press item 1 requests nothing more and starts a
        // chooser wrapping ACTION_ATTACH_DATA.
        activity.onContextItemSelected(PhotoIndexTest.contextItem(page(activity, 2).findViewById(R.id.photo), 1));
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }
}

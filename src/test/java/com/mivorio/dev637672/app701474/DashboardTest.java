/*
 * Drives MainActivity through Robolectric. start builds it through setup and drains the main
 * looper, so the recycler is laid out before its children are read. The tests cover the launcher
 * entry, the single listed screen and its click, the share menu's chooser, and the grid's span
 * count on a wide landscape display and on the default one.
 */
package com.mivorio.dev637672.app701474;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherListsTheScreensAndATapOpensOne() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Restricting the query to this package keeps other launcher activities in the host out of
        // the result.
        launcher.setPackage("com.mivorio.dev637672.app701474");
        assertEquals(MainActivity.class.getName(), org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);

        MainActivity activity = start();
        // Zero means no Up arrow. MivorioActivity.initViews turns the arrow on, so this top-level
        // screen must skip or undo that.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Exactly one child, so the class-name array yields one entry here, shown with its
        // manifest label "Photos".
        assertEquals(1, list.getChildCount());
        TextView label = (TextView) list.getChildAt(0).findViewById(R.id.label);
        assertEquals("Photos", label.getText().toString());

        label.performClick();
        // getNextStartedActivity returns the intent recorded by startActivity; its class is the
        // package name plus the array entry.
        assertEquals(Gallery113265.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheAppAsText() {
        MainActivity activity = start();
        // clickMenuItem returns true only when the activity handled the item, and
        // MenuActionHandler.handle alone returns false for anything but Up.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Intent.createChooser stores the wrapped ACTION_SEND under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev637672.app701474"));
    }

    @Test
    @Config(qualifiers = "w1440dp-h1080dp-land-mdpi")
    public void columnsAdaptToAWideScreen() {
        // Reference width 1080 with 3 columns: a target of 360, so 1440 takes 4 columns.
        RecyclerView list = (RecyclerView) start().findViewById(R.id.recycler);
        // At mdpi one dp is one pixel, so the 1440dp width is 1440 pixels and min(1440, 1080)
        // gives the reference width.
        assertEquals(1440, list.getWidth());
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(4, grid.getSpanCount());
        // Attached again, the count is worked out from the same 3 columns and stays at 4.
        list.setLayoutManager(null);
        // If the count were derived from the current 4 instead, the target would be 1080 / 4 = 270
        // and 1440 would give 5 columns.
        list.setLayoutManager(grid);
        assertEquals(4, grid.getSpanCount());
    }

    @Test
    public void portraitKeepsTheColumnCount() {
        RecyclerView list = (RecyclerView) start().findViewById(R.id.recycler);
        // Robolectric's default display is portrait, with its width not above its height, so
        // useAdaptiveColumns is false and COLUMNS stays at 3.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }
}

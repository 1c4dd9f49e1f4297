/*
 * Finds the launcher activity by querying the manifest for MAIN and LAUNCHER within the app's
 * package. It then builds that activity through its full lifecycle with Robolectric and prints its
 * title and each label in the recycler. It asserts nothing, and what it prints depends on the
 * recycler having been laid out.
 */
package com.mivorio.dev637672.app701474;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric: launches the manifest's launcher activity and prints
 * what that screen shows. Run it with the command in README.md; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Takes the first match; an app without a launcher entry fails here with
        // IndexOutOfBoundsException.
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        // The launcher intent gets the resolved class, so the activity receives the same action
        // and category it would get from the home screen.
        Activity activity = Robolectric.buildActivity(screen, launcher.setClassName(launcher.getPackage(), name))
                .setup().get();
        // Runs queued main-thread work, such as the recycler's layout, before its children are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("Screen: " + activity.getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        // Counts only children that have been laid out, so entries beyond the visible area are not
        // printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(R.id.label);
            System.out.println("  entry: " + label.getText());
        }
    }
}

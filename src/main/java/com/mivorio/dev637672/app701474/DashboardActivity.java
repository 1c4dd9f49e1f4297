/*
 * Base activity whose subclasses decide whether they are top level and whether ads are shown.
 * Top-level screens hide the up arrow. Other screens locate their own index in getActivityNames()
 * by comparing their fully qualified class name with each entry prefixed by the package name.
 * Creation then loads an optional banner and initializes AdManager, and the menu adds a share
 * action ahead of shared menu handling.
 */
package com.mivorio.dev637672.app701474;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    /**
     * Index in getActivityNames(); -1 means not found, and it stays -1 if no entry matches.
     */
    int position = -1;
    private ImageView headerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isTopLevel()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            // Searches only while the index is unset, so a value set beforehand is kept.
            if (position == -1) {
                String[] list = getActivityNames();
                String name = getClass().getName();
                // Entries are relative to the package: package "p" and entry "X" match class
                // "p.X".
                String packageName = getPackageName() + ".";
                for (int i = 0, len = list.length; i < len; i++) {
                    String candidate = packageName + list[i];
                    if (name.equals(candidate)) {
                        position = i;
                        break;
                    }
                }
            }
        }

        if (shouldShowAds()) {
            AdManager.loadBanner(this, findViewById(R.id.contentAdLayout));
        }

        // Runs whether or not a banner was requested.
        AdManager.initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after inflation and is always shown in the action bar.
        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(ShareIntents.createShareIntent(this));
            return true;
        }

        // MenuActionHandler gets the item first, and the superclass handles it only if that
        // returns false.
        return MenuActionHandler.handle(this, item) || super.onOptionsItemSelected(item);
    }

    protected abstract boolean isTopLevel();

    protected abstract boolean shouldShowAds();
}

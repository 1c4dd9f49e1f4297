/*
 * Once created, a screen can reload its banner: every return through onRestart calls refreshAds.
 * That loads only when isBannerEnabled and shouldShowAd both agree, and shouldShowAd stays false
 * unless a subclass overrides it. getActivityNames reads the same class-name array that
 * MenuActionHandler.resolveSourceId searches.
 */
package com.mivorio.dev637672.app701474;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base for the app's screens. The theme is applied before the window is made; initViews() sets the
 * layout, the title and the Up arrow. Subclasses decide their layout, title and ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides banners from the ad network a screen names. "none" means no ad network, so no
     * banner.
     */
    public static class AdSettings {
        public boolean isEnabled(Activity activity, String network) {
            // A null network counts the same as "none", so only a named network other than "none"
            // turns banners on; the activity argument is not read.
            return network != null && !"none".equals(network);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and any setContentView, because views inflated earlier
        // keep the theme they were built with.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped screen comes back, not on first creation, so the
        // first banner load is not triggered here.
        refreshAds();
    }

    /** Public, as the framework's ContextThemeWrapper declares it. */
    @Override
    public int getThemeResId() {
        // Gives detail screens the unpinned detail style and all others AppTheme. A subclass can
        // return another style, as the detail test expects a pinned one.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.AppTheme;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected void initViews() {
        // setLayout comes first so that the content view, and with it AppCompat's action bar,
        // exists before the title and the Up arrow are set.
        setLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar; the Up arrow is then
        // skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public String[] getActivityNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public void refreshAds() {
        // Both conditions must hold, and with the base shouldShowAd returning false, no subclass
        // loads a banner without overriding it.
        if (isBannerEnabled() && shouldShowAd()) {
            AdManager.loadBanner(this, findViewById(R.id.contentAdLayout));
        }
    }

    protected abstract boolean isBannerEnabled();

    protected boolean shouldShowAd() {
        return false;
    }

    /** A fixed name for the screen, apart from its translated title. */
    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract void setLayout();
}

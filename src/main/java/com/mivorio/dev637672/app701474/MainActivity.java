/*
 * Supplies the dashboard's translated title, its fixed screen name and its ad choice, and marks
 * itself as the top-level screen.
 */
package com.mivorio.dev637672.app701474;

/**
 * The app's start: the top-level dashboard that lists its screens.
 */
public class MainActivity extends DashboardActivity {
    private static MivorioActivity.AdSettings adHelper = new MivorioActivity.AdSettings();

    @Override
    protected boolean isTopLevel() {
        return true;
    }

    @Override
    protected boolean shouldShowAds() {
        return isBannerEnabled();
    }

    @Override
    protected boolean isBannerEnabled() {
        // Passing "none" makes AdSettings.isEnabled return false, so this screen never enables a
        // banner, and shouldShowAds follows that answer.
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }
}

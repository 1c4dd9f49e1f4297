/*
 * A ViewPager that adds only a package-visible currentPhotoView field, which other code in the
 * package reads and clears.
 */
package com.mivorio.dev637672.app701474;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The detail screen's pager. The screen clears currentPhotoView when another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    View currentPhotoView;

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

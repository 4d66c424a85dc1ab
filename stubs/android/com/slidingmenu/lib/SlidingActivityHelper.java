/*
 * Stand-in for the sliding-menu library's activity helper: it owns the activity's SlidingMenu.
 */
package com.slidingmenu.lib;

import android.app.Activity;

public class SlidingActivityHelper {
    public SlidingMenu mSlidingMenu;

    public SlidingActivityHelper(Activity activity) {
        mSlidingMenu = new SlidingMenu(activity);
    }
}

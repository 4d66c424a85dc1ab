/*
 * Stand-in for the sliding-menu library that the app was built with, which no registry here
 * serves: a frame holding the content and, above it, the menu, which toggle() shows or hides
 * while sliding is enabled.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private View menu;
    private boolean slidingEnabled = true;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View content) {
        addView(content, 0);
    }

    public void setMenu(View menu) {
        this.menu = menu;
        menu.setVisibility(View.GONE);
        addView(menu);
    }

    public void toggle() {
        if (slidingEnabled) {
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }
}

/*
 * Stand-in for the maker's IR library, which drives the phone's infrared emitter (a device that
 * is not here). It keeps the context that the app hands it at start-up, the one call the app
 * makes.
 */
package com.rallevia.hremotelib;

import android.content.Context;

public class Remote {
    private static Context context = null;

    public static void setContext(Context appContext) {
        context = appContext;
    }
}

/*
 * Keeps a single snapshot of screen size and network connectivity. The instance is created when
 * the class is first used and reads both values through ContextWrap's context, so ContextWrap must
 * be constructed before any access. The screen size is fixed from then on; only the connection
 * flag can change later.
 */
package cn.velviren.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class SystemStates {
    /**
     * Created eagerly, so a null context at this point makes class loading fail with
     * ExceptionInInitializerError.
     */
    private static SystemStates state_obj = new SystemStates();
    private boolean net_connect_state = true;
    private int screen_height = 0;
    private int screen_width = 0;

    public static SystemStates getInstance() {
        return state_obj;
    }

    private SystemStates() {
        DisplayMetrics metrics = ContextWrap.getApplicationContext().getResources().getDisplayMetrics();
        this.screen_width = metrics.widthPixels;
        this.screen_height = metrics.heightPixels;
        ConnectivityManager manager = (ConnectivityManager) ContextWrap.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is unavailable, the flag keeps its default of true.
        if (manager != null) {
            NetworkInfo net_info = manager.getActiveNetworkInfo();
            // No active network, or one not connected, means offline; this is a snapshot taken
            // once, and later changes go through setNet_connect_state.
            if (net_info == null) {
                this.net_connect_state = false;
            } else {
                this.net_connect_state = net_info.isConnected();
            }
        }
    }

    public boolean getNet_connect_state() {
        return this.net_connect_state;
    }

    public int getScreen_height() {
        return this.screen_height;
    }

    public int getScreen_width() {
        return this.screen_width;
    }

    public void setNet_connect_state(boolean net_connect_state) {
        this.net_connect_state = net_connect_state;
    }
}

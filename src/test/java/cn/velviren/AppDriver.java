package cn.velviren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.velviren.data.GlobalVar;
import cn.velviren.views.BaseActivity;

import everycontrol.EverycontrolServer;

import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Starts the app as Android does (HRemoteApp, then the launcher from the manifest) and walks its
 * sliding menu as a user does.
 */
public final class AppDriver {
    public static final File SERVER_DATA = new File("stubs/everycontrol/data");

    public static BaseActivity start() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the menu, as each screen's menu button does, and taps its entry at position.
     */
    public static Fragment open(BaseActivity activity, int position) {
        activity.toggle();
        idle();
        ListView menu = (ListView) activity.getmHelper().mSlidingMenu.getChildAt(1);
        menu.performItemClick(menu.getChildAt(position), position, position);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The everycontrol stand-in on the port of GlobalVar.WEB_ROOT, which the build points at
     * this machine.
     */
    public static EverycontrolServer startServer(File data) throws Exception {
        return new EverycontrolServer(URI.create(GlobalVar.WEB_ROOT).getPort(), data);
    }
}

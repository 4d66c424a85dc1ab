/*
 * Robolectric tests of the about screen's update check, reached as menu entry 1. Each test drives
 * the screen through AppDriver and polls with waitFor, since the check answers on a thread of its
 * own. The first test gives the check a local server with data, the second runs with no server so
 * the request fails, and the third destroys the activity while the check runs. The @After method
 * stops any server a test started.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.velviren.data.GlobalVar;
import cn.velviren.views.BaseActivity;

import everycontrol.EverycontrolServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private EverycontrolServer server;
    private BaseActivity activity;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Opens the about screen, presses its update button, then its menu button until the menu
     * opens, which it does once the check has ended and sliding is enabled again.
     */
    private void checkForUpdate() throws Exception {
        activity = AppDriver.start();
        View screen = AppDriver.open(activity, 1).getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nowversion),
                ((TextView) screen.findViewById(R.id.versino_info)).getText().toString());

        screen.findViewById(R.id.update_btn).performClick();
        // Child 1 of the sliding menu is the menu list; its visibility is what tells the loop the
        // menu opened.
        View menu = activity.getmHelper().mSlidingMenu.getChildAt(1);
        AppDriver.waitFor(() -> {
            screen.findViewById(R.id.menu).performClick();
            return menu.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void updateCheckFindsTheServersNewerVersionAndFreesTheMenu() throws Exception {
        server = AppDriver.startServer(AppDriver.SERVER_DATA);
        // Cleared first, so the assertion below can only pass if the check set it.
        GlobalVar.HAVE_NEW_VERSION = false;
        checkForUpdate();
        assertTrue(GlobalVar.HAVE_NEW_VERSION);
    }

    @Test
    public void updateCheckWithoutAServerShowsCheckfail() throws Exception {
        checkForUpdate();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkfail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheScreenDuringACheckDoesNotCrash() throws Exception {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        View screen = AppDriver.open(controller.get(), 1).getView();
        screen.findViewById(R.id.update_btn).performClick();
        controller.pause().stop().destroy();
        View progress = screen.findViewById(R.id.progressBar1);
        AppDriver.idle();
        // Passes only if the progress bar ends hidden even though its activity was destroyed while
        // the check ran.
        AppDriver.waitFor(() -> progress.getVisibility() == View.INVISIBLE);
    }
}

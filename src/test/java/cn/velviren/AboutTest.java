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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
     * Opens the about screen, presses its update button and waits for the progress bar to go.
     */
    private void checkForUpdate() throws Exception {
        activity = AppDriver.start();
        View screen = AppDriver.open(activity, 1).getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nowversion),
                ((TextView) screen.findViewById(R.id.versino_info)).getText().toString());
        View progress = screen.findViewById(R.id.progressBar1);

        screen.findViewById(R.id.update_btn).performClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        AppDriver.waitFor(() -> progress.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void updateCheckFindsTheServersNewerVersionAndFreesTheMenu() throws Exception {
        server = AppDriver.startServer(AppDriver.SERVER_DATA);
        GlobalVar.HAVE_NEW_VERSION = false;
        checkForUpdate();
        assertTrue(GlobalVar.HAVE_NEW_VERSION);
        activity.toggle();
        assertEquals(View.VISIBLE, activity.getmHelper().mSlidingMenu.getChildAt(1).getVisibility());
    }

    @Test
    public void updateCheckWithoutAServerShowsCheckfail() throws Exception {
        checkForUpdate();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkfail), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the whole start path in one Robolectric test. The application must be HRemoteApp and
 * ContextWrap must hold it. Starting BaseActivity must open the database at version 8 and ask for
 * UpdateService, and each of the four menu entries must show its own screen. Each step prints what
 * it found as well as asserting it.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;

import cn.velviren.control.HRemoteApp;
import cn.velviren.data.ContextWrap;
import cn.velviren.data.sql.SqlHelper;
import cn.velviren.services.UpdateService;
import cn.velviren.views.BaseActivity;
import cn.velviren.views.fragment.MessageListFragment;
import cn.velviren.views.fragment.RemoteAboutFragment;
import cn.velviren.views.fragment.RemoteContactUsFragment;
import cn.velviren.views.fragment.RemoteFeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as the README's start command runs it: it prints what it finds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startRunsInitSystemAndUpdateServiceAndTheMenuOpensEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HRemoteApp);
        assertEquals(app, ContextWrap.getApplicationContext());
        System.out.println(app.getClass().getName() + ".onCreate ran: ContextWrap holds the application");

        BaseActivity activity = AppDriver.start();
        SQLiteDatabase db = SqlHelper.getDb();
        // SqlHelper opens the database with HREMOTE_LIB_VESION, so this expects that constant to
        // be 8.
        assertEquals(8, db.getVersion());
        System.out.println("database " + db.getPath() + ", version " + db.getVersion());

        // BaseActivity starts the service only when auto_updateLib is set, so this also depends on
        // that setting after start-up.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        System.out.println("started service: " + service.getComponent().getClassName());

        Class<?>[] screens = { MessageListFragment.class, RemoteAboutFragment.class,
                RemoteContactUsFragment.class, RemoteFeedbackFragment.class };
        // Index i is the menu position, so screens must stay in the order of showScreen's cases.
        for (int i = 0; i < screens.length; i++) {
            Fragment screen = AppDriver.open(activity, i);
            assertEquals(screens[i], screen.getClass());
            assertTrue(screen.getView().isShown());
            System.out.println("menu entry " + i + " opens " + screen.getClass().getSimpleName());
        }
    }
}

package cn.velviren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.velviren.data.GlobalVar;
import cn.velviren.data.sql.SqlHelper;
import cn.velviren.data.sql.model.SystemMessage;
import cn.velviren.views.BaseActivity;

import everycontrol.EverycontrolServer;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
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

    /**
     * Stores one message a status, with smid 1, 2 ..., title "标题N" and content "内容N".
     */
    public static void storeMessages(String... statuses) throws Exception {
        List<SystemMessage> messages = new ArrayList<>();
        for (int i = 1; i <= statuses.length; i++) {
            SystemMessage message = new SystemMessage();
            message.smid = i;
            message.title = "标题" + i;
            message.content = "内容" + i;
            message.status = statuses[i - 1];
            messages.add(message);
        }
        SqlHelper.insertToDb(messages);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, for ten seconds at most; done is asked once a round.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * The everycontrol stand-in on the port of GlobalVar.WEB_ROOT, which the build points at
     * this machine.
     */
    public static EverycontrolServer startServer(File data) throws Exception {
        return new EverycontrolServer(URI.create(GlobalVar.WEB_ROOT).getPort(), data);
    }
}

/*
 * Tests the message list screen, fragment index 0, over messages stored with given statuses.
 * Tapping an unread message must mark it read, show its title and content in a dialog, and update
 * the newsCount and hasNews settings. A long press must turn on a delete mode in which taps check
 * rows, and the delete button marks the checked messages deleted and removes them from the list.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import cn.velviren.data.ContextWrap;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.ViewHolder;
import cn.velviren.data.sql.SqlHelper;
import cn.velviren.data.sql.model.SystemMessage;
import cn.velviren.views.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private ListView list;

    /**
     * Stores the messages before opening the screen, so they are in the database when it is built,
     * and keeps its ListView for tap.
     */
    private View openScreen(String... statuses) throws Exception {
        BaseActivity activity = AppDriver.start();
        AppDriver.storeMessages(statuses);
        View screen = AppDriver.open(activity, 0).getView();
        list = (ListView) screen.findViewById(R.id.lv);
        return screen;
    }

    /**
     * performItemClick calls the list's item-click listener with the row at that position;
     * AppDriver.idle then runs anything it posted.
     */
    private void tap(int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        AppDriver.idle();
    }

    private static String status(int smid) {
        return SqlHelper.query(SystemMessage.class, "smid = ?", String.valueOf(smid)).get(0).status;
    }

    @Test
    public void openingAnUnreadMessageMarksItReadShowsItAndReportsTheUnreadCount() throws Exception {
        openScreen(GlobalVar.NOT_READ, GlobalVar.NOT_READ);
        // hasNews is forced true first, so the test can see it stay true while one unread message
        // remains and turn false only when the count reaches zero.
        ContextWrap.updateSetting("hasNews", (Object) true);
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("hremote_setting", 0);
        assertEquals(2, list.getAdapter().getCount());

        tap(0);
        assertEquals(GlobalVar.READED, status(1));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("标题1", dialog.getTitle().toString());
        assertEquals("内容1", dialog.getMessage().toString());
        // Two unread messages minus the one just opened leave newsCount at 1.
        assertEquals(1, settings.getInt("newsCount", -1));
        assertTrue(settings.getBoolean("hasNews", false));

        tap(1);
        assertEquals(0, settings.getInt("newsCount", -1));
        assertFalse(settings.getBoolean("hasNews", true));
    }

    @Test
    public void longPressTurnsOnDeleteModeAndDeleteRemovesTheCheckedMessages() throws Exception {
        View screen = openScreen(GlobalVar.READED, GlobalVar.READED, GlobalVar.NOT_READ);
        View delete = screen.findViewById(R.id.delete);
        assertEquals(View.INVISIBLE, delete.getVisibility());

        // The long-click listener is called directly on the first row. It must show the delete
        // button and the row's checkbox.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AppDriver.idle();
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.VISIBLE, ((ViewHolder) list.getChildAt(0).getTag()).cb.getVisibility());

        // In delete mode, taps check rows rather than open them. Rows 0 and 2, messages 1 and 3,
        // are checked, so only message 2 stays listed and the delete button hides again.
        tap(0);
        tap(2);
        delete.performClick();
        AppDriver.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(GlobalVar.DELETED, status(1));
        assertEquals(GlobalVar.READED, status(2));
        assertEquals(GlobalVar.DELETED, status(3));
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }
}

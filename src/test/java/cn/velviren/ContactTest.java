/*
 * Robolectric tests of the contact screen, which is menu entry 2 and whose list has five rows. tap
 * clicks a row, runs the main looper and returns the next activity Robolectric recorded as
 * started, so each row is checked through its intent's action and data. The first test follows the
 * rows that open a page, the dialer and a mail, and the row that copies an id. In the second,
 * checkActivities(true) makes an intent that no app resolves fail, so tapping the dial row must
 * copy the number instead. It also checks that the long-press dialog copies a row's title.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import cn.velviren.util.EmailProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ListView rows;

    private void openScreen() {
        rows = (ListView) AppDriver.open(AppDriver.start(), 2).getView().findViewById(R.id.ListView01);
    }

    private Intent tap(int position) {
        rows.performItemClick(rows.getChildAt(position), position, position);
        AppDriver.idle();
        // Null when the tap started no activity; the results of the copy rows are ignored.
        return shadowOf(app).getNextStartedActivity();
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private String title(int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.ItemTitle)).getText().toString();
    }

    @Test
    public void rowsOpenTheSiteWeiboDialerAndMailAndCopyTheWechatId() {
        openScreen();
        assertEquals(5, rows.getAdapter().getCount());
        assertEquals(app.getString(R.string.webhome) + app.getString(R.string.webhome_url), title(0));
        assertEquals(app.getString(R.string.customer_email) + app.getString(R.string.email_adress), title(4));

        Intent site = tap(0);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.velviren.cn", site.getDataString());
        assertEquals("http://weibo.com/velviren", tap(2).getDataString());
        Intent dial = tap(3);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        Intent mail = tap(4);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Address and subject come from EmailProperties, so the mail row must use the same values
        // the feedback mail does.
        assertEquals("mailto:" + new EmailProperties().TO, mail.getDataString());
        assertEquals(new EmailProperties().Email_Subject2, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The prefilled body must name the device model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));

        tap(1);
        assertEquals("velviren", clipboard());
        assertEquals(app.getString(R.string.copysuc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowThatNoAppTakesAndLongPressCopyTheRowsText() {
        openScreen();
        shadowOf(app).checkActivities(true);
        tap(3);
        assertEquals("4008001234", clipboard());
        assertEquals(app.getString(R.string.copysuc), ShadowToast.getTextOfLatestToast());

        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        AppDriver.idle();
        // Item 0 of the long-press dialog is taken here as the copy action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(title(0), clipboard());
    }
}

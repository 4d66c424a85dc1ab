/*
 * Drives the feedback screen, the fragment AppDriver.open gives for index 3, with a GreenMail SMTP
 * server listening where the mail.smtp.host and mail.smtp.port properties point. One test attaches
 * a camera photo, sends text and a contact, and checks three results: the saved JPEG, the
 * thank-you dialog, and the received mail's recipient, subject, body and attachment name. The
 * other test checks that empty text, and then a lost network, each end in a toast and send no
 * mail.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.velviren.data.ContextWrap;
import cn.velviren.data.FilePathHelper;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.SystemStates;
import cn.velviren.util.EmailProperties;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both system properties are read when the test object is built, so an unset mail.smtp.port
     * fails at once with NumberFormatException from Integer.parseInt.
     */
    private final GreenMail smtp = new GreenMail(new ServerSetup(Integer.parseInt(System.getProperty("mail.smtp.port")),
            System.getProperty("mail.smtp.host"), ServerSetup.PROTOCOL_SMTP));
    private Fragment screen;

    @Before
    public void openScreen() {
        // SMTP starts before the screen opens, so it is listening by the time anything is sent.
        smtp.start();
        screen = AppDriver.open(AppDriver.start(), 3);
    }

    @After
    public void stopSmtp() {
        smtp.stop();
    }

    private View view(int id) {
        return screen.getView().findViewById(id);
    }

    /**
     * Fills the feedback text, presses send, then runs queued work through AppDriver.idle so the
     * assertions see its effects.
     */
    private void send(String text) {
        ((EditText) view(R.id.content_et)).setText(text);
        view(R.id.email_feedback_btn).performClick();
        AppDriver.idle();
    }

    @Test
    public void feedbackWithAPhotoIsMailedWithTheTextContactVersionAndPicture() throws Exception {
        // The photo button reacts to a touch-down, not a click. Its chooser dialog must hold the
        // other text buttons, and pressing text_button1 must close it.
        view(R.id.imageButton1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull(choice.findViewById(R.id.text_button2));
        assertNotNull(choice.findViewById(R.id.text_button3));
        choice.findViewById(R.id.text_button1).performClick();
        assertFalse(choice.isShowing());

        // Request code 3 with a 200x200 bitmap in the "data" extra stands for the camera's result.
        // Exactly one file must then be saved in the update directory.
        screen.onActivityResult(3, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        File[] photos = new File(FilePathHelper.getAbsDirOf(GlobalVar.CONF_UPDATE_ROOT_DIR)).listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpeg"));
        byte[] jpeg = Files.readAllBytes(photos[0].toPath());
        // The first two bytes, combined little-endian, must be FF D8, the JPEG start-of-image
        // marker, so the file holds JPEG data and is not just named .jpeg.
        assertEquals(0xD8FF, (jpeg[0] & 0xFF) | (jpeg[1] & 0xFF) << 8);
        assertTrue(view(R.id.imageButton1).getBackground() instanceof BitmapDrawable);

        ((EditText) view(R.id.user_info_et)).setText("13800000000");
        send("学习键没反应");
        assertEquals(app.getString(R.string.feedback_toast_thanks),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Waits up to 10000 ms for one message to reach the server.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals(new EmailProperties().TO, mail.getAllRecipients()[0].toString());
        assertEquals(new EmailProperties().Email_Subject, mail.getSubject());
        // The mail is multipart. Part 0 is the text body, which must contain the feedback, the
        // contact and the version name from the settings. Part 1 is the photo, named after the
        // saved file.
        MimeMultipart parts = (MimeMultipart) mail.getContent();
        String text = (String) parts.getBodyPart(0).getContent();
        assertTrue(text.contains("学习键没反应"));
        assertTrue(text.contains("13800000000"));
        assertTrue(text.contains(ContextWrap.getSettings().versionname));
        assertEquals(photos[0].getName(), parts.getBodyPart(1).getFileName());
    }

    @Test
    public void emptyTextAndNoNetworkAreRefused() throws Exception {
        // Empty text is tried first, while the network is still up, so the feedback_info toast
        // comes from the text check alone.
        send("");
        assertEquals(app.getString(R.string.feedback_info), ShadowToast.getTextOfLatestToast());

        SystemStates.getInstance().setNet_connect_state(false);
        // The finally block restores the shared SystemStates network flag so later tests see a
        // connected network even if an assertion fails.
        try {
            send("学习键没反应");
            assertEquals(app.getString(R.string.feedback_net_disconnect), ShadowToast.getTextOfLatestToast());
        } finally {
            SystemStates.getInstance().setNet_connect_state(true);
        }
        // Neither refused send may reach the server within one second.
        assertFalse(smtp.waitForIncomingEmail(1000, 1));
    }
}

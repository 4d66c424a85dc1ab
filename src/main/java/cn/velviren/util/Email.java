/*
 * Builds one multipart mail from EmailProperties and sends it with javax.mail on this thread, so a
 * caller starts it rather than calling run. The body is the given text in UTF-8. For a file to be
 * attached as a second part, setsrcfile must be called before start. Any failure, from a bad
 * address to the send, is only logged, so the caller gets no result.
 */
package cn.velviren.util;

import android.util.Log;

import java.io.File;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one feedback text by SMTP on its own thread, with the picture attached when one is set.
 */
public class Email extends Thread {
    private final String text;
    /**
     * Null means the mail carries the text alone.
     */
    private File srcfile = null;

    public Email(String text) {
        this.text = text;
    }

    public void setsrcfile(File srcfile) {
        this.srcfile = srcfile;
    }

    @Override
    public void run() {
        EmailProperties properties = new EmailProperties();
        Properties smtp = new Properties();
        smtp.put("mail.smtp.host", properties.SMTP_HOST);
        smtp.put("mail.smtp.port", properties.SMTP_PORT);
        try {
            // The session takes its host and port from the properties filled just above.
            MimeMessage message = new MimeMessage(Session.getInstance(smtp));
            message.setFrom(new InternetAddress(properties.FROM));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(properties.TO));
            message.setSubject(properties.Email_Subject, "UTF-8");
            MimeMultipart parts = new MimeMultipart();
            MimeBodyPart body = new MimeBodyPart();
            body.setText(text, "UTF-8");
            parts.addBodyPart(body);
            if (srcfile != null) {
                MimeBodyPart picture = new MimeBodyPart();
                picture.attachFile(srcfile);
                parts.addBodyPart(picture);
            }
            message.setContent(parts);
            Transport.send(message);
        } catch (Exception e) {
            Log.e("Email", e.toString());
        }
    }
}

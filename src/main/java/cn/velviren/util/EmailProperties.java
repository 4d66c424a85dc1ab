package cn.velviren.util;

import cn.velviren.R;
import cn.velviren.data.ContextWrap;

/**
 * Where feedback mail goes and how it is sent: the service address shown on the contact screen,
 * the subjects, the sender and the SMTP server named by the system properties mail.smtp.host and
 * mail.smtp.port.
 */
public class EmailProperties {
    public String TO = ContextWrap.getApplicationContext().getString(R.string.email_adress);
    public String FROM = "feedback@velviren.cn";
    public String Email_Subject = "HRemote意见反馈";
    public String Email_Subject2 = "HRemote用户来信";
    public String SMTP_HOST = System.getProperty("mail.smtp.host", "localhost");
    public String SMTP_PORT = System.getProperty("mail.smtp.port", "25");
}

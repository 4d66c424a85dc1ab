package cn.velviren.util.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A blocking HTTP GET over HttpURLConnection whose outcome goes to the parameter's listener; the
 * caller runs it on a thread of its own.
 */
public class Http {
    public interface NetActionListener {
        void onNetProgressChanged(float progress, HttpParameter parm);

        void onNetFinished(String response, HttpParameter parm);

        void onNetError(String response, HttpParameter parm);
    }

    private final HttpParameter parm;

    public Http(HttpParameter parm) {
        this.parm = parm;
    }

    /**
     * Hands the answer's body to onNetFinished.
     */
    public void get() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (fetch(body)) {
            parm.listener.onNetFinished(new String(body.toByteArray(), StandardCharsets.UTF_8), parm);
        }
    }

    /**
     * Saves the answer's body to the file arg2 names, then calls onNetFinished with that path; a
     * failed download leaves no file.
     */
    public void downloadToFile() {
        boolean done;
        try (OutputStream file = new FileOutputStream(parm.arg2)) {
            done = fetch(file);
        } catch (IOException e) {
            parm.listener.onNetError(e.toString(), parm);
            return;
        }
        if (done) {
            parm.listener.onNetFinished(parm.arg2, parm);
        } else {
            new File(parm.arg2).delete();
        }
    }

    /**
     * Copies the body to out, reporting progress; a failure or a status other than 200 goes to
     * onNetError and gives false.
     */
    private boolean fetch(OutputStream out) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(parm.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                parm.listener.onNetError("HTTP " + status, parm);
                return false;
            }
            long length = connection.getContentLengthLong();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; read += n) {
                    out.write(buffer, 0, n);
                    if (length > 0) {
                        parm.listener.onNetProgressChanged((float) (read + n) / length, parm);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            parm.listener.onNetError(e.toString(), parm);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

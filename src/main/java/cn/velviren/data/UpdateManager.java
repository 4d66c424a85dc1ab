package cn.velviren.data;

import android.content.Context;

import cn.velviren.util.net.Http;
import cn.velviren.util.net.HttpParameter;

/**
 * Shows the app's version and asks the everycontrol server whether a newer one is out.
 */
public class UpdateManager {
    private volatile boolean checkfinish = true;
    private volatile boolean updatesuc = false;

    public UpdateManager(Context context) {
    }

    public String getVersion() {
        return ContextWrap.getSettings().nowversion;
    }

    public boolean getcheckfinish() {
        return checkfinish;
    }

    /**
     * Whether the server answered the last check.
     */
    public boolean getupdatesuc() {
        return updatesuc;
    }

    /**
     * Asks the server for the newest version name on a thread of its own; the check is
     * unfinished until it answers or fails.
     */
    public void UpdateCheck(int what) {
        checkfinish = false;
        final HttpParameter parm = new HttpParameter();
        parm.url = GlobalVar.WEB_ROOT + "get_version";
        parm.what = what;
        parm.listener = listener;
        new Thread() {
            public void run() {
                new Http(parm).get();
            }
        }.start();
    }

    private final Http.NetActionListener listener = new Http.NetActionListener() {
        @Override
        public void onNetProgressChanged(float progress, HttpParameter parm) {
        }

        @Override
        public void onNetFinished(String response, HttpParameter parm) {
            GlobalVar.HAVE_NEW_VERSION = !response.trim().equals(ContextWrap.getSettings().versionname);
            updatesuc = true;
            checkfinish = true;
        }

        @Override
        public void onNetError(String response, HttpParameter parm) {
            updatesuc = false;
            checkfinish = true;
        }
    };
}

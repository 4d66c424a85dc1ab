/*
 * Sets up process-wide state when the application starts, handing the application object to the
 * static holders before any activity runs.
 */
package cn.velviren.control;

import android.app.Application;

import cn.velviren.data.ContextWrap;
import cn.velviren.data.FilePathHelper;
import cn.velviren.data.sql.SqlHelper;

import com.rallevia.hremotelib.Remote;

public class HRemoteApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Built only for its side effect: the FilePathHelper and ContextWrap constructors store
        // the context in static fields, and the objects are dropped.
        new FilePathHelper(this);
        new ContextWrap(this);
        new SqlHelper(this);
        Remote.setContext(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}

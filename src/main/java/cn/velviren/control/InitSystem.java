/*
 * Prepares storage, the library version and the database in a fixed order. The constructor must
 * run first, because searchDBversion reads assets through the static context it sets. init then
 * records the storage flag and creates the protocol and update folders, loads the version from
 * assets into GlobalVar, and finally asks SqlHelper to set up the database.
 */
package cn.velviren.control;

import android.content.Context;
import android.util.Log;

import cn.velviren.data.ContextWrap;
import cn.velviren.data.FilePathHelper;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.sql.SqlHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class InitSystem {
    /**
     * Static so that the static searchDBversion can reach it; each new InitSystem replaces it.
     */
    private static Context context = null;

    public InitSystem(Context appContext) {
        context = appContext;
    }

    public void init() {
        initFileSystem();
        try {
            searchDBversion();
        } catch (Exception e) {
            Log.e("searchDBversion", e.toString());
            e.printStackTrace();
        }
        initSqlSystem();
    }

    // Reads the library version from the bundled dbversion.txt; the last line wins.
    public static void searchDBversion() throws Exception {
        InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("dbversion.txt"));
        BufferedReader bufReader = new BufferedReader(inputReader);
        try {
            while (true) {
                String line = bufReader.readLine();
                if (line != null) {
                    // A blank line trims to "" and parseInt throws, which ends the loop; lines
                    // read before it have already been applied.
                    GlobalVar.HREMOTE_LIB_VESION = Integer.parseInt(line.trim());
                } else {
                    return;
                }
            }
        } finally {
            bufReader.close();
        }
    }

    /**
     * Stores the storage flag through updateSetting, which needs ContextWrap.getSettings() to have
     * created the cached Settings first, then makes the folders that downloads and photos go to.
     */
    private void initFileSystem() {
        // hasSdcard returns false as written, so the false branch runs and paths resolve under
        // internal storage.
        if (hasSdcard()) {
            try {
                ContextWrap.updateSetting(GlobalVar.FILE_AT_SD_BOOL, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ContextWrap.updateSetting(GlobalVar.FILE_AT_SD_BOOL, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mkdirs also creates missing parents and just returns false when the folder exists, so
        // repeated runs leave existing folders as they are.
        new File(FilePathHelper.getAbsDirOf(GlobalVar.CONF_PROTOCOL_DIR)).mkdirs();
        new File(FilePathHelper.getAbsDirOf(GlobalVar.CONF_UPDATE_ROOT_DIR)).mkdirs();
    }

    private void initSqlSystem() {
        SqlHelper sqlHelper = new SqlHelper(context);
        sqlHelper.initDatabaseSystem();
    }

    public static boolean hasSdcard() {
        return false;
    }
}

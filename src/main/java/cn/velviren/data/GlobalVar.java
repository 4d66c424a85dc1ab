/*
 * Collects app-wide constants and mutable flags: preference keys, folder paths relative to the
 * storage root, feature switches, version strings and message-state codes, plus a timestamp
 * formatter. FilePathHelper joins the folder constants to the root, and the key constants match
 * Settings field names so that ContextWrap can use them. The non-final static fields act as shared
 * state that any class may read or write.
 */
package cn.velviren.data;

import android.text.format.Time;

public final class GlobalVar {
    public static final String SHARE_NAME = "hremote";
    /**
     * These key values equal Settings field names, which ContextWrap.updateSetting requires
     * because it finds the field by reflection.
     */
    public static final String FIRST_INSTALL_FLAG = "firstInstallFlag";
    public static final String FLUSH_LAST_MODIFY_TIME = "flushLastModified";
    public static final String FILE_AT_SD_BOOL = "fileAtSdCard";
    public static final String DATABASE_NAME = "hremote.db";
    public static final String TABLE_PREF = "tb_";
    public static final String FILE_ROOT_DIR = "/cn.velviren";
    public static final String CONF_ROOT_DIR = "/cn.velviren";
    /**
     * Derived directories are relative to the storage root, e.g. "/cn.velviren/protocol" and
     * "/cn.velviren/remote".
     */
    public static final String CONF_PROTOCOL_DIR = CONF_ROOT_DIR + "/protocol";
    public static final String CONF_DEVICE_DIR = CONF_ROOT_DIR + "/device";
    public static final String CONF_CODE_ROOT_DIR = CONF_ROOT_DIR + "/remote";
    public static final String CONF_UPDATE_ROOT_DIR = CONF_ROOT_DIR + "/update";
    public static final String RESOURCE_ROOT_DIR = "/cn.velviren/resource";
    /**
     * Nested resource paths, e.g. REMOTES_DATA_DIR becomes "/cn.velviren/resource/remotes/data".
     */
    public static final String REMOTES_ROOT_DIR = RESOURCE_ROOT_DIR + "/remotes";
    public static final String DEVICE_ROOT_DIR = RESOURCE_ROOT_DIR + "/device";
    public static final String FLUSH_ROOT_DIR = RESOURCE_ROOT_DIR + "/flush";
    public static final String BUTTONS_ROOT_DIR = RESOURCE_ROOT_DIR + "/buttons";
    public static final String PANNELS_ROOT_DIR = RESOURCE_ROOT_DIR + "/pannels";
    public static final String REMOTES_DATA_DIR = REMOTES_ROOT_DIR + "/data";
    public static final String REMOTES_ICON_DIR = REMOTES_ROOT_DIR + "/icon";
    public static final String DEVICE_ICON_DIR = DEVICE_ROOT_DIR + "/icon";
    public static final String FLUSH_DEFALUT_DIR = FLUSH_ROOT_DIR + "/default";
    public static final String FLUSH_DATA_DIR = FLUSH_ROOT_DIR + "/data";
    public static final String TEMP_FILE_DIR = "/cn.velviren/tmp";
    public static final boolean SHOWLOG = false;
    public static final boolean LANG_EN = false;
    public static final boolean PAIRALLOW = true;
    public static final boolean OPENTVSET = true;
    public static final boolean AUDIO_SWITCH = true;
    /**
     * The everycontrol server's root; the system property hremote.web_root overrides it.
     */
    public static final String WEB_ROOT = System.getProperty("hremote.web_root", "http://203.0.113.10/everycontrol/");
    /**
     * Not final: InitSystem.searchDBversion replaces 7 with the number from dbversion.txt.
     * Settings.versionlib and getSettings use whatever value it holds when they run.
     */
    public static int HREMOTE_LIB_VESION = 7;
    public static final String HREMOTE_CUSTOMER_CODE = "lc";
    /**
     * Joined at compile time, so the flag ends in ":lc"; changing the customer code changes the
     * default of Settings.versionname.
     */
    public static final String HREMOTE_VESION_FLAG = "kxg_V1.7.5:" + HREMOTE_CUSTOMER_CODE;
    public static boolean useUmeng = true;
    public static boolean isAppOnForeground = true;
    public static boolean isStopCheckApp = false;
    public static boolean isAppOnForegroundWhenCall = true;
    public static String androidId = "";
    /**
     * Message states are strings, so compare them with equals rather than ==.
     */
    public static String NOT_READ = "1";
    public static String READED = "0";
    public static String DELETED = "-1";
    public static String GET_MESSAGE = "com.rallevia.action_get_message";
    public static boolean SEARCH_SWITCH = false;
    public static boolean LIB_IS_UPDATING = false;
    public static boolean HAVE_NEW_VERSION = false;

    public static String gettime() {
        String outstring;
        Time t = new Time();
        t.setToNow();
        // Time.month counts from 0, so month 2 becomes 3.
        int month = t.month + 1;
        String hour = String.valueOf(t.hour);
        String Min = String.valueOf(t.minute);
        // Hour and minute are padded to two digits, so 9 and 7 give "09:07". Month and day stay
        // unpadded, giving a shape like year-3-5 09:07.
        if (t.hour < 10) {
            hour = "0" + t.hour;
        }
        if (t.minute < 10) {
            Min = "0" + t.minute;
        }
        outstring = t.year + "-" + month + "-" + t.monthDay + " " + hour + ":" + Min;
        return outstring;
    }
}

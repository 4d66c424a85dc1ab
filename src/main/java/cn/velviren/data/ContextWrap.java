/*
 * Holds the application context and a lazily loaded Settings object that mirrors the
 * "hremote_setting" preferences. The constructor must run before getSettings or updateSetting,
 * since both read preferences through appContext. getSettings builds the cache on its first call
 * and returns the same object afterwards. Both updateSetting overloads find the Settings field by
 * reflection, change it in that cached object and write the same key to preferences, so preference
 * keys are exactly the Settings field names.
 */
package cn.velviren.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.velviren.R;

public class ContextWrap {
    private static Context appContext = null;
    private static Settings settings = null;

    public ContextWrap(Context context) {
        // Keeps the application context rather than the one passed in, so an activity passed here
        // is not held.
        appContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static Settings getSettings() {
        // Loaded once; later calls return the cache even if preferences change elsewhere, so
        // writes go through updateSetting to keep both in step.
        if (settings == null) {
            settings = new Settings();
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("hremote_setting", Context.MODE_PRIVATE);
            settings.vibrator_on = preferences.getBoolean("vibrator_on", true);
            settings.fileAtSdCard = preferences.getBoolean(GlobalVar.FILE_AT_SD_BOOL, false);
            settings.firstInstallFlag = preferences.getBoolean(GlobalVar.FIRST_INSTALL_FLAG, true);
            settings.flushLastModified = preferences.getLong(GlobalVar.FLUSH_LAST_MODIFY_TIME, 0L);
            settings.auto_inphase = preferences.getBoolean("auto_inphase", true);
            settings.remoteSingleType = preferences.getInt("remoteSingleType", 0);
            settings.auto_updateLib = preferences.getBoolean("auto_updateLib", true);
            settings.copylib_finish = preferences.getBoolean("copylib_finish", false);
            settings.nowversion = preferences.getString("nowversion", getApplicationContext().getString(R.string.nowversion));
            // The default is read at the first call, so it is the asset version if
            // InitSystem.searchDBversion ran before, otherwise 7.
            settings.versionlib = preferences.getInt("versionlib", GlobalVar.HREMOTE_LIB_VESION);
            settings.versionname = preferences.getString("versionname", GlobalVar.HREMOTE_VESION_FLAG);
            settings.screenPORTRAIT = preferences.getInt("screenPORTRAIT", 1);
            settings.audioswitch = preferences.getBoolean("audioswitch", false);
            settings.rotationstatus = preferences.getInt("rotationstatus", 1);
            settings.hasNews = preferences.getBoolean("hasNews", false);
            settings.newsCount = preferences.getInt("newsCount", 0);
        }
        return settings;
    }

    public static void updateSetting(String key, String value) throws Exception {
        if (key == null || key.equals("")) {
            throw new Exception("setting key is not available.");
        }
        // getField throws NoSuchFieldException for a key that is not a public Settings field. The
        // in-memory field is set before the preference write below.
        Settings.class.getField(key).set(settings, value);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("hremote_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String typeClass = Settings.class.getField(key).getType().getName();
        // getName gives either the primitive name or the boxed class name, and a substring test
        // matches both. For example, an int field yields "int", which is found in
        // "int|java.lang.Integer".
        if ("int|java.lang.Integer".contains(typeClass)) {
            editor.putInt(key, Integer.parseInt(value));
        } else if ("long|java.lang.Long".contains(typeClass)) {
            editor.putLong(key, Long.parseLong(value));
        } else if ("boolean|java.lang.Boolean".contains(typeClass)) {
            editor.putBoolean(key, Boolean.getBoolean(value));
        } else if ("float|java.lang.Float".contains(typeClass)) {
            editor.putFloat(key, Float.parseFloat(value));
        } else if ("java.lang.String".contains(typeClass)) {
            editor.putString(key, value);
        } else {
            throw new Exception("setting value cannot be type " + typeClass);
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static void updateSetting(String key, Object value) throws Exception {
        if (key == null || key.equals("")) {
            throw new Exception("setting key is not available.");
        }
        // Field.set unboxes and widens, so an Integer stored into a long field succeeds here.
        Settings.class.getField(key).set(settings, value);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("hremote_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String typeClass = Settings.class.getField(key).getType().getName();
        if ("int|java.lang.Integer".contains(typeClass)) {
            // Each cast needs the value's runtime type to be the field's boxed type. The
            // Integer-into-long case above then fails here with a ClassCastException at the (Long)
            // cast.
            editor.putInt(key, (Integer) value);
        } else if ("long|java.lang.Long".contains(typeClass)) {
            editor.putLong(key, (Long) value);
        } else if ("boolean|java.lang.Boolean".contains(typeClass)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("float|java.lang.Float".contains(typeClass)) {
            editor.putFloat(key, (Float) value);
        } else if ("java.lang.String".contains(typeClass)) {
            editor.putString(key, (String) value);
        } else {
            throw new Exception("setting value cannot be type " + typeClass);
        }
        editor.commit();
    }
}

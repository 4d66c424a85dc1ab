/*
 * Plain holder of user preferences, loaded by ContextWrap.getSettings. Field names double as
 * preference keys and as reflection targets in updateSetting, so renaming a field breaks both. The
 * defaults here match those getSettings uses, except nowversion, which getSettings takes from a
 * string resource.
 */
package cn.velviren.data;

public class Settings {
    public String nowversion;
    public boolean vibrator_on = true;
    public boolean fileAtSdCard = false;
    public boolean firstInstallFlag = true;
    public boolean auto_inphase = true;
    public boolean auto_updateLib = true;
    public boolean copylib_finish = false;
    public int remoteSingleType = 0;
    public int versionlib = GlobalVar.HREMOTE_LIB_VESION;
    public long flushLastModified = 0;
    public String versionname = GlobalVar.HREMOTE_VESION_FLAG;
    public int screenPORTRAIT = 1;
    public boolean audioswitch = false;
    public int rotationstatus = 1;
    public boolean hasNews = false;
    public int newsCount = 0;
}

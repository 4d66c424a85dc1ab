/*
 * Builds absolute file paths under the app's storage root, and relative paths inside the assets.
 * The root is the internal or external files directory, chosen by the fileAtSdCard setting. Each
 * absolute helper appends a GlobalVar folder and a file name to that root, so this constructor and
 * ContextWrap must be set up before the first call.
 */
package cn.velviren.data;

import android.content.Context;

public class FilePathHelper {
    private static Context applicationContext = null;
    private static String absRootDir = null;

    public FilePathHelper(Context context) {
        applicationContext = context;
    }

    public static String getAbsRootDir() {
        if (absRootDir != null) {
            return absRootDir;
        }
        if (applicationContext == null) {
            // Without a context the root is empty, so paths come out relative, e.g.
            // "/cn.velviren/protocol/x.xml".
            return "";
        }
        // Reads the cached Settings, so ContextWrap must already hold a context.
        boolean isAtSD = ContextWrap.getSettings().fileAtSdCard;
        String rootDir = isAtSD ? applicationContext.getExternalFilesDir(null).getAbsolutePath() : applicationContext.getFilesDir().getAbsolutePath();
        return rootDir;
    }

    public static String getAbsDirOf(String relativePath) {
        return getAbsRootDir() + relativePath;
    }

    public static String getAbsUpdateFilePath(String Name) {
        // For example, "a.zip" gives root + "/cn.velviren/update/a.zip".
        return getAbsDirOf(GlobalVar.CONF_UPDATE_ROOT_DIR) + "/" + Name;
    }

    public static String getAbsProtocolFilePath(String protocolName) {
        // Example: "nec" gives root + "/cn.velviren/protocol/nec.xml".
        return getAbsDirOf(GlobalVar.CONF_PROTOCOL_DIR) + "/" + protocolName + ".xml";
    }

    public static String getAbsProtocolFilePathWithoutxml(String protocolName) {
        return getAbsDirOf(GlobalVar.CONF_PROTOCOL_DIR) + "/" + protocolName;
    }

    public static String getAbsCodeFilePath(String codeNameString) {
        return getAbsDirOf(GlobalVar.CONF_CODE_ROOT_DIR) + "/" + codeNameString + ".xml";
    }

    public static String getAbsCodeFilePathWithoutxml(String codeNameString) {
        return getAbsDirOf(GlobalVar.CONF_CODE_ROOT_DIR) + "/" + codeNameString;
    }

    public static String getAssetProtocolFilePath(String protocolName) {
        // Asset paths carry no storage root; they are relative names such as "remote/tv.xml".
        return "protocol/" + protocolName + ".xml";
    }

    public static String getAssetCodeFilePath(String codeName) {
        return "remote/" + codeName + ".xml";
    }
}

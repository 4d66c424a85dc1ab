/*
 * Checks ContextWrap's setting store and FilePathHelper's paths. Values written through either
 * updateSetting form must land in the hremote_setting shared preferences and be read back by
 * getSettings. An empty or null key must be refused with a fixed message. File paths must resolve
 * under the app's files directory, or under the external files directory while
 * GlobalVar.FILE_AT_SD_BOOL is true.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.SharedPreferences;

import cn.velviren.data.ContextWrap;
import cn.velviren.data.FilePathHelper;
import cn.velviren.data.GlobalVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bothUpdateFormsKeepTheirValuesWhereGetSettingsReadsThemAndAnEmptyKeyIsRefused() throws Exception {
        ContextWrap.updateSetting("versionname", "kxg_V1.7.6:lc");
        // The cast selects the Object overload explicitly, and the value must come back as a
        // stored boolean.
        ContextWrap.updateSetting("audioswitch", (Object) true);
        SharedPreferences stored = app.getSharedPreferences("hremote_setting", 0);
        assertEquals("kxg_V1.7.6:lc", stored.getString("versionname", null));
        assertTrue(stored.getBoolean("audioswitch", false));
        assertEquals("kxg_V1.7.6:lc", ContextWrap.getSettings().versionname);

        for (String key : new String[] { "", null }) {
            try {
                // fail throws AssertionError, which catch (Exception) does not catch, so an
                // accepted key still fails the test.
                ContextWrap.updateSetting(key, "x");
                fail("key " + key + " taken");
            } catch (Exception e) {
                assertEquals("setting key is not available.", e.getMessage());
            }
        }
    }

    @Test
    public void storagePathsFollowTheFileAtSdCardSetting() throws Exception {
        String internal = app.getFilesDir().getAbsolutePath();
        // Absolute paths are the base directory, then cn.velviren, then a type folder.
        // getAbsCodeFilePathWithoutxml leaves off the .xml suffix, and asset paths are relative,
        // with no base.
        assertEquals(internal + "/cn.velviren/protocol/nec.xml", FilePathHelper.getAbsProtocolFilePath("nec"));
        assertEquals(internal + "/cn.velviren/update/a.jpeg", FilePathHelper.getAbsUpdateFilePath("a.jpeg"));
        assertEquals(internal + "/cn.velviren/remote/tv", FilePathHelper.getAbsCodeFilePathWithoutxml("tv"));
        assertEquals("protocol/nec.xml", FilePathHelper.getAssetProtocolFilePath("nec"));
        assertEquals("remote/tv.xml", FilePathHelper.getAssetCodeFilePath("tv"));

        ContextWrap.updateSetting(GlobalVar.FILE_AT_SD_BOOL, (Object) true);
        try {
            assertEquals(app.getExternalFilesDir(null).getAbsolutePath() + "/cn.velviren/remote/tv.xml",
                    FilePathHelper.getAbsCodeFilePath("tv"));
        } finally {
            // The flag is put back to false in finally because it stays in the shared preferences
            // that later path lookups read.
            ContextWrap.updateSetting(GlobalVar.FILE_AT_SD_BOOL, (Object) false);
        }
    }
}

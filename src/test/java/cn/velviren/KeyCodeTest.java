/*
 * Checks KeyCode's mapping from a view's id to a key code and key name across tv, box, ac and dslr
 * keys. It covers a key that has a code but an empty name, and the back view, which must give
 * empty strings for both.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.velviren.test.KeyCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyCodeTest {
    /**
     * Only the id is set on a bare View, so the result can depend on nothing else.
     */
    private static void assertKey(int id, String code, String name) {
        View key = new View(RuntimeEnvironment.getApplication());
        key.setId(id);
        assertEquals(code, KeyCode.getKeyCode(key));
        assertEquals(name, KeyCode.getKeyName(key));
    }

    @Test
    public void eachRemotesKeysGiveTheirCodeAndNameAndOtherViewsNothing() {
        assertKey(R.id.btn_tv_home, "02C", "home");
        assertKey(R.id.btn_box_chdesc, "20E", "ch-");
        assertKey(R.id.btn_ac_autowind, "105", "autoWind");
        assertKey(R.id.btn_dslr_takepicture, "300", "");
        assertKey(R.id.back, "", "");
    }
}

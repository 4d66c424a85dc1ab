/*
 * Checks several data helpers inside a Robolectric-simulated app. PairData must parse a
 * {"count","results"} JSON answer into entries in input order, and Pannel must order added buttons
 * by z-order. SystemStates must report the simulated display's size, and GlobalVar.gettime must
 * format a pinned clock. The pair and button helpers build inputs whose fields differ only by id,
 * or by key and z-order, so each assertion can tell the entries apart.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.DisplayMetrics;

import cn.velviren.data.GlobalVar;
import cn.velviren.data.PButton;
import cn.velviren.data.PairData;
import cn.velviren.data.Pannel;
import cn.velviren.data.SystemStates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelpersTest {
    /**
     * Every numeric key holds the id and every text key holds its own name followed by the id, so
     * pair(2) has protocol_path "protocol_path2".
     */
    private static JSONObject pair(int id) throws Exception {
        JSONObject pair = new JSONObject();
        for (String key : new String[] { "model_id", "code_id", "protocol_id", "panel_id" }) {
            pair.put(key, id);
        }
        for (String key : new String[] { "code_name", "code_path", "pair_code1", "pair_code2", "code_description",
                "protocol_name", "protocol_path", "protocol_description", "panel_name", "panel_store_path",
                "panel_picture_path", "panel_description" }) {
            pair.put(key, key + id);
        }
        return pair;
    }

    private static PButton button(String key, int zOrder) {
        PButton button = new PButton();
        button.setData(0, 0, 1, 1, null, key, 0, "", zOrder, 0, "", "");
        return button;
    }

    @Test
    public void pairDataPannelOrderTimeAndScreenSize() throws Exception {
        String answer = new JSONObject().put("count", 2).put("results", new JSONArray().put(pair(1)).put(pair(2))).toString();
        List<PairData> pairs = PairData.stringToJsonData(answer);
        assertEquals(2, pairs.size());
        assertEquals(2, pairs.get(1).panel_id);
        assertEquals("protocol_path2", pairs.get(1).protocol_path);
        assertEquals("code_name1", pairs.get(0).code_name);

        Pannel pannel = new Pannel();
        // Keys b(2), a(1), c(2) and z(0) go in. The expected "zabc" means ascending z-order, with
        // b and c, both at 2, kept in insertion order.
        pannel.addButton(new ArrayList<>(Arrays.asList(button("b", 2), button("a", 1), button("c", 2), button("z", 0))));
        StringBuilder order = new StringBuilder();
        for (PButton button : pannel.buttons) {
            order.append(button.key);
        }
        assertEquals("zabc", order.toString());

        // Compared with the simulated display rather than fixed pixel counts, so the check holds
        // for whatever screen the test runs with.
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertTrue(display.widthPixels > 0);
        assertEquals(display.widthPixels, SystemStates.getInstance().getScreen_width());
        assertEquals(display.heightPixels, SystemStates.getInstance().getScreen_height());

        Calendar now = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds so the pinned clock sits exactly on the minute.
        // The expected text shows month and day unpadded but hour and minute padded to two digits.
        now.clear();
        now.set(2026, Calendar.MARCH, 5, 9, 7);
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
        assertEquals("2026-3-5 09:07", GlobalVar.gettime());
    }
}

/*
 * Exercises the SQLite layer after the app is started through AppDriver, which is called before
 * any SqlHelper use. Each model parsed from a server-style answer must be inserted and read back
 * by its id. The version taken from the asset dbversion.txt is checked line by line.
 * SystemMessage's unread count and list are checked against message statuses.
 */
package cn.velviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import cn.velviren.control.InitSystem;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.sql.SqlHelper;
import cn.velviren.data.sql.model.Brand;
import cn.velviren.data.sql.model.Code;
import cn.velviren.data.sql.model.Device;
import cn.velviren.data.sql.model.Protocol;
import cn.velviren.data.sql.model.SystemMessage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Wraps one result object in the {"count":1,"results":[...]} envelope that each model's
     * jsonToObject parses.
     */
    private static String answer(String results) {
        return "{\"count\":1,\"results\":[" + results + "]}";
    }

    @Test
    public void startBuildsTheTablesAtTheFileVersionAndEachModelGoesInAndComesBack() throws Exception {
        AppDriver.start();
        assertEquals(8, SqlHelper.getDb().getVersion());

        SqlHelper.insertToDb(Device.jsonToObject(answer("{\"did\":3,\"name\":\"空调\"}")));
        SqlHelper.insertToDb(Brand.jsonToObject(answer("{\"bid\":2,\"name\":\"Gree\"}")));
        SqlHelper.insertToDb(Protocol.jsonToObject(answer("{\"pid\":1,\"name\":\"nec\",\"path\":\"nec.xml\"}")));
        SqlHelper.insertToDb(Code.jsonToObject(answer("{\"cid\":5,\"name\":\"tv_1\",\"path\":\"tv_1.xml\"}")));

        assertEquals("空调", Device.getDevice(3).name);
        // An id that was never inserted must give null, not an exception.
        assertNull(Device.getDevice(4));
        assertEquals("Gree", Brand.getBrand(2).name);
        assertEquals("nec.xml", Protocol.getProtocol(1).path);
        List<Code> codes = SqlHelper.query(Code.class, "cid = ?", "5");
        assertEquals("tv_1.xml", codes.get(0).path);
    }

    /**
     * Feeds the given text to InitSystem.searchDBversion as the asset dbversion.txt and returns
     * the GlobalVar.HREMOTE_LIB_VESION it leaves behind. The anonymous ContextWrapper overrides
     * only getAssets, so every other call reaches the test application.
     */
    private static int versionFrom(String dbversion) throws Exception {
        AssetManager assets = mock(AssetManager.class);
        when(assets.open("dbversion.txt")).thenReturn(new ByteArrayInputStream(dbversion.getBytes(StandardCharsets.UTF_8)));
        new InitSystem(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        // The NumberFormatException is swallowed because the value set from the earlier lines is
        // what is being checked.
        try {
            InitSystem.searchDBversion();
        } catch (NumberFormatException e) {
            // a non-numeric line ends the read
        }
        return GlobalVar.HREMOTE_LIB_VESION;
    }

    @Test
    public void dbversionTakesTheLastLineUntilALineIsNotANumber() throws Exception {
        // "5\n 9 \n" gives 9, so spaces around a number are tolerated and the last line wins. For
        // "5\nnine\n12\n" reading stops at "nine", so 12 is never reached and 5 remains.
        assertEquals(9, versionFrom("5\n 9 \n"));
        assertEquals(5, versionFrom("5\nnine\n12\n"));
    }

    @Test
    public void unreadCountAndListLeaveOutReadAndDeletedMessages() throws Exception {
        AppDriver.start();
        // The assertions below take these three messages as smid 1, 2 and 3, in this order.
        AppDriver.storeMessages(GlobalVar.NOT_READ, GlobalVar.NOT_READ, GlobalVar.READED);
        assertEquals(2, SystemMessage.getNotReadMessage());

        SystemMessage.updateMessage(1, GlobalVar.DELETED);
        SystemMessage.updateMessage(2, GlobalVar.READED);
        assertEquals(0, SystemMessage.getNotReadMessage());
        // With message 1 deleted and 2 read, the list keeps read messages but drops deleted ones,
        // leaving smid 2 then 3.
        List<SystemMessage> shown = SystemMessage.getAllSystemMessage();
        assertEquals(2, shown.size());
        assertEquals(2, shown.get(0).smid);
        assertEquals(3, shown.get(1).smid);
    }
}

/*
 * Tests UpdateService against a local HTTP server that AppDriver.startServer runs over a data
 * folder. A started service must fill the device, brand and protocol tables and copy each protocol
 * file, and updateCode must then add codes. Nothing may be stored while no server answers, and an
 * already stored device keeps its stored row. A protocol whose name climbs out of its folder must
 * be neither stored nor written. The server is stopped after each test.
 */
package cn.velviren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.velviren.data.FilePathHelper;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.sql.SqlHelper;
import cn.velviren.data.sql.model.Brand;
import cn.velviren.data.sql.model.Code;
import cn.velviren.data.sql.model.Device;
import cn.velviren.data.sql.model.Protocol;
import cn.velviren.services.UpdateService;

import everycontrol.EverycontrolServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by tests that start a server, hence the null check in stopServer.
     */
    private EverycontrolServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startedServiceStoresTheLibraryAndDownloadsEachProtocol() throws Exception {
        AppDriver.start();
        server = AppDriver.startServer(AppDriver.SERVER_DATA);
        // The service is started through startCommand, and AppDriver.waitFor polls until protocol
        // 1 is stored before the tables are checked.
        UpdateService service = Robolectric.buildService(UpdateService.class, new Intent()).create().startCommand(0, 1).get();

        AppDriver.waitFor(() -> Protocol.getProtocol(1) != null);
        assertEquals("空调", Device.getDevice(3).name);
        assertEquals("Gree", Brand.getBrand(2).name);
        for (String name : new String[] { "nec", "rc5" }) {
            assertEquals(name + ".xml", SqlHelper.query(Protocol.class, "name = ?", name).get(0).path);
            // Each downloaded protocol file must match the server's copy byte for byte.
            assertArrayEquals(Files.readAllBytes(new File(AppDriver.SERVER_DATA, "protocol/" + name + ".xml").toPath()),
                    Files.readAllBytes(new File(FilePathHelper.getAbsProtocolFilePath(name)).toPath()));
        }

        service.updateCode();
        // updateCode runs after the protocols are stored and must leave two codes.
        assertEquals(2, SqlHelper.query(Code.class, null).size());
    }

    @Test
    public void nothingIsStoredWithoutAServerAndAStoredDeviceIsNotStoredAgain() throws Exception {
        AppDriver.start();
        // No server is running yet, so these updates must store nothing.
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        service.updateDevices();
        service.updateProtocols();
        assertNull(Device.getDevice(1));
        assertNull(Protocol.getProtocol(1));

        Device stored = new Device();
        stored.did = 1;
        stored.name = "旧电视";
        // Device 1 is stored by hand first. After an update with the server up, it must keep its
        // name while the table grows to four devices.
        SqlHelper.insertToDb(Collections.singletonList(stored));
        server = AppDriver.startServer(AppDriver.SERVER_DATA);
        service.updateDevices();
        assertEquals("旧电视", Device.getDevice(1).name);
        assertEquals(4, SqlHelper.query(Device.class, null).size());
    }

    @Test
    public void protocolWhoseNameLeavesTheProtocolFolderIsRefused() throws Exception {
        AppDriver.start();
        File data = folder.getRoot();
        // One protocol line named "../x". The server turns "{root}" into its own address, so the
        // path points at protocol/x.xml, a real file it serves.
        Files.write(new File(data, "get_protocolAll.txt").toPath(),
                "{\"pid\":9,\"name\":\"../x\",\"path\":\"{root}protocol/x.xml\"}".getBytes(StandardCharsets.UTF_8));
        folder.newFolder("protocol");
        folder.newFile("protocol/x.xml");
        server = AppDriver.startServer(data);

        Robolectric.buildService(UpdateService.class).create().get().updateProtocols();
        assertNull(Protocol.getProtocol(9));
        // Neither a table row for id 9 nor an x.xml file in the CONF_ROOT_DIR directory may
        // result.
        assertFalse(new File(FilePathHelper.getAbsDirOf(GlobalVar.CONF_ROOT_DIR), "x.xml").exists());
    }
}

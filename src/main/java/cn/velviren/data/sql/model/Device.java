/*
 * A device row; both static methods hand the work to SqlHelper, which maps its public fields to
 * columns and JSON keys.
 */
package cn.velviren.data.sql.model;

import cn.velviren.data.sql.SqlHelper;

import java.util.List;

public class Device {
    public int did;
    public String name;

    public static List<Device> jsonToObject(String json) throws Exception {
        return SqlHelper.fromJson(Device.class, json);
    }

    public static Device getDevice(int did) {
        return SqlHelper.find(Device.class, "did", did);
    }
}

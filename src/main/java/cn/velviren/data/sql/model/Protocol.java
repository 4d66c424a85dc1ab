/*
 * A protocol row; both static methods pass to SqlHelper, which maps its public fields to columns
 * and JSON keys, finding rows by pid.
 */
package cn.velviren.data.sql.model;

import cn.velviren.data.sql.SqlHelper;

import java.util.List;

public class Protocol {
    public int pid;
    public String name;
    public String path;

    public static List<Protocol> jsonToObject(String json) throws Exception {
        return SqlHelper.fromJson(Protocol.class, json);
    }

    public static Protocol getProtocol(int pid) {
        return SqlHelper.find(Protocol.class, "pid", pid);
    }
}

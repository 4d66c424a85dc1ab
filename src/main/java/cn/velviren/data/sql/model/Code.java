/*
 * A code row whose public fields become its table's columns and its JSON keys in SqlHelper.
 */
package cn.velviren.data.sql.model;

import cn.velviren.data.sql.SqlHelper;

import java.util.List;

public class Code {
    public int cid;
    public String name;
    public String path;

    public static List<Code> jsonToObject(String json) throws Exception {
        return SqlHelper.fromJson(Code.class, json);
    }
}

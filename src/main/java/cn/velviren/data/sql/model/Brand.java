/*
 * A brand row; both static methods hand the work to SqlHelper, which maps its public fields to
 * columns and JSON keys.
 */
package cn.velviren.data.sql.model;

import cn.velviren.data.sql.SqlHelper;

import java.util.List;

public class Brand {
    public int bid;
    public String name;

    public static List<Brand> jsonToObject(String json) throws Exception {
        return SqlHelper.fromJson(Brand.class, json);
    }

    public static Brand getBrand(int bid) {
        return SqlHelper.find(Brand.class, "bid", bid);
    }
}

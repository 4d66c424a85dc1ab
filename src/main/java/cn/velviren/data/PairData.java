/*
 * Turns a JSON reply into a list of pairing records, each joining a code, a protocol and a panel
 * for one model. The input must be an object holding an int count and an array named results. The
 * fields of each result are copied one by one into a new PairData.
 */
package cn.velviren.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PairData {
    public String code_description;
    public int code_id;
    public String code_name;
    public String code_path;
    public int model_id;
    public String pair_code1;
    public String pair_code2;
    public String panel_description;
    public int panel_id;
    public String panel_name;
    public String panel_picture_path;
    public String panel_store_path;
    public String protocol_description;
    public int protocol_id;
    public String protocol_name;
    public String protocol_path;
    /**
     * Not read from JSON, so every parsed record keeps "test".
     */
    public String model_name = "test";

    public static List<PairData> stringToJsonData(String jsonString) throws Exception {
        List<PairData> pairdatas = new ArrayList<>();
        JSONTokener jsonParser = new JSONTokener(jsonString);
        // The cast throws ClassCastException if the top-level value is not an object, such as a
        // bare array.
        JSONObject pairdata = (JSONObject) jsonParser.nextValue();
        int count = pairdata.getInt("count");
        JSONArray remotes = pairdata.getJSONArray("results");
        // The loop uses count instead of the array length. With count 3 and two results,
        // getJSONObject(2) throws JSONException; with count 1, any further results are ignored;
        // count 0 gives an empty list.
        for (int i = 0; i < count; i++) {
            JSONObject data = remotes.getJSONObject(i);
            PairData pair = new PairData();
            // getInt and getString throw JSONException on a missing key, so one incomplete entry
            // aborts the whole parse.
            pair.model_id = data.getInt("model_id");
            pair.code_id = data.getInt("code_id");
            pair.code_name = data.getString("code_name");
            pair.code_path = data.getString("code_path");
            pair.pair_code1 = data.getString("pair_code1");
            pair.pair_code2 = data.getString("pair_code2");
            pair.code_description = data.getString("code_description");
            pair.protocol_id = data.getInt("protocol_id");
            pair.protocol_name = data.getString("protocol_name");
            pair.protocol_path = data.getString("protocol_path");
            pair.protocol_description = data.getString("protocol_description");
            pair.panel_id = data.getInt("panel_id");
            pair.panel_name = data.getString("panel_name");
            pair.panel_store_path = data.getString("panel_store_path");
            pair.panel_picture_path = data.getString("panel_picture_path");
            pair.panel_description = data.getString("panel_description");
            pairdatas.add(pair);
        }
        return pairdatas;
    }
}

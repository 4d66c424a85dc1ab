/*
 * A message row plus the queries the message screens use. Reads filter on the status column
 * through a bound parameter, and updateMessage rewrites only the status of the row whose smid
 * matches, so deleting a message changes its status and leaves the row in place.
 */
package cn.velviren.data.sql.model;

import android.content.ContentValues;

import cn.velviren.data.GlobalVar;
import cn.velviren.data.sql.SqlHelper;

import java.util.List;

/**
 * A message to the user; status is GlobalVar.NOT_READ, READED or DELETED.
 */
public class SystemMessage {
    public int smid;
    public String title;
    public String content;
    public String status;

    /**
     * Every message that is not deleted.
     */
    public static List<SystemMessage> getAllSystemMessage() {
        return SqlHelper.query(SystemMessage.class, "status != ?", GlobalVar.DELETED);
    }

    public static int getNotReadMessage() {
        // Counts by loading every unread row and taking the size of the list.
        return SqlHelper.query(SystemMessage.class, "status = ?", GlobalVar.NOT_READ).size();
    }

    public static void updateMessage(int smid, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        SqlHelper.getDb().update(SqlHelper.tableOf(SystemMessage.class), values, "smid = ?", new String[] { String.valueOf(smid) });
    }
}

/*
 * Describes one button placed on a panel grid: its cell and span, icon, key and value, drawing
 * order and tags, plus a click callback. Pannel sorts these buttons by z_order.
 */
package cn.velviren.data;

import android.view.View;

public class PButton {
    public int colspan;
    public int column;
    public int row;
    public int rowspan;
    public String icon = null;
    public String key = "";
    /**
     * value and z_order start at -1 until setData fills them.
     */
    public int value = -1;
    public String desc = "";
    public int z_order = -1;
    public int type = 0;
    public String tag = "";
    public String out_tag = "";
    /**
     * The default listener returns false, so callers can invoke listener.onClick without a null
     * check.
     */
    public OnClickListener listener = new OnClickListener() {
        @Override
        public boolean onClick(View view) {
            return false;
        }
    };

    public interface OnClickListener {
        boolean onClick(View view);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments come column first, then row, then their spans, which differs from the field order
     * above.
     */
    public void setData(int c, int r, int cs, int rs, String icon, String key, int value, String desc, int z_order, int type, String tag, String out_tag) {
        this.column = c;
        this.row = r;
        this.colspan = cs;
        this.rowspan = rs;
        this.icon = icon;
        this.key = key;
        this.value = value;
        this.desc = desc;
        this.z_order = z_order;
        this.type = type;
        this.tag = tag;
        this.out_tag = out_tag;
    }

    @Override
    public String toString() {
        // icon is left out of the text.
        return "[" + this.column + "," + this.row + "," + this.colspan + "," + this.rowspan + "," + this.key + "," + this.value + "," + this.desc + "," + this.z_order + "," + this.type + "," + this.tag + "," + this.out_tag + "]";
    }
}

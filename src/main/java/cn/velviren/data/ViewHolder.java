package cn.velviren.data;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of one message row, kept as the row's tag.
 */
public class ViewHolder {
    public CheckBox cb;
    public View isRead;
    public TextView title;
    public TextView content;
}

/*
 * Binds a list of SystemMessage to rows of message_list_item for a ListView, reusing each row's
 * views through a ViewHolder kept as the row's tag. The checked state of every row lives in one
 * static map keyed by row position, which callers reach through getIsSelected(). Each new adapter
 * replaces that map with one that holds false for every position it starts with. delMode decides
 * whether getView shows the check boxes, so a caller that changes it must have the list redrawn
 * before the change shows.
 */
package cn.velviren.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velviren.R;
import cn.velviren.data.sql.model.SystemMessage;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the message list: title, content and a mark for an unread message; in delete mode each
 * row shows a check box, whose state is kept by row position in getIsSelected().
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Static, so every adapter and every outside caller read the same map; its keys are row
     * positions, not smid values.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private final List<SystemMessage> list;
    private final Context context;
    private boolean delMode = false;

    public MessageAdapter(List<SystemMessage> list, Context context) {
        this.list = list;
        this.context = context;
        // Replacing the map here drops any selection left by an earlier adapter.
        isSelected = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public boolean isDelMode() {
        return delMode;
    }

    public void setDelMode(boolean delMode) {
        this.delMode = delMode;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
            holder = new ViewHolder();
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            holder.isRead = convertView.findViewById(R.id.isRead);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemMessage message = list.get(position);
        holder.title.setText(message.title);
        holder.content.setText(message.content);
        // Unread messages get the unread drawable; any other status, null included, gets resource
        // 0, which clears a background a recycled row may still carry.
        holder.isRead.setBackgroundResource(GlobalVar.NOT_READ.equals(message.status) ? R.drawable.message_unread : 0);
        holder.cb.setVisibility(delMode ? View.VISIBLE : View.GONE);
        // A position missing from the map gives null, which Boolean.TRUE.equals treats as
        // unchecked; setting it on every bind also clears a recycled row's old state.
        holder.cb.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        return convertView;
    }
}

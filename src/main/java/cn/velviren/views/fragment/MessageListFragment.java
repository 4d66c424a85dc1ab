/*
 * Shows the stored system messages in a list that switches between a read mode and a delete mode.
 * A long press toggles the adapter's delete mode. In that mode, taps tick rows in MessageAdapter's
 * static selection map, and the delete button marks ticked rows deleted in the database before
 * dropping them from the list. In read mode, a tap marks the message read, opens it in a dialog
 * and reports the new unread count to the host activity through OnListSelectedListener. The host
 * must implement that interface, which is checked when the fragment attaches.
 */
package cn.velviren.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.velviren.R;
import cn.velviren.data.ContextWrap;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.MessageAdapter;
import cn.velviren.data.ViewHolder;
import cn.velviren.data.sql.model.SystemMessage;
import cn.velviren.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment implements View.OnClickListener {

	private ViewGroup thisView;

	private ImageView delBtn;

	private MessageAdapter mAdapter;
	private ArrayList<SystemMessage> list;
	private ListView lv;
	private int checkNum = 0; // 记录选中的条目数量

	// Container Activity must implement this interface
	public interface OnListSelectedListener {
		void onMessageSelected(int position);
	}

	/**
	 * Set in onAttach to the host activity; the read-mode tap handler calls it with the unread
	 * count after each message is opened.
	 */
	public OnListSelectedListener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (OnListSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnListSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screenPORTRAIT setting of 0 locks the host activity to reverse portrait; any other
		// value leaves the orientation as it was.
		if(ContextWrap.getSettings().screenPORTRAIT==0){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = (ViewGroup) inflater.inflate(R.layout.fragment_message_list,
				container, false);

		thisView.findViewById(R.id.back).setOnClickListener(this);

		// The back view doubles as the menu button, so setMenuButton switches it to the prompt
		// background while any message is unread.
		menuButton = (ImageView) thisView.findViewById(R.id.back);
		if (SystemMessage.getNotReadMessage() > 0) {
			setMenuButton(true);
		}

		lv = (ListView) thisView.findViewById(R.id.lv);
		delBtn = (ImageView) thisView.findViewById(R.id.delete);

		// 在此填充 list
		list = new ArrayList<SystemMessage>();
		// Filled before the adapter below is created from it, so the adapter starts with every
		// stored message.
		initData();

		mAdapter = new MessageAdapter(list, getActivity());
		lv.setAdapter(mAdapter);
		lv.setLongClickable(true);

		if (mAdapter.isDelMode()) {
			delBtn.setVisibility(View.VISIBLE);
		} else {
			delBtn.setVisibility(View.INVISIBLE);
		}

		delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Walks from the end so that removing a row doesn't shift rows still to be
				// visited. With rows 1 and 3 ticked out of five, row 3 goes first and index 1
				// still names the same message. A failed database update leaves that row in place,
				// and the catch swallows the error.
				for (int i = list.size() - 1; i >= 0; i--) {
					if (MessageAdapter.getIsSelected().get(i)) {
						// A row leaves the list only once the database has marked it deleted.
						try {
							SystemMessage.updateMessage(list.get(i).smid,
									GlobalVar.DELETED);
							list.remove(i);
						} catch (Exception e) {
						}
					}
				}
				mAdapter.notifyDataSetChanged();

				// Resets to false the tick flag of each index that is still inside the shortened
				// list.
				for (int i = 0; i < list.size(); i++) {
					if (MessageAdapter.getIsSelected().get(i)) {
						MessageAdapter.getIsSelected().put(i, false);
					}
				}

				// Flips delete mode the same way a long press does; the line after setAdapter then
				// hides the button whichever branch ran.
				if (mAdapter.isDelMode()) {
					mAdapter.setDelMode(false);
					delBtn.setVisibility(View.INVISIBLE);
				} else {
					mAdapter.setDelMode(true);
					delBtn.setVisibility(View.VISIBLE);
				}
				// Setting the adapter again makes the ListView rebuild every row, so the rows are
				// redrawn for the new mode.
				lv.setAdapter(mAdapter);
				delBtn.setVisibility(View.INVISIBLE);

			}
		});

		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each long press flips delete mode; returning true consumes the press so the item
				// click listener does not also fire for it.
				if (mAdapter.isDelMode()) {
					mAdapter.setDelMode(false);
					delBtn.setVisibility(View.INVISIBLE);
				} else {
					mAdapter.setDelMode(true);
					delBtn.setVisibility(View.VISIBLE);
				}
				lv.setAdapter(mAdapter);
				return true;
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// In delete mode a tap only ticks or unticks the row; the selection map is keyed
				// by list position, the same index the delete button reads.
				if (mAdapter.isDelMode()) {

					ViewHolder holder = (ViewHolder) view.getTag(); // 获取当前view的内容

					holder.cb.toggle(); // 当前cb的状态改变
					MessageAdapter.getIsSelected().put(position,
							holder.cb.isChecked()); // 记录cb状态

					if (holder.cb.isChecked()) {
						checkNum++;
					} else {
						checkNum--;
					}
				} else {

					ViewHolder holder = (ViewHolder) view.getTag();

					// Clears the row's unread marker straight away, before the database is
					// touched.
					holder.isRead.setBackgroundDrawable(null);

					//判断未读消息，更改im中消息提示
					SystemMessage sm = list.get(position);
					// The message is marked read in memory only once the database update succeeds.
					try {
						SystemMessage.updateMessage(sm.smid, GlobalVar.READED);
						sm.status=GlobalVar.READED;
					} catch (Exception e) {
					}

					mAdapter.notifyDataSetChanged();

					// The dialog takes its title and text from the row's views, not from the
					// SystemMessage object.
					AlertDialog dialog = new AlertDialog.Builder(getActivity())
							.setTitle(holder.title.getText())
							.setMessage(holder.content.getText())

							.setPositiveButton(R.string.confirm, null).create();

					dialog.show();

					//执行更新数量操作
					mCallback.onMessageSelected(SystemMessage.getNotReadMessage());
					// The host receives the unread count read from the database after the update
					// above. When that count reaches zero, the hasNews setting is cleared, and any
					// failure there is only printed.
					if (SystemMessage.getNotReadMessage()<=0) {
						try{
							ContextWrap.updateSetting("hasNews",false);
						}catch(Exception e){
							e.printStackTrace();
						}
					}

				}
			}
		});

		return thisView;
	}

	/**
	 * A null result leaves the list empty.
	 */
	private void initData() {
		// Copies every message from getAllSystemMessage into list, in the order returned.
		List<SystemMessage> ls = SystemMessage.getAllSystemMessage();
		if (ls != null) {
			for (SystemMessage message : ls) {
				list.add(message);
			}
		}
	}

	/**
	 * Only the back view is registered with this listener; a tap opens or closes the menu through
	 * BaseActivity.toggle, so the host must be a BaseActivity.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			((BaseActivity) getActivity()).toggle();
			break;
		}
	}
}

/*
 * Lists five contact rows (web, weixin, weibo, phone and email) and acts on a tapped row by
 * opening a browser, dialer or mail app. When starting that app throws, it copies the detail to
 * the clipboard instead. A long press offers a dialog that copies the row's whole text. The email
 * row pre-fills a feedback body that getFeedBackContent builds from the device model, system
 * version, screen size and app version. Row order in init and the positions handled by the click
 * listener must stay in step.
 */
package cn.velviren.views.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.velviren.R;
import cn.velviren.data.ContextWrap;
import cn.velviren.data.Settings;
import cn.velviren.util.EmailProperties;
import cn.velviren.views.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class RemoteContactUsFragment extends BaseFragment implements
		View.OnClickListener {

	private ListView listview;
	private ViewGroup thisView;
	/**
	 * Obtained in onCreateView after init, which is before any list listener can run, so the
	 * handlers can rely on it.
	 */
	private ClipboardManager clipBoard = null;
	
	/**
	 * Supplies the recipient and subject for the email row.
	 */
	private EmailProperties emailProperties=new EmailProperties();
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Same orientation rule as the other fragments: a screenPORTRAIT value of 0 locks the
		// activity to reverse portrait.
		if(ContextWrap.getSettings().screenPORTRAIT==0){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = (ViewGroup) inflater.inflate(
				R.layout.fragment_remote_contact_us, container, false);
		menuButton = (ImageView) thisView.findViewById(R.id.back);
		thisView.findViewById(R.id.back).setOnClickListener(this);
		init();
		clipBoard = (ClipboardManager) getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);
		
		return thisView;
	}

	private void init() {
		listview = (ListView) thisView.findViewById(R.id.ListView01);
		ArrayList<HashMap<String, Object>> arraylist = new ArrayList<HashMap<String, Object>>();
		// Row i becomes list position i, so these case numbers must match those in the click
		// listener. Each title is a label followed directly by its value, for example the web
		// label plus the site address.
		for (int i = 0; i < 5; ++i) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			switch (i) {
			case 0:
				map.put("ItemImage", R.drawable.contact_web);
				map.put("ItemTitle", getString(R.string.webhome)
						+ getString(R.string.webhome_url));
				break;
			case 1:
				map.put("ItemImage", R.drawable.contact_weixin);
				map.put("ItemTitle", getString(R.string.customer_weixin)
						+ getString(R.string.weixin_num));
				break;
			case 2:
				map.put("ItemImage", R.drawable.contact_weibo);
				map.put("ItemTitle", getString(R.string.weibo)
						+ getString(R.string.weibo_url));
				break;
			case 3:
				map.put("ItemImage", R.drawable.contact_phone);
				map.put("ItemTitle", getString(R.string.lc_tel)
						+ getString(R.string.lc_tel_num));
				break;
			case 4:
				map.put("ItemImage", R.drawable.contact_email);
				map.put("ItemTitle", getString(R.string.customer_email)
						+ getString(R.string.email_adress));
				break;
			}
			arraylist.add(map);
		}
		// The from-keys and to-ids pair by array index: ItemImage fills R.id.ItemImage and
		// ItemTitle fills R.id.ItemTitle.
		SimpleAdapter listItemAdapter = new SimpleAdapter(getActivity(),
				arraylist, // 数据源
				R.layout.contactus_comm_list, // ListItem的XML布局实现
				new String[] { "ItemImage", "ItemTitle" }, new int[] {
						R.id.ItemImage, R.id.ItemTitle });
		listview.setAdapter(listItemAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position)// 进行相应的启动
				{
				case 0:// 网站，默认启动浏览器
					Intent data2 = new Intent(Intent.ACTION_VIEW);
					data2.setData(Uri.parse("http://"
							+ getString(R.string.webhome_url)));
					try {
						startActivity(data2);
					} catch (Exception e) {
						clipBoard.setText(getString(R.string.webhome_url));
						Toast.makeText(getActivity(), R.string.copysuc,
								Toast.LENGTH_SHORT).show();
						Log.e("webhome_url", e.toString());
					}
					break;
				case 1:// 微信
					// The weixin row has no app to launch; a tap only copies the id.
					clipBoard.setText(getString(R.string.weixin_num));
					Toast.makeText(getActivity(), R.string.copysuc,
							Toast.LENGTH_SHORT).show();
					break;
				case 2:// 微博
					Intent data3 = new Intent(Intent.ACTION_VIEW);
					data3.setData(Uri.parse("http://"
							+ getString(R.string.weibo_url)));
					try {
						startActivity(data3);
					} catch (Exception e) {
						clipBoard.setText(getString(R.string.weibo_url));
						Toast.makeText(getActivity(), R.string.copysuc,
								Toast.LENGTH_SHORT).show();
						Log.e("webhome_url", e.toString());
					}
					break;
				case 3:// 电话，默认启动拨号程序
					// ACTION_DIAL opens the dialer with the number filled in and places no call by
					// itself.
					Intent data4 = new Intent(Intent.ACTION_DIAL);
					data4.setData(Uri.parse("tel:"
							+ getString(R.string.lc_tel_num)));
					try {
						startActivity(data4);
					} catch (Exception e) {
						clipBoard.setText(getString(R.string.lc_tel_num));
						Toast.makeText(getActivity(), R.string.copysuc,
								Toast.LENGTH_SHORT).show();
						Log.e("lc_tel_num", e.toString());
					}
					break;
				case 4:// 邮件，默认启动邮件
					Intent data = new Intent(Intent.ACTION_SENDTO);
					// ACTION_SENDTO with a mailto: URI targets mail apps, and the body starts with
					// the device details from getFeedBackContent. The fallback copies the
					// email_adress string rather than emailProperties.TO.
					data.setData(Uri.parse("mailto:"+emailProperties.TO));
					data.putExtra(android.content.Intent.EXTRA_SUBJECT,
							emailProperties.Email_Subject2);
					data.putExtra(android.content.Intent.EXTRA_TEXT,
							getFeedBackContent());
					try {
						startActivity(data);

					} 
					catch (Exception e) {
						clipBoard.setText(getString(R.string.email_adress));
						Toast.makeText(getActivity(), R.string.copysuc,
								Toast.LENGTH_SHORT).show();
						Log.e("email", e.toString());
					}
					break;
				}
			}
		});
		// A long press offers the copy dialog for the row's text instead of the row's action.
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's title view is handed to longclick, so the dialog copies label and
				// value together; returning true keeps the tap action from also running.
				longclick.onLongClick(view.findViewById(R.id.ItemTitle));
				return true;
			}
		});
	}

	View.OnLongClickListener longclick = new View.OnLongClickListener() {
		public boolean onLongClick(View v) {

			TextView text = (TextView) v;
			// The title text is trimmed before it is offered for copying; the false returned here
			// is ignored, because the row listener returns its own value.
			final String telString = text.getText().toString().trim();
			showdalog(telString);
			return false;
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			((BaseActivity) getActivity()).toggle();
			break;
		}
	}

	/**
	 * Builds the pre-filled mail body, with one CRLF-ended line each for the model, the SDK level
	 * and release (such as 23,6.0), the screen size as width x height in pixels (such as
	 * 1080x1920) and the app version. It then ends with a feedback label and a tab for the user's
	 * text. The fragment must be attached, because the method reads the activity's display.
	 */
	public String getFeedBackContent() {
		Settings s = ContextWrap.getSettings();
		String softwareVersionStr = s.versionname;
		String modelString = android.os.Build.MODEL;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int sW = dm.widthPixels;
		int sH = dm.heightPixels;
		String version = android.os.Build.VERSION.SDK_INT + ","
				+ android.os.Build.VERSION.RELEASE;
		String all = "终端类型:" + "\t" + modelString + "\r\n" + "终端系统:" + "\t"
				+ version + "\r\n" + "屏幕分辨率:" + "\t" + sW + "x" + sH + "\r\n"
				+ "APP版本:" + "\t" + softwareVersionStr + "\r\n" + "反馈内容:"
				+ "\t";
		return all;
	}

	private void showdalog(final String text) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setItems(R.array.copy_array,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the first item of copy_array copies the text; any other
								// choice just closes the dialog.
								if (which == 0) {
									clipBoard.setText(text);
									Toast.makeText(getActivity(),
											R.string.copysuc, Toast.LENGTH_SHORT)
											.show();
								}
							}
						}).create();
		dialog.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Collects a feedback message and contact details, can attach a square photo, and sends everything
 * by email. Touching the photo button opens a chooser dialog. A gallery or camera result returns
 * through onActivityResult and goes to the system crop activity. The cropped bitmap is saved as a
 * JPEG, shown on the button and attached to later sends. The send handler checks network state and
 * non-empty content, builds the text with getFeedBackContent, and starts an Email that carries the
 * saved file only when havepicture is set. init runs from onCreateView after thisView is inflated,
 * because it finds every view inside thisView.
 */
package cn.velviren.views.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.velviren.R;
import cn.velviren.data.ContextWrap;
import cn.velviren.data.FilePathHelper;
import cn.velviren.data.Settings;
import cn.velviren.data.SystemStates;
import cn.velviren.util.Email;
import cn.velviren.views.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RemoteFeedbackFragment extends BaseFragment {

	/*
	 * 拍照photo button图片大小
	 */
	private static final int clipX = 200;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to move
	 * from camera or gallery to crop, and from crop to saving.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final int PHOTODIALOG=5;
	private EditText contact = null;
	private EditText content = null;
	private ImageButton sendButton = null;
	private ViewGroup thisView = null;
	private ImageView bgButtonView;
	private ImageButton button;
	/**
	 * The camera writes its full-size picture here through EXTRA_OUTPUT, and the camera result
	 * reads it back from the same path for cropping.
	 */
	private File tempFile;
	/**
	 * Set to true only after a cropped image has been saved and its file confirmed to exist;
	 * srcfile then points at that file.
	 */
	private boolean havepicture=false;
	private File srcfile=null;
	/**
	 * Name of the JPEG most recently written by filecopy; onActivityResult rebuilds the full path
	 * from it, so it is only read after filecopy returns true.
	 */
	private String savefilename=null;
	/**
	 * Saved state kept from onCreate so that showDialog can obtain a layout inflater.
	 */
	private Bundle bundle = null;
	/*
	 * 初始化
	 */
	private void init() {
		
		// External storage is used when it is mounted, otherwise the data directory; the choice is
		// made once, when the views are set up.
		if (ExistSDCard()) {
			tempFile = new File(Environment.getExternalStorageDirectory(), "a.jpg");
		} else {
			tempFile = new File(Environment.getDataDirectory(), "a.jpg");
		}
		content = (EditText) thisView.findViewById(R.id.content_et);
		contact = (EditText) thisView.findViewById(R.id.user_info_et);
		bgButtonView = (ImageView) thisView.findViewById(R.id.Button_bg);	
		button = (ImageButton) thisView.findViewById(R.id.imageButton1);
		button.setAdjustViewBounds(true);
		button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN shows the pressed background and opens the chooser, and ACTION_UP
				// restores the normal background; returning true consumes every event, so the
				// button never receives a click.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					bgButtonView.setBackgroundResource(R.drawable.btn_feedback_photograph_d);
					showDialog();
					break;
				case MotionEvent.ACTION_UP:
					bgButtonView.setBackgroundResource(R.drawable.btn_feedback_photograph_bg);
				}
				return true;
			}
		});	
		sendButton = (ImageButton) thisView.findViewById(R.id.email_feedback_btn);
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order, network first and then content; each failure shows a toast
				// and returns before any email is built.
				if (!(SystemStates.getInstance().getNet_connect_state())) {
					Toast.makeText(getActivity(), getString(R.string.feedback_net_disconnect), Toast.LENGTH_SHORT).show();
					return;
				}
				if((content.getText().length()) < 1){
					Toast.makeText(getActivity(),getString(R.string.feedback_info), Toast.LENGTH_SHORT).show();
					return;
				}
				String str = getFeedBackContent();
				Email email=new Email(str);
				// The picture is attached only when a crop was saved successfully.
				if(havepicture==true){
					email.setsrcfile(srcfile);
				}
				email.start();
				final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.info)
						.setMessage(R.string.feedback_toast_thanks).setPositiveButton(R.string.confirm, null).create();
				
				dialog.show();
				// Only the message text is cleared; the contact field keeps its value for the next
				// send.
				content.setText("");
			}
		});
		View backView = thisView.findViewById(R.id.back);
		// The same back view is also stored in menuButton, an inherited field, since this class
		// does not declare it.
		menuButton = (ImageView)thisView.findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BaseActivity)getActivity()).toggle();
			}
		});
	}
	/*
	 * 拼字符串
	 */
	public String getFeedBackContent(){
		// Each line of the result is a label, a tab and a value, ended by CRLF; the contact entry
		// comes last, with no line ending.
		String contectwaystr = contact.getText().toString();
		String contectstr = content.getText().toString();
		Settings settings=ContextWrap.getSettings();
		String softwareVersion;
		softwareVersion=settings.versionname;
		/*
		 * 终端类型
		 */
		String deviceType = android.os.Build.MODEL;
		/*
		 * 屏幕分辨率
		 */
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		  int screenWidth = dm.widthPixels;    
		  int screenHeight = dm.heightPixels;   
		// For example, a 1080 by 1920 display gives "1080x1920"; the char 'x' is appended as text
		// because the left operand is already a String.
		String screenresolution = Integer.toString(screenWidth)+'x'+Integer.toString(screenHeight);
		/*
		 * 终端系统版本号
		 */
		int currentAPIVersion = android.os.Build.VERSION.SDK_INT;
		// For example, API level 19 on release 4.4 gives "19,4.4".
		String terminalsystemVersion = currentAPIVersion+","+ android.os.Build.VERSION.RELEASE;
		/*
		 * 拼字符串
		 */
		String all = "反馈内容:"+"\t"+contectstr+"\r\n"+
				"终端类型:"+"\t"+deviceType+"\r\n"+
				"终端系统:"+"\t"+terminalsystemVersion+"\r\n"+
				"屏幕分辨率:"+"\t"+screenresolution+"\r\n"+
				"APP版本:"+"\t"+softwareVersion+"\r\n"+
				"联系方式:"+"\t"+contectwaystr;
		return all;
	}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screenPORTRAIT setting of 0 locks the activity to reverse portrait; any other value
		// leaves the orientation unchanged.
		if(ContextWrap.getSettings().screenPORTRAIT == 0){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
		
		bundle=savedInstanceState;
		
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container; the fragment adds the
		// returned view itself.
		thisView = (ViewGroup) inflater.inflate(R.layout.fragment_remote_feedback, container, false);

		init();
		return thisView;
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	
	}
	

	
	public void toggleSoftInput() {// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden by using the window token of whichever view currently has focus
		// in the activity.
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showSoftInputMethod() {
		InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
		// Requests the keyboard for the message field; SHOW_IMPLICIT marks the request as not
		// explicitly made by the user.
		imm.showSoftInput(content, InputMethodManager.SHOW_IMPLICIT);
	}

	
	private boolean filecopy(Bitmap src){
		boolean result=false;
		
		try
		{
			// The file name comes from the current millisecond count, so a count of 123456789
			// gives "123456789.jpeg".
			savefilename=System.currentTimeMillis()+".jpeg";
			String iconPath=FilePathHelper.getAbsUpdateFilePath("")+"/"+savefilename;
			FileOutputStream outputjpg=new FileOutputStream(new File(iconPath));
			// The bitmap is written as a JPEG at quality 100; result becomes true only once the
			// stream has also closed, and any exception leaves it false.
			src.compress(Bitmap.CompressFormat.JPEG, 100, outputjpg);
			outputjpg.close();
			result=true;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public void showDialog(){

		// The chooser has three buttons: the first only dismisses the dialog, the second opens the
		// gallery and the third opens the camera.
		final ViewGroup viewGroup = (ViewGroup) this.getLayoutInflater(bundle).inflate(R.layout.activity_remote_takephoto, null);
		final AlertDialog selectDialog = new AlertDialog.Builder(getActivity()).setView(viewGroup)
				.setTitle(getActivity().getString(R.string.feedback_photo_type)).create();
		selectDialog.show();
		Button button1 = (Button) viewGroup.findViewById(R.id.text_button1);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
				
			}
		});
		Button button2 = (Button) viewGroup.findViewById(R.id.text_button2);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
				// ACTION_PICK lists external images; the chosen item's URI returns as the result
				// data under PHOTO_REQUEST_GALLERY.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
		});

		Button button3 = (Button) viewGroup.findViewById(R.id.text_button3);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Without mounted external storage the dialog stays open and a toast is shown;
				// otherwise the camera is told to write to tempFile.
				if (!ExistSDCard()) {
					Toast.makeText(getActivity(), getString(R.string.nosd), Toast.LENGTH_SHORT).show();
				} else {
					selectDialog.dismiss();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
					
				}

			}
		});

	}
	
	private boolean ExistSDCard() {
		// Only the MEDIA_MOUNTED state counts as present, so a card mounted read-only returns
		// false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}
	 private void startPhotoZoom(Uri uri, int size) {  
	        // Asks the crop activity for a 1:1 square of size by size pixels, returned as a bitmap
	        // in the "data" extra; with clipX of 200 that is 200 by 200.
	        Intent intent = new Intent("com.android.camera.action.CROP");  
	        intent.setDataAndType(uri, "image/*");  
	        // crop为true是设置在开启的intent中设置显示的view可以剪裁  
	        intent.putExtra("crop", "true");  
	  
	        // aspectX aspectY 是宽高的比例  
	        intent.putExtra("aspectX", 1);  
	        intent.putExtra("aspectY", 1);  
	  
	        // outputX outputY 是裁剪图片宽高  
	        intent.putExtra("outputX", size);  
	        intent.putExtra("outputY", size);  
	        intent.putExtra("return-data", true);  
	        startActivityForResult(intent, PHOTO_REQUEST_CUT);  
	    }

	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	     // Results that are not RESULT_OK, such as a cancel, are ignored, so any picture already
	     // attached stays in place.
	     if (resultCode == Activity.RESULT_OK) {
	     switch (requestCode) {  
	     case PHOTO_REQUEST_TAKEPHOTO:  
	          
	         // The camera result needs no data from the intent, because the picture is read back
	         // from tempFile.
	         startPhotoZoom(Uri.fromFile(tempFile), clipX);  
	         
	         break;  
	     case PHOTO_REQUEST_GALLERY:  
	             startPhotoZoom(data.getData(), clipX);  
	         break;  
	     case PHOTO_REQUEST_CUT:  
	             // The cropped bitmap is saved, then the file is checked for existence before it
	             // becomes the button background and havepicture is set.
	             Bundle extras = data.getExtras();  
	             if (extras != null) {  
	                 Bitmap photo = extras.getParcelable("data");
	                 
	                 if(photo!=null){
	                	 if (filecopy(photo)) {
	                	 String iconPath=FilePathHelper.getAbsUpdateFilePath("")+"/"+savefilename;
	 	                srcfile=new File(iconPath);
	 	                if(srcfile.exists()&&srcfile.isFile()){
	 	                	Drawable drawable = Drawable.createFromPath(iconPath);
	 	                	button.setBackgroundDrawable(drawable);
	 	                	havepicture=true;
	 	                }
	                	 }
	                 }
	               
	             }  
	         
	         break;  
	     default:  
	         break;  
	     }  
	     }
	     return;  
	 }  
	

}

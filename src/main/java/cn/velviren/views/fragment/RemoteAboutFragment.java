/*
 * Shows the app's version and a button that starts an update check through UpdateManager. A tap on
 * the button disables the sliding menu, shows a progress bar and starts a worker thread that polls
 * the manager until its check finishes. The worker records whether the check failed and posts to
 * mHandler, which then works on the main thread. The menu button opens the menu only when no check
 * is in progress.
 */
package cn.velviren.views.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.velviren.R;
import cn.velviren.data.ContextWrap;
import cn.velviren.data.GlobalVar;
import cn.velviren.data.UpdateManager;
import cn.velviren.views.BaseActivity;

public class RemoteAboutFragment extends BaseFragment implements View.OnClickListener
{
	private ViewGroup thisView;
	private ProgressBar progbar;
	private String versionInfoString = "";
	private boolean updateflag = false;
	private Button update_btn = null;
	private Intent intent;
	/**
	 * Written by the worker thread, then read and cleared by mHandler once message 2 arrives.
	 */
	private boolean checkfail = false;

	/**
	 * Static, so every instance shares one manager, but onCreateView replaces it with a new one
	 * bound to the current activity each time the view is built.
	 */
	private static UpdateManager mUpdateManager = null;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		if(ContextWrap.getSettings().screenPORTRAIT==0){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		thisView = ( ViewGroup ) inflater.inflate( R.layout.fragment_remote_about, container, false );

		TextView versioninfo = ( TextView ) thisView.findViewById( R.id.versino_info );
		
			mUpdateManager = new UpdateManager( getActivity() );
		
		versionInfoString = mUpdateManager.getVersion();
		versioninfo.setText( versionInfoString );
		
		update_btn = ( Button ) thisView.findViewById( R.id.update_btn );
		
		// The label follows GlobalVar.HAVE_NEW_VERSION; onActivityCreated sets it again from the
		// same flag.
		if ( GlobalVar.HAVE_NEW_VERSION ) 
		{
			update_btn.setText( R.string.version_update );
		} else 
		{
			update_btn.setText( R.string.updata );
		}
		// The menu view is the button that setMenuButton restyles.
		menuButton =(ImageView)thisView.findViewById( R.id.menu );	
		thisView.findViewById( R.id.menu ).setOnClickListener( this );
		update_btn.setOnClickListener( this );
		progbar = ( ProgressBar ) thisView.findViewById( R.id.progressBar1 );
		return thisView;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		
		if ( GlobalVar.HAVE_NEW_VERSION ) 
		{
			update_btn.setText( R.string.version_update );
		} else 
		{
			update_btn.setText( R.string.updata );
		}
	}

	/**
	 * Message 1 shows the progress bar. Message 2 hides it and, while the fragment still has its
	 * activity, reports a failed check once and re-enables the sliding menu.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch ( msg.what )
			{
				case 1:
					progbar.setVisibility( View.VISIBLE );
					break;
				case 2:
					progbar.setVisibility( View.INVISIBLE );
					if ( getActivity() == null )// 用户已离开本页
						break;
					if ( checkfail )
					{
						Toast.makeText( getActivity(), R.string.checkfail, Toast.LENGTH_SHORT ).show();
						checkfail = false;
					}
					( ( BaseActivity ) getActivity() ).getmHelper().mSlidingMenu.setSlidingEnabled( true );
					break;
			}
		}
	};

	@Override
	public void onClick( View v )
	{
		switch ( v.getId() )
		{
			case R.id.menu:
				// Opening the menu is refused while a check is running, in step with the sliding
				// that is disabled during the check.
				if ( mUpdateManager.getcheckfinish() )// 判断检查是否完成
					( ( BaseActivity ) getActivity() ).toggle();// 完成才打开菜单，未完成不打开菜单栏
				break;
			case R.id.update_btn:
				if ( !updateflag )
				{
					updateflag = true;
					// 现在检查更新
					if ( mUpdateManager.getcheckfinish() )// 判断检查是否完成
					{
						// A new check with argument 2 starts only when none is running; otherwise
						// the worker below just waits for the running one.
						mUpdateManager.UpdateCheck( 2 );
					}
					// Message 1 shows the progress bar; sliding is disabled here and re-enabled
					// only when message 2 is handled.
					mHandler.sendEmptyMessage( 1 );
					( ( BaseActivity ) getActivity() ).getmHelper().mSlidingMenu.setSlidingEnabled( false );

					new Thread( new Runnable()
					{
						public void run()
						{
							int timeout = 0;
							// Polls every 50 ms until the manager reports the check finished; an
							// interrupt is printed and the polling goes on.
							while ( !mUpdateManager.getcheckfinish() )// 等待获取版本信息
							{
								try
								{
									Thread.sleep( 50 );
									timeout++;
								} catch ( InterruptedException e )
								{
									e.printStackTrace();
								}
							}
							// The result is stored before message 2 is posted, so the handler sees
							// it when it runs on the main thread.
							checkfail = !mUpdateManager.getupdatesuc();

							mHandler.sendEmptyMessage( 2 );
						}
					} ).start();
					updateflag = false;
				}
				break;
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}

/*
 * Launcher activity that first runs InitSystem and starts UpdateService when auto_updateLib is
 * set. It then builds its layout in code: a FrameLayout for the screens and a ListView menu, both
 * placed in the sliding menu helper. A tap on a menu entry swaps the fragment in the frame and
 * toggles the menu shut. onMessageSelected stores the count the messages screen reports in the
 * newsCount setting.
 */
package cn.velviren.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.velviren.R;
import cn.velviren.control.InitSystem;
import cn.velviren.data.ContextWrap;
import cn.velviren.services.UpdateService;
import cn.velviren.views.fragment.MessageListFragment;
import cn.velviren.views.fragment.RemoteAboutFragment;
import cn.velviren.views.fragment.RemoteContactUsFragment;
import cn.velviren.views.fragment.RemoteFeedbackFragment;

import com.slidingmenu.lib.SlidingActivityHelper;

/**
 * Launcher activity: runs the start-up routine, then shows the sliding menu whose four entries
 * put the screens in the content area; the app opens on the messages screen.
 */
public class BaseActivity extends FragmentActivity implements MessageListFragment.OnListSelectedListener,
        AdapterView.OnItemClickListener {

    private SlidingActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start-up runs before the settings are read and before any view is built.
        new InitSystem(this).init();
        if (ContextWrap.getSettings().auto_updateLib) {
            startService(new Intent(this, UpdateService.class));
        }

        FrameLayout content = new FrameLayout(this);
        // The id is what showScreen's transactions use to find this frame.
        content.setId(R.id.content_frame);
        ListView menu = new ListView(this);
        menu.setBackgroundColor(0xFFECEFF1);
        menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.menu_items)));
        menu.setOnItemClickListener(this);
        mHelper = new SlidingActivityHelper(this);
        mHelper.mSlidingMenu.setContent(content);
        mHelper.mSlidingMenu.setMenu(menu);
        setContentView(mHelper.mSlidingMenu);
        // Only on a fresh start; after a restore the fragment manager puts back the screen that
        // was shown, and replacing it here would lose it.
        if (savedInstanceState == null) {
            showScreen(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showScreen(position);
        toggle();
    }

    private void showScreen(int position) {
        Fragment screen;
        // Position 0, and any position without its own case, opens the messages screen; for
        // example 2 opens the contact screen.
        switch (position) {
        case 1:
            screen = new RemoteAboutFragment();
            break;
        case 2:
            screen = new RemoteContactUsFragment();
            break;
        case 3:
            screen = new RemoteFeedbackFragment();
            break;
        default:
            screen = new MessageListFragment();
            break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commit();
    }

    public void toggle() {
        mHelper.mSlidingMenu.toggle();
    }

    public SlidingActivityHelper getmHelper() {
        return mHelper;
    }

    @Override
    public void onMessageSelected(int count) {
        try {
            ContextWrap.updateSetting("newsCount", count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

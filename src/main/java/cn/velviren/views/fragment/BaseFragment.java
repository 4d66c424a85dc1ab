/*
 * Swaps the menu button's background between the prompt animation and the plain one; subclasses
 * must assign menuButton before calling setMenuButton.
 */
package cn.velviren.views.fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import cn.velviren.R;

public class BaseFragment extends Fragment {

	ImageView menuButton;

	public void setMenuButton(boolean showTip){
		if (showTip) {
			menuButton.setBackgroundResource(R.anim.btn_menu_prompt);
		} else {
			menuButton.setBackgroundResource(R.anim.btn_menu);
		}
	}

}

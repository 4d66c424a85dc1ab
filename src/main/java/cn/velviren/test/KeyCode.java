/*
 * Maps a clicked View's resource id to a three-character key code and, separately, to a short
 * label, for the AC, set-top box and TV buttons plus one camera button. The two static methods are
 * independent switches over the same ids. Adding a button means adding a case to each, and an id
 * missing from either yields an empty string.
 */
package cn.velviren.test;

import android.view.View;

import cn.velviren.R;

public class KeyCode {
	
	/**
	 * The result comes from the single matching case. v must not be null, since getId is called on
	 * it. Codes are grouped by first character: AC "1..", box "2..", camera "300", TV "0..". Some
	 * codes contain letters, such as "20C" and "00B". Keep them as strings, because
	 * Integer.parseInt in base 10 would throw NumberFormatException on those.
	 */
	public static String getKeyCode(View v) {
		// Returned unchanged for any id not listed, so callers should treat an empty result as "no
		// key".
		String keyCode = "";
		switch (v.getId()) {
		case R.id.btn_ac_power:
			keyCode = "100";
			break;
		case R.id.btn_ac_mode:
			keyCode = "101";
			break;
		case R.id.btn_ac_tmpadd:
			keyCode = "102";
			break;
		case R.id.btn_ac_tmpdesc:
			keyCode = "103";
			break;
		case R.id.btn_ac_speed:
			keyCode = "104";
			break;
		// The wind button yields "106" while autowind yields "105", so case order does not follow
		// code order.
		case R.id.btn_ac_wind:
			keyCode = "106";
			break;
		case R.id.btn_ac_autowind:
			keyCode = "105";
			break;
//		**************STB******************
		case R.id.btn_box_power:
			keyCode = "20C";
			break;
		case R.id.btn_box_mute:
			keyCode = "221";
			break;
		case R.id.btn_box_voladd:
			keyCode = "20F";
			break;
		case R.id.btn_box_voldesc:
			keyCode = "210";
			break;
		case R.id.btn_box_chadd:
			keyCode = "20D";
			break;
		case R.id.btn_box_chdesc:
			keyCode = "20E";
			break;
		// Box digits run from "200" for 1 to "208" for 9, with 0 at "209".
		case R.id.btn_box_1:
			keyCode = "200";
			break;
		case R.id.btn_box_2:
			keyCode = "201";
			break;
		case R.id.btn_box_3:
			keyCode = "202";
			break;
		case R.id.btn_box_4:
			keyCode = "203";
			break;
		case R.id.btn_box_5:
			keyCode = "204";
			break;
		case R.id.btn_box_6:
			keyCode = "205";
			break;
		case R.id.btn_box_7:
			keyCode = "206";
			break;
		case R.id.btn_box_8:
			keyCode = "207";
			break;
		case R.id.btn_box_9:
			keyCode = "208";
			break;
		case R.id.btn_box_ok:
			keyCode = "215";
			break;
		case R.id.btn_box_0:
			keyCode = "209";
			break;
		case R.id.btn_box_turn:
			keyCode = "22C";
			break;
		case R.id.btn_box_back:
			keyCode = "21C";
			break;
		case R.id.btn_box_menu:
			keyCode = "217";
			break;
		case R.id.btn_box_out:
			keyCode = "216";
			break;
		case R.id.btn_box_up:
			keyCode = "211";
			break;
		case R.id.btn_box_left:
			keyCode = "213";
			break;
		// btn_box_ok and btn_box_ok2 both yield "215", so the two buttons send the same code.
		case R.id.btn_box_ok2:
			keyCode = "215";
			break;
		case R.id.btn_box_right:
			keyCode = "214";
			break;
		case R.id.btn_box_down:
			keyCode = "212";
			break;
		// This camera button has a code here but no case in getKeyName, where it gets an empty
		// label.
		case R.id.btn_dslr_takepicture:
			keyCode = "300";
			break;
//		**************TV***********************
		case R.id.btn_tv_power:
			keyCode = "000";
			break;
		case R.id.btn_tv_avtv:
			keyCode = "001";
			break;
		case R.id.btn_tv_mute:
			keyCode = "006";
			break;
		case R.id.btn_tv_voladd:
			keyCode = "002";
			break;
		case R.id.btn_tv_voldesc:
			keyCode = "003";
			break;
		case R.id.btn_tv_chadd:
			keyCode = "004";
			break;
		case R.id.btn_tv_chdesc:
			keyCode = "005";
			break;
		case R.id.btn_tv_1:
			// TV digits run from "00B" for 1 to "013" for 9, with 0 at "00A". A digit's code is
			// therefore not the digit itself.
			keyCode = "00B";
			break;
		case R.id.btn_tv_2:
			keyCode = "00C";
			break;
		case R.id.btn_tv_3:
			keyCode = "00D";
			break;
		case R.id.btn_tv_4:
			keyCode = "00E";
			break;
		case R.id.btn_tv_5:
			keyCode = "00F";
			break;
		case R.id.btn_tv_6:
			keyCode = "010";
			break;
		case R.id.btn_tv_7:
			keyCode = "011";
			break;
		case R.id.btn_tv_8:
			keyCode = "012";
			break;
		case R.id.btn_tv_9:
			keyCode = "013";
			break;
		case R.id.btn_tv_clear:
			keyCode = "014";
			break;
		case R.id.btn_tv_0:
			keyCode = "00A";
			break;
		case R.id.btn_tv_turn:
			keyCode = "01B";
			break;
		case R.id.btn_tv_back:
			keyCode = "02A";
			break;
		case R.id.btn_tv_menu:
			keyCode = "015";
			break;
		case R.id.btn_tv_out:
			keyCode = "02B";
			break;
		case R.id.btn_tv_up:
			keyCode = "016";
			break;
		case R.id.btn_tv_left:
			keyCode = "018";
			break;
		case R.id.btn_tv_ok:
			keyCode = "01A";
			break;
		case R.id.btn_tv_right:
			keyCode = "019";
			break;
		case R.id.btn_tv_down:
			keyCode = "017";
			break;
		case R.id.btn_tv_home:
			keyCode = "02C";
			break;
		}
		return keyCode;
	}
	
	/**
	 * Labels repeat across groups: all three power buttons give "power", and both box ok buttons
	 * give "ok". A label alone does not identify the button group, so pair it with getKeyCode when
	 * that matters.
	 */
	public static String getKeyName(View v) {
		// Unlisted ids, including the camera button, return this empty string.
		String keyName = "";
		switch (v.getId()) {
		case R.id.btn_ac_power:
			keyName = "power";
			break;
		case R.id.btn_ac_mode:
			keyName = "mode";
			break;
		case R.id.btn_ac_tmpadd:
			keyName = "tmp+";
			break;
		case R.id.btn_ac_tmpdesc:
			keyName = "tmp-";
			break;
		case R.id.btn_ac_speed:
			keyName = "speed";
			break;
		case R.id.btn_ac_wind:
			keyName = "wind";
			break;
		case R.id.btn_ac_autowind:
			keyName = "autoWind";
			break;
		case R.id.btn_box_power:
			keyName = "power";
			break;
		case R.id.btn_box_mute:
			keyName = "mute";
			break;
		case R.id.btn_box_voladd:
			keyName = "vol+";
			break;
		case R.id.btn_box_voldesc:
			keyName = "vol-";
			break;
		case R.id.btn_box_chadd:
			keyName = "ch+";
			break;
		case R.id.btn_box_chdesc:
			keyName = "ch-";
			break;
		case R.id.btn_box_1:
			keyName = "1";
			break;
		case R.id.btn_box_2:
			keyName = "2";
			break;
		case R.id.btn_box_3:
			keyName = "3";
			break;
		case R.id.btn_box_4:
			keyName = "4";
			break;
		case R.id.btn_box_5:
			keyName = "5";
			break;
		case R.id.btn_box_6:
			keyName = "6";
			break;
		case R.id.btn_box_7:
			keyName = "7";
			break;
		case R.id.btn_box_8:
			keyName = "8";
			break;
		case R.id.btn_box_9:
			keyName = "9";
			break;
		case R.id.btn_box_ok:
			keyName = "ok";
			break;
		case R.id.btn_box_0:
			keyName = "0";
			break;
		case R.id.btn_box_turn:
			keyName = "turn";
			break;
		case R.id.btn_box_back:
			keyName = "back";
			break;
		case R.id.btn_box_menu:
			keyName = "menu";
			break;
		case R.id.btn_box_out:
			keyName = "out";
			break;
		case R.id.btn_box_up:
			keyName = "up";
			break;
		case R.id.btn_box_left:
			keyName = "left";
			break;
		case R.id.btn_box_ok2:
			keyName = "ok";
			break;
		case R.id.btn_box_right:
			keyName = "right";
			break;
		case R.id.btn_box_down:
			keyName = "down";
			break;
		case R.id.btn_tv_power:
			keyName = "power";
			break;
		case R.id.btn_tv_avtv:
			keyName = "av/tv";
			break;
		case R.id.btn_tv_mute:
			keyName = "mute";
			break;
		case R.id.btn_tv_voladd:
			keyName = "vol+";
			break;
		case R.id.btn_tv_voldesc:
			keyName = "vol-";
			break;
		case R.id.btn_tv_chadd:
			keyName = "ch+";
			break;
		case R.id.btn_tv_chdesc:
			keyName = "ch-";
			break;
		case R.id.btn_tv_1:
			keyName = "1";
			break;
		case R.id.btn_tv_2:
			keyName = "2";
			break;
		case R.id.btn_tv_3:
			keyName = "3";
			break;
		case R.id.btn_tv_4:
			keyName = "4";
			break;
		case R.id.btn_tv_5:
			keyName = "5";
			break;
		case R.id.btn_tv_6:
			keyName = "6";
			break;
		case R.id.btn_tv_7:
			keyName = "7";
			break;
		case R.id.btn_tv_8:
			keyName = "8";
			break;
		case R.id.btn_tv_9:
			keyName = "9";
			break;
		case R.id.btn_tv_clear:
			keyName = "clear";
			break;
		case R.id.btn_tv_0:
			keyName = "0";
			break;
		case R.id.btn_tv_turn:
			keyName = "turn";
			break;
		case R.id.btn_tv_back:
			keyName = "back";
			break;
		case R.id.btn_tv_menu:
			keyName = "menu";
			break;
		case R.id.btn_tv_out:
			keyName = "out";
			break;
		case R.id.btn_tv_up:
			keyName = "up";
			break;
		case R.id.btn_tv_left:
			keyName = "left";
			break;
		case R.id.btn_tv_ok:
			keyName = "ok";
			break;
		case R.id.btn_tv_right:
			keyName = "right";
			break;
		case R.id.btn_tv_down:
			keyName = "down";
			break;
		case R.id.btn_tv_home:
			keyName = "home";
			break;
		}
		return keyName;
	}
}

/*
 * Computes a banner height from the screen width, using a 64:26 width-to-height ratio plus 10dp.
 * It returns that height inside full-width layout params for either a LinearLayout or a
 * RelativeLayout parent.
 */
package com.weldavia.ck.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BrandingLayoutUtils {

	// 功能描述:getParams
	public static LinearLayout.LayoutParams getParams(Activity context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The fixed height set next replaces MATCH_PARENT; only the width stays at match_parent.
		params.weight = 1;
		params.height = getHeight(context);
		return params;
	}

	// 功能描述:getRelativeLayoutParams
	public static RelativeLayout.LayoutParams getRelativeLayoutParams(
			Activity context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.height = getHeight(context);
		return params;
	}

	// 功能描述:getHeight
	public static int getHeight(Activity context) {
		WindowManager wm = context.getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();
		// Multiplication comes before integer division, which keeps the precision. For a 1080px
		// width: 1080*26 = 28080, and 28080/64 = 438, plus dip2px(10).
		return width * 26 / 64 + DimensionUtils.dip2px(10);// 宽高比为64:26，另加10dp
	}

}

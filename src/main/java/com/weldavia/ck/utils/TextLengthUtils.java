/*
 * Measures a string's width with a Paint at the given text size, then multiplies that width by the
 * screen density and rounds it.
 */
package com.weldavia.ck.utils;

import android.content.Context;
import android.graphics.Paint;

/**
 * 获取文本长度
 * 
 */
public class TextLengthUtils {

	public static int widthForText(String pString, float pTextSize,
			Context context) {

		Paint pPaint = new Paint();
		pPaint.setTextSize(pTextSize);

		// The measured width is in pixels at pTextSize, and it is then scaled as if it were a dip
		// value.
		float textWidth = pPaint.measureText(pString);

		return convertDipToPixels(textWidth, context);
	}

	/**
	 * dips convert to pixels
	 * 
	 * @param dips
	 *            dip的尺寸
	 * 
	 * @return pixels 像素
	 */
	public static int convertDipToPixels(float dips, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values to the nearest integer. With density
		// 2.0, 10.3 becomes 20.6+0.5 = 21.1, which gives 21.
		return (int) (dips * density + 0.5f);
	}

}

/*
 * Shows one tag as a text label inside a RelativeLayout whose children come from the usetag_item
 * layout. The view keeps the tag string and a selection flag beside it, and offers a static width
 * estimate so callers can size a tag before they create one.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.utils.TextLengthUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.usetag_item)
public class UseTagItemView extends RelativeLayout {

	String text;

	@ViewById
	TextView textView;

	@ViewById
	protected RelativeLayout all_rl;

	public UseTagItemView(Context context) {
		super(context);
	}

	public UseTagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UseTagItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Adds 10 dip, converted to pixels, to what TextLengthUtils.widthForText returns for the text
	 * with 12. For example, a width of 60 plus 10 dip at a density that gives 20 px returns 80.
	 */
	public static int width(Context context, String text) {
		int charWidth = TextLengthUtils.widthForText(text, 12, context);
		charWidth += TextLengthUtils.convertDipToPixels(10f, context);
		return charWidth;
	}

	public String getText() {
		return text;
	}

	@AfterViews
	protected void init() {
	}

	/**
	 * The layout must already be inflated, because textView is null until binding has run.
	 */
	public void setText(String text) {
		this.text = text;
		textView.setText(text);
	}

	public boolean isSelect = false;

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}

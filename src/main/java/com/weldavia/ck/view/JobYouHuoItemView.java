/*
 * Selectable item showing one text label. setText stores the string and displays it. setIsSelect
 * swaps all_rl's background drawable and the text colour between a selected look and an unselected
 * look. The static width method returns an estimated pixel width for a given text without creating
 * a view.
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

@EViewGroup(R.layout.view_jobyouhuo)
public class JobYouHuoItemView extends RelativeLayout {

    @ViewById
    protected RelativeLayout all_rl;

    /**
     * Public, so it can be written directly, but only setIsSelect also updates the background and
     * text colour.
     */
    public boolean isSelect = false;

    @ViewById
    TextView textView;
    /**
     * Holds exactly what setText received, so getText returns it rather than the TextView content.
     * It stays null until setText is called.
     */
    String text;

    public JobYouHuoItemView(Context context) {
        super(context);
    }

    public JobYouHuoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobYouHuoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measured text width at size 13 plus 20dp in pixels. For example, text measuring 100 px on a
     * device where 20dp is 40 px gives 140.
     */
    public static int width(Context context, String text) {
        int length = TextLengthUtils.widthForText(text, 13, context);
        int padding = TextLengthUtils.convertDipToPixels(20, context);
        return length + padding;
    }

    public String getText() {
        return text;
    }

    @AfterViews
    protected void init() {
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (!isSelect) {
            // 未选中状态
            all_rl.setBackgroundResource(R.drawable.gv_jobyuhuo_shape);
            textView.setTextColor(0xff666666);
        } else {
            // 选中状态
            all_rl.setBackgroundResource(R.drawable.gv_jobyouhuo_red_shape);
            textView.setTextColor(0xffffffff);
        }
    }
}

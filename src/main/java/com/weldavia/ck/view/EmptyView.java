/*
 * Placeholder view that shows one line of text in textView. The text comes from XML attribute
 * index 0 of the empty_view styleable or is given later through setText.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_empty)
public class EmptyView extends RelativeLayout {
    @ViewById(R.id.textView)
    TextView textView;
    String text;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the attribute; the others leave text null, which init then
        // shows as empty text. The TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.empty_view);
        text = a.getString(0);
        a.recycle();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    protected void init(){
        textView.setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}

/*
 * A title bar with a back icon, a title and a right-hand image button, configured from the
 * title_view_share styleable attributes. The two-argument constructor reads the title text and the
 * two visibility flags, and init applies them once the child views are bound; setTitle can replace
 * the title text later. Views built with the other constructors keep false flags, so both icons
 * start hidden.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_title_share)
public class TitleViewShare extends RelativeLayout {
    @ViewById
    RelativeLayout bg;

    @ViewById(R.id.title)
    TextView titleView;
    @ViewById
    ImageView rightView;
    @ViewById(R.id.back_iv)
    ImageView backImageView;
    boolean backEnabled;
    String text;
    boolean rightButtonEnabled;

    public TitleViewShare(Context context) {
        super(context);
    }

    public TitleViewShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray tas = context.obtainStyledAttributes(attrs, R.styleable.title_view_share);
        text = tas.getString(0);
        backEnabled = tas.getBoolean(1, true);
        // Both flags default to true when the attribute is absent in XML, so both icons show
        // unless turned off.
        rightButtonEnabled = tas.getBoolean(2, true);
        tas.recycle();
    }

    public TitleViewShare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @AfterViews
    protected void init() {
        titleView.setText(text);
        if (backEnabled) {
            backImageView.setVisibility(View.VISIBLE);
        } else {
            backImageView.setVisibility(View.INVISIBLE);
        }
        // Hidden icons use INVISIBLE, which keeps their space in the layout.
        if (rightButtonEnabled) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

}

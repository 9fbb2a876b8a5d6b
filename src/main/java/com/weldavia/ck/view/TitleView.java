/*
 * A title bar with a back icon, a title and an optional right-hand text button, configured from
 * the title_view styleable attributes. The two-argument constructor reads those attributes into
 * fields, and init applies them once the child views are bound; setTitle can replace the title
 * text later. Views built with the other constructors keep the field defaults, so their back icon
 * and right view start hidden.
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
import org.jsoup.helper.StringUtil;

@EViewGroup(R.layout.view_title)
public class TitleView extends RelativeLayout {
    @ViewById
    RelativeLayout bg;

    @ViewById(R.id.title)
    TextView titleView;
    @ViewById
    TextView rightView;
    @ViewById(R.id.back_iv)
    ImageView backImageView;
    boolean backEnabled;
    String rightButtonText;
    String text;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.title_view);
        text = ta.getString(0);
        // The back icon defaults to shown when the attribute is missing in XML, unlike the false
        // field default left by the other constructors.
        backEnabled = ta.getBoolean(1, true);
        rightButtonText = ta.getString(2);
        ta.recycle();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    protected void init() {
        titleView.setText(text);
        if (backEnabled) {
            backImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            backImageView.setVisibility(View.INVISIBLE);
        }
        // Null, empty or whitespace-only text hides the right view; otherwise it is shown with
        // that text.
        if (StringUtil.isBlank(rightButtonText)) {
            rightView.setVisibility(View.INVISIBLE);
        } else {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(rightButtonText);
        }
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }
}

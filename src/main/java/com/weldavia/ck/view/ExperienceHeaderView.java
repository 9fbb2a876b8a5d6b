/*
 * Header row with a text label and an addLabel button. The label is set through setText, and a
 * button tap is passed to an optional OnButtonClickLintener. The fields and the tap wiring are
 * supplied by ExperienceHeaderView_ once the layout is inflated.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_experience_header)
public class ExperienceHeaderView extends RelativeLayout {
    @ViewById
    TextView textView;

    /**
     * Set by the host; may be null.
     */
    OnButtonClickLintener onButtonClickLintener;

    public ExperienceHeaderView(Context context) {
        super(context);
    }

    public ExperienceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExperienceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * textView is null before inflation, so calling this earlier throws NullPointerException.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public OnButtonClickLintener getOnButtonClickLintener() {
        return onButtonClickLintener;
    }

    public void setOnButtonClickLintener(OnButtonClickLintener onButtonClickLintener) {
        this.onButtonClickLintener = onButtonClickLintener;
    }

    @Click(R.id.addLabel)
    protected void buttonClick() {
        // With no listener the tap is ignored.
        if (onButtonClickLintener != null) {
            onButtonClickLintener.onButtonClick();
        }
    }

    public static interface OnButtonClickLintener {
        public void onButtonClick();
    }
}

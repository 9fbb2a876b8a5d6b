package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Section title on the editor screens. textView is null until the layout is inflated and bound,
 * so setText works only after build().
 */
@EViewGroup(R.layout.view_experience_editor_header)
public class ExperienceEditorHeaderView extends RelativeLayout {
    @ViewById
    TextView textView;

    public ExperienceEditorHeaderView(Context context) {
        super(context);
    }

    public ExperienceEditorHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExperienceEditorHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}

/*
 * Wrapper around one EditText bound to textView from view_experience_input, exposing its hint,
 * text and enabled state as plain calls.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.weldavia.ck.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_experience_input)
public class ExperienceInputView extends RelativeLayout {

    /**
     * Filled in by id only after the layout is inflated; each method below dereferences it, so
     * none may run before that.
     */
    @ViewById
    EditText textView;

    public ExperienceInputView(Context context) {
        super(context);
    }

    public ExperienceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExperienceInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHint(String hint) {
        textView.setHint(hint);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        // Converts the Editable to a String, giving a snapshot that later typing does not change.
        return textView.getText().toString();
    }

    public void setEditEnabled(boolean editEnabled) {
        textView.setEnabled(editEnabled);
    }
}

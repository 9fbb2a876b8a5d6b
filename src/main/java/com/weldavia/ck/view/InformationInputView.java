/*
 * Labelled form row that either takes text in an EditText or, when editing is off, shows the same
 * value read-only in hintTextView. setIsFirstLine toggles the top border, and setIsLastLine
 * chooses between a bottom border and a separator, so stacked rows draw their dividers. setHint
 * and setText write to both widgets, so switching modes keeps them in step. All setters touch
 * bound views, so they need the layout inflated first.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_information_input)
public class InformationInputView extends RelativeLayout {

    @ViewById
    View bottomLine;

    @ViewById
    View topLine;

    @ViewById
    View separateLine;

    @ViewById
    EditText inputView;

    @ViewById
    TextView hintTextView;

    @ViewById
    TextView label;

    /**
     * isLastLine and isFirstLine start false and only record the last value given to their
     * setters. editEnabled is set true by init once the views are bound.
     */
    boolean isLastLine;
    boolean isFirstLine;
    boolean editEnabled;

    public InformationInputView(Context context) {
        super(context);
    }

    public InformationInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformationInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    protected void init() {
        // Only the flag changes here. Which of inputView and hintTextView is visible stays as the
        // layout defines until setEditEnabled is called.
        editEnabled = true;
    }

    public boolean isLastLine() {
        return isLastLine;
    }

    public void setIsLastLine(boolean isLastLine) {
        this.isLastLine = isLastLine;
        // A last row shows the bottom border and hides the separator. Any other row does the
        // reverse.
        if (isLastLine) {
            bottomLine.setVisibility(VISIBLE);
            separateLine.setVisibility(GONE);
        } else {
            bottomLine.setVisibility(GONE);
            separateLine.setVisibility(VISIBLE);
        }
    }

    public boolean isFirstLine() {
        return isFirstLine;
    }

    public void setIsFirstLine(boolean isFirstLine) {
        this.isFirstLine = isFirstLine;
        if (isFirstLine) {
            topLine.setVisibility(VISIBLE);
        } else {
            topLine.setVisibility(GONE);
        }
    }

    public void setLabel(final String text) {
        label.setText(text);
    }

    public void setHint(final String hint) {
        inputView.setHint(hint);
        hintTextView.setText(hint);
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public void setEditEnabled(final boolean editEnabled) {
        this.editEnabled = editEnabled;

        if (editEnabled) {
            inputView.setVisibility(VISIBLE);
            hintTextView.setVisibility(GONE);
        } else {
            inputView.setVisibility(GONE);
            hintTextView.setVisibility(VISIBLE);
        }
    }

    public void setText(final String text) {
        inputView.setText(text);
        hintTextView.setText(text);
        // Once a value is set, hintTextView keeps this colour. setHint never resets it, so later
        // hints are drawn in it too.
        hintTextView.setTextColor(Color.parseColor("#202020"));
    }

    public String getText() {
        // Always reads the EditText, even in read-only mode. It then returns what setText last put
        // there, or what was typed before editing was turned off.
        return inputView.getText().toString();
    }
}

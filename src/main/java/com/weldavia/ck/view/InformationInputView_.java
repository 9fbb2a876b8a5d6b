/*
 * Subclass of InformationInputView that inflates view_information_input into itself, binds the six
 * views the parent declares, then calls the parent's init. The constructors register the instance
 * on its own OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, which
 * reaches onViewChanged. The build methods construct an instance and call onFinishInflate
 * directly, so a row created in code is bound and ready for its setters as soon as build returns.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationInputView_
    extends InformationInputView
    implements HasViews, OnViewChangedListener
{

    /**
     * Flipped before inflating, so a repeated onFinishInflate call only runs super and never adds
     * the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InformationInputView_(Context context) {
        super(context);
        init_();
    }

    public InformationInputView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InformationInputView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static InformationInputView build(Context context) {
        InformationInputView_ instance = new InformationInputView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_information_input, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the current one so registration lands on it. It
        // then puts back the previously current notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static InformationInputView build(Context context, AttributeSet attrs) {
        InformationInputView_ instance = new InformationInputView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InformationInputView build(Context context, AttributeSet attrs, int defStyleAttr) {
        InformationInputView_ instance = new InformationInputView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        label = ((TextView) hasViews.internalFindViewById(R.id.label));
        // The line fields are plain View, so no cast is needed; the generic return type is
        // inferred from the field.
        topLine = hasViews.internalFindViewById(R.id.topLine);
        inputView = ((android.widget.EditText) hasViews.internalFindViewById(R.id.inputView));
        separateLine = hasViews.internalFindViewById(R.id.separateLine);
        hintTextView = ((TextView) hasViews.internalFindViewById(R.id.hintTextView));
        bottomLine = hasViews.internalFindViewById(R.id.bottomLine);
        // init runs only after every field is assigned, so editEnabled turns true with the views
        // already in place.
        init();
    }

}

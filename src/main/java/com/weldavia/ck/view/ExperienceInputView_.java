/*
 * Subclass of ExperienceInputView that inflates view_experience_input into itself and binds the
 * textView field to the EditText with that id. Each constructor registers the instance as a
 * listener on its own OnViewChangedNotifier. onFinishInflate inflates the layout once, then fires
 * that notifier, which leads to onViewChanged assigning the field. The static build methods
 * construct an instance and call onFinishInflate themselves, for creating the view in code; when
 * the view comes from XML, the framework calls onFinishInflate after inflation.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.EditText;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExperienceInputView_
    extends ExperienceInputView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before the first inflate, so any later onFinishInflate call skips inflation and only
     * runs super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExperienceInputView_(Context context) {
        super(context);
        init_();
    }

    public ExperienceInputView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExperienceInputView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ExperienceInputView build(Context context) {
        ExperienceInputView_ instance = new ExperienceInputView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_experience_input, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's own notifier the current one so the static register call attaches this
        // listener to it. It then restores whichever notifier was current before, leaving that
        // global state unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ExperienceInputView build(Context context, AttributeSet attrs) {
        ExperienceInputView_ instance = new ExperienceInputView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExperienceInputView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ExperienceInputView_ instance = new ExperienceInputView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // Casting null is allowed, so a missing id leaves textView null. A different widget type
        // under that id throws ClassCastException.
        textView = ((android.widget.EditText) hasViews.internalFindViewById(R.id.textView));
    }

}

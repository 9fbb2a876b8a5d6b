/*
 * Concrete ExperienceEditorHeaderView that inflates view_experience_editor_header into itself and
 * binds the inherited textView field by id. Each constructor registers the instance with a private
 * OnViewChangedNotifier. onFinishInflate, run by the framework after XML inflation or by build,
 * inflates once and fires that notifier, which calls onViewChanged. Binding sets only textView: no
 * click listener is attached and no after-binding hook is called.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExperienceEditorHeaderView_
        extends ExperienceEditorHeaderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time when onFinishInflate is repeated.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExperienceEditorHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ExperienceEditorHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExperienceEditorHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Unlike the bare constructor, build inflates at once, so textView is set on return.
     */
    public static ExperienceEditorHeaderView build(Context context) {
        ExperienceEditorHeaderView_ instance = new ExperienceEditorHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_experience_editor_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier slot is swapped only for the duration of the registration, so other
        // views keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ExperienceEditorHeaderView build(Context context, AttributeSet attrs) {
        ExperienceEditorHeaderView_ instance = new ExperienceEditorHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExperienceEditorHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ExperienceEditorHeaderView_ instance = new ExperienceEditorHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of another type fails with ClassCastException at the
        // caller's cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Left null if the layout has no view with this id.
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
    }

}

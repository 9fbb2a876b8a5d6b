/*
 * Concrete ExperienceHeaderView that inflates view_experience_header into itself, binds textView
 * and sends clicks on the addLabel view to the parent's buttonClick. A constructor registers the
 * instance with its own OnViewChangedNotifier. onFinishInflate, run by the framework after XML
 * inflation or by build, inflates once and fires that notifier so onViewChanged does the binding.
 * No init hook is called after binding.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExperienceHeaderView_
        extends ExperienceHeaderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate from adding a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExperienceHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ExperienceHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExperienceHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * build inflates immediately; a bare constructor leaves textView null until onFinishInflate
     * runs.
     */
    public static ExperienceHeaderView build(Context context) {
        ExperienceHeaderView_ instance = new ExperienceHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_experience_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is installed only while registering, and the old one is then
        // restored, keeping registrations per view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ExperienceHeaderView build(Context context, AttributeSet attrs) {
        ExperienceHeaderView_ instance = new ExperienceHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExperienceHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ExperienceHeaderView_ instance = new ExperienceHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; T is chosen by the caller.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // addLabel is looked up only to attach the listener and is not stored; if the layout lacks
        // it, taps have no handler.
        View view = hasViews.internalFindViewById(R.id.addLabel);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    buttonClick();
                }
            });
        }
    }

}

/*
 * Concrete EmptyView that inflates view_empty into itself, binds textView by id and then calls
 * init(), which copies the XML text onto it. Constructors register the instance with its own
 * notifier. onFinishInflate, called by the framework after XML inflation or by build, inflates
 * once and fires that notifier, which leads to onViewChanged.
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

public final class EmptyView_
        extends EmptyView
        implements HasViews, OnViewChangedListener
{

    /**
     * Ensures view_empty is inflated only once even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmptyView_(Context context) {
        super(context);
        init_();
    }

    public EmptyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EmptyView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A bare constructor leaves textView null; build triggers inflation so setText works on the
     * result.
     */
    public static EmptyView build(Context context) {
        EmptyView_ instance = new EmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_empty, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier while it is swapped in; the previous one
        // is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EmptyView build(Context context, AttributeSet attrs) {
        EmptyView_ instance = new EmptyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EmptyView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EmptyView_ instance = new EmptyView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // init must follow the binding, since it writes to textView.
        init();
    }

}

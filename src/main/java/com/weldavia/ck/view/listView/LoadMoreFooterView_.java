/*
 * Subclass that inflates the load_more_footer layout into itself and binds its two child views.
 * Each constructor registers the instance on its own notifier. onFinishInflate inflates once and
 * then notifies, which calls onViewChanged to look up the children and run init. The build methods
 * call onFinishInflate directly, which CKRefreshListView depends on when it calls build(Context).
 */
package com.weldavia.ck.view.listView;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadMoreFooterView_
    extends LoadMoreFooterView
    implements HasViews, OnViewChangedListener
{


    /**
     * Stops a later onFinishInflate from inflating the layout again and adding duplicate children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoadMoreFooterView_(Context context) {
        super(context);
        init_();
    }

    public LoadMoreFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoadMoreFooterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static LoadMoreFooterView build(Context context) {
        LoadMoreFooterView_ instance = (new LoadMoreFooterView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.load_more_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration attaches to it, then restores
        // the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoadMoreFooterView build(Context context, AttributeSet attrs) {
        LoadMoreFooterView_ instance = (new LoadMoreFooterView_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    public static LoadMoreFooterView build(Context context, AttributeSet attrs, int defStyle) {
        LoadMoreFooterView_ instance = (new LoadMoreFooterView_(context, attrs, defStyle));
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
        // Both fields stay null if the inflated layout lacks these ids, and setMode would then
        // fail.
        textField = ((TextView) hasViews.internalFindViewById(R.id.textField));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.loadMoreProgress));
        init();
    }

}

/*
 * Subclass that hooks CKRefreshListView into the AndroidAnnotations view-notification flow. The
 * static build methods construct an instance and call onFinishInflate, so views created in code
 * pass through the same step as inflated ones.
 */
package com.weldavia.ck.view.listView;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CKRefreshListView_
    extends CKRefreshListView
    implements HasViews
{


    /**
     * Makes the notifier fire only on the first onFinishInflate, since both build and the
     * framework may call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CKRefreshListView_(Context context) {
        super(context);
        init_();
    }

    public CKRefreshListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CKRefreshListView_(Context context, Mode mode) {
        super(context, mode);
        init_();
    }

    public CKRefreshListView_(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        init_();
    }

    public static CKRefreshListView build(Context context) {
        CKRefreshListView_ instance = (new CKRefreshListView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Lets notified listeners find child views by id through this view.
        return (T) findViewById(id);
    }

    private void init_() {
        // Its own notifier is current only between these two calls and nothing registers on it in
        // between, so the previous notifier is restored unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CKRefreshListView build(Context context, AttributeSet attrs) {
        CKRefreshListView_ instance = (new CKRefreshListView_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    public static CKRefreshListView build(Context context, Mode mode) {
        CKRefreshListView_ instance = (new CKRefreshListView_(context, mode));
        instance.onFinishInflate();
        return instance;
    }

    public static CKRefreshListView build(Context context, Mode mode, AnimationStyle style) {
        CKRefreshListView_ instance = (new CKRefreshListView_(context, mode, style));
        instance.onFinishInflate();
        return instance;
    }

}

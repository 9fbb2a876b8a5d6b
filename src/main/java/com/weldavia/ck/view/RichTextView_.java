/*
 * Subclass of RichTextView that inflates rich_text_view into itself and binds its webView field.
 * Each constructor registers this instance with a private OnViewChangedNotifier. The first
 * onFinishInflate inflates the layout and notifies, and onViewChanged assigns webView from the
 * R.id.webView child, cast to ImageDeletableWebView, before calling init. The build factories
 * construct an instance and call onFinishInflate at once, for views made in code rather than XML.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RichTextView_
    extends RichTextView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflation and only reach the
     * superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RichTextView_(Context context) {
        super(context);
        init_();
    }

    public RichTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RichTextView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RichTextView build(Context context) {
        RichTextView_ instance = new RichTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.rich_text_view, this);
            // Must come after inflate, since the lookup in onViewChanged needs the inflated
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the static register call binds to it, then restores
        // whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RichTextView build(Context context, AttributeSet attrs) {
        RichTextView_ instance = new RichTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RichTextView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RichTextView_ instance = new RichTextView_(context, attrs, defStyleAttr);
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
        // The child with this id must be an ImageDeletableWebView, or the cast throws.
        webView = ((ImageDeletableWebView) hasViews.internalFindViewById(R.id.webView));
        init();
    }

}

/*
 * Subclass of TitleView that inflates view_title into itself and binds the title, right text, back
 * icon and background views. Each constructor first runs the superclass constructor, where the
 * two-argument form reads the title, back flag and right button text, and then registers this
 * instance with a private OnViewChangedNotifier. The first onFinishInflate inflates the layout and
 * notifies, so onViewChanged assigns the four fields and calls init to apply those settings. The
 * build factories call onFinishInflate directly so code-built bars are bound when returned.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleView_
    extends TitleView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents inflating and binding a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TitleView_(Context context) {
        super(context);
        init_();
    }

    public TitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TitleView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TitleView build(Context context) {
        TitleView_ instance = new TitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_title, this);
            // Must follow inflate so that onViewChanged can find the inflated children by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier while registering the listener, then restores the previous
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TitleView build(Context context, AttributeSet attrs) {
        TitleView_ instance = new TitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TitleView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TitleView_ instance = new TitleView_(context, attrs, defStyleAttr);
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
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        // The rightView id must name a TextView in this layout, or the cast throws.
        rightView = ((TextView) hasViews.internalFindViewById(R.id.rightView));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.back_iv));
        bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.bg));
        // init needs the title, right and back views assigned above, so it comes last.
        init();
    }

}

/*
 * Subclass of TitleViewShare that inflates view_title_share into itself and binds the right image,
 * back icon, title and background views. Each constructor first runs the superclass constructor,
 * where the two-argument form reads the styled attributes, and then registers this instance with a
 * private OnViewChangedNotifier. The first onFinishInflate inflates the layout and notifies, so
 * onViewChanged assigns all four fields and calls init to apply the title text and icon
 * visibility. The build factories call onFinishInflate directly so code-built bars are ready when
 * returned.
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

public final class TitleViewShare_
    extends TitleViewShare
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the fields bound only once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TitleViewShare_(Context context) {
        super(context);
        init_();
    }

    public TitleViewShare_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TitleViewShare_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TitleViewShare build(Context context) {
        TitleViewShare_ instance = new TitleViewShare_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_title_share, this);
            // Comes after inflate so the lookups in onViewChanged find the inflated children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current only while registering the listener, then restores
        // the earlier one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TitleViewShare build(Context context, AttributeSet attrs) {
        TitleViewShare_ instance = new TitleViewShare_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TitleViewShare build(Context context, AttributeSet attrs, int defStyleAttr) {
        TitleViewShare_ instance = new TitleViewShare_(context, attrs, defStyleAttr);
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
        // Here rightView is an ImageView, unlike the TextView with the same id in TitleView_.
        rightView = ((ImageView) hasViews.internalFindViewById(R.id.rightView));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.back_iv));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.title));
        bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.bg));
        // init runs last because it uses the title, back and right views assigned above.
        init();
    }

}

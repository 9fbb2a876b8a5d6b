/*
 * Subclass of UseTagItemView that inflates usetag_item into itself and binds its child views. Each
 * constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate then
 * inflates the layout once and fires that notifier, which calls onViewChanged to assign textView
 * and all_rl by id and then run init. The build methods construct the view and call
 * onFinishInflate directly, so a view made in code is bound before setText is called.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UseTagItemView_ extends UseTagItemView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so later calls skip inflating and rebinding.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UseTagItemView_(Context context) {
        super(context);
        init_();
    }

    public UseTagItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UseTagItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.usetag_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one just long enough to register this
        // as its listener, then restores the previous notifier so other views keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static UseTagItemView build(Context context) {
        UseTagItemView_ instance = new UseTagItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static UseTagItemView build(Context context, AttributeSet attrs) {
        UseTagItemView_ instance = new UseTagItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UseTagItemView build(Context context, AttributeSet attrs, int defStyle) {
        UseTagItemView_ instance = new UseTagItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so assigning the result to the wrong view type fails with
        // ClassCastException.
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        all_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.all_rl));
        init();
    }

}

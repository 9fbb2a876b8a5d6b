/*
 * Subclass of BrandingViewPager that inflates brand_viewpager into the view itself, assigns
 * viewpager and groups, and then calls init, which creates and attaches the adapter. The build
 * methods construct the view and call onFinishInflate at once, so setData can follow right away.
 * init_ registers this view with its own notifier, which onFinishInflate fires.
 */
package com.weldavia.ck.view.branding;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.weldavia.ck.R;
import com.weldavia.ck.view.CustomViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandingViewPager_ extends BrandingViewPager implements HasViews, OnViewChangedListener {

    /**
     * This flag keeps the layout from being inflated twice when build and the framework both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandingViewPager_(Context context) {
        super(context);
        init_();
    }

    public BrandingViewPager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BrandingViewPager_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * onFinishInflate is called here because a view made in code does not get that callback from
     * the framework.
     */
    public static BrandingViewPager build(Context context) {
        BrandingViewPager_ instance = new BrandingViewPager_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.brand_viewpager, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the current notifier in and back out ties this registration to this view's
        // notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BrandingViewPager build(Context context, AttributeSet attrs) {
        BrandingViewPager_ instance = new BrandingViewPager_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BrandingViewPager build(Context context, AttributeSet attrs, int defStyleAttr) {
        BrandingViewPager_ instance = new BrandingViewPager_(context, attrs, defStyleAttr);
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
        // These must be assigned before init runs, since init hands the adapter and listeners to
        // viewpager.
        viewpager = ((CustomViewPager) hasViews.internalFindViewById(R.id.viewpager));
        groups = ((RadioGroup) hasViews.internalFindViewById(R.id.groups));
        init();
    }

}

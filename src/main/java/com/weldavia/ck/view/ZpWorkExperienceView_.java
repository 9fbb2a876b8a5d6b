/*
 * Subclass of ZpWorkExperienceView that inflates zp_work_experience into itself and binds the icon
 * ImageView and four TextViews by id. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout on the first call and notifies, which
 * runs onViewChanged and then init. The static build methods construct the view and call
 * onFinishInflate at once, giving a bound view ready for setInfo. A view inflated from XML takes
 * the same path when the framework calls onFinishInflate.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZpWorkExperienceView_ extends ZpWorkExperienceView implements HasViews, OnViewChangedListener {

    /**
     * Becomes true on the first onFinishInflate, so a second call neither inflates the layout
     * again nor rebinds the fields.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZpWorkExperienceView_(Context context) {
        super(context);
        init_();
    }

    public ZpWorkExperienceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ZpWorkExperienceView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.zp_work_experience, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through the static current notifier, so this instance's notifier is
        // swapped in around the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static ZpWorkExperienceView build(Context context) {
        ZpWorkExperienceView_ instance = new ZpWorkExperienceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ZpWorkExperienceView build(Context context, AttributeSet attrs) {
        ZpWorkExperienceView_ instance = new ZpWorkExperienceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ZpWorkExperienceView build(Context context, AttributeSet attrs, int defStyle) {
        ZpWorkExperienceView_ instance = new ZpWorkExperienceView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so assigning the result to a type the view is not fails with
        // ClassCastException.
        return (T) findViewById(id);
    }

    /**
     * Looks up each child by id within this view after inflation. A layout missing one of these
     * ids leaves that field null.
     */
    public void onViewChanged(HasViews hasViews) {
        zp_time_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_time_tv));
        zp_job_icon_iv = ((ImageView) hasViews.internalFindViewById(R.id.zp_job_icon_iv));
        zp_company_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_company_tv));
        zp_job_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_job_tv));
        zp_content_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_content_tv));
        init();
    }

}

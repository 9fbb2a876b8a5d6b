/*
 * Subclass of ZpEduExpView that inflates zp_edu_exp into itself and fills the five TextView fields
 * that setInfo writes to. Construction registers the instance as the listener on a private
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier, which
 * calls onViewChanged to look up each view by id and then run init. The build factories call
 * onFinishInflate themselves, because the framework does not inflate a view created in code.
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

public final class ZpEduExpView_ extends ZpEduExpView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ZpEduExpView_(Context context) {
        super(context);
        init_();
    }

    public ZpEduExpView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ZpEduExpView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public void onFinishInflate() {
        // The flag makes repeated calls skip inflation, so children are added and bound only once,
        // while super.onFinishInflate still runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.zp_edu_exp, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the static current one so that
        // registerOnViewChangedListener attaches to it, then puts back whatever notifier was
        // current before.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static ZpEduExpView build(Context context) {
        ZpEduExpView_ instance = new ZpEduExpView_(context);
        // Forces inflation and binding immediately, so setInfo can be called on the returned view.
        instance.onFinishInflate();
        return instance;
    }

    public static ZpEduExpView build(Context context, AttributeSet attrs) {
        ZpEduExpView_ instance = new ZpEduExpView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ZpEduExpView build(Context context, AttributeSet attrs, int defStyle) {
        ZpEduExpView_ instance = new ZpEduExpView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        zp_schoolname_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_schoolname_tv));
        zp_edu_job_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_edu_job_tv));
        zp_edu_time_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_edu_time_tv));
        zp_xueli_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_xueli_tv));
        zp_edu_content_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_edu_content_tv));
        init();
    }

}

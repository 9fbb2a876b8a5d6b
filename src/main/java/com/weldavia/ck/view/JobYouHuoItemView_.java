/*
 * Subclass of JobYouHuoItemView that inflates view_jobyouhuo into itself, binds textView and
 * all_rl, then runs the parent's init. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate inflates once under the alreadyInflated_ guard and fires
 * that notifier, which calls onViewChanged. The static build methods create an instance and call
 * onFinishInflate themselves, so items made in code can take setText and setIsSelect right away.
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

public final class JobYouHuoItemView_
    extends JobYouHuoItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs again. Later calls only reach super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public JobYouHuoItemView_(Context context) {
        super(context);
        init_();
    }

    public JobYouHuoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public JobYouHuoItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Skipping this factory and using the constructor alone leaves the layout uninflated and both
     * fields null.
     */
    public static JobYouHuoItemView build(Context context) {
        JobYouHuoItemView_ instance = new JobYouHuoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_jobyouhuo, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this listener on the instance's own notifier by briefly making it the current
        // one. It then restores the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static JobYouHuoItemView build(Context context, AttributeSet attrs) {
        JobYouHuoItemView_ instance = new JobYouHuoItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static JobYouHuoItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        JobYouHuoItemView_ instance = new JobYouHuoItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // Both fields are set before init runs, so code in init or in later setters can use them.
        all_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.all_rl));
        init();
    }

}

/*
 * Concrete subclass of RecommendView that inflates view_recommend into itself and binds its child
 * view fields. Each constructor registers this instance as a listener on its own
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that notifier, so
 * onViewChanged looks up the image, title and subtitle views by id and then runs init to install
 * the click listener. The static build methods construct an instance and call onFinishInflate
 * themselves, so a view created in code comes back fully bound.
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

public final class RecommendView_
    extends RecommendView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating the layout and rebinding the fields more than once per
     * instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecommendView_(Context context) {
        super(context);
        init_();
    }

    public RecommendView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecommendView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RecommendView build(Context context) {
        RecommendView_ instance = new RecommendView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_recommend, this);
            // Must follow inflate, because onViewChanged looks up children that exist only after
            // the layout is attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one just long enough for
        // registerOnViewChangedListener to attach this listener to it, then puts the previous
        // notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RecommendView build(Context context, AttributeSet attrs) {
        RecommendView_ instance = new RecommendView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecommendView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RecommendView_ instance = new RecommendView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The caller chooses T, so a wrong type surfaces as a ClassCastException where the result
        // is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        subTitle = ((TextView) hasViews.internalFindViewById(R.id.subTitle));
        // Runs the @AfterViews method only after all three fields have been assigned.
        init();
    }

}

/*
 * Generated subclass that inflates view_user_label into itself once, binds textView, wires the
 * close view's click to close, and then calls init. Each constructor registers the instance with
 * its own OnViewChangedNotifier. onFinishInflate, called by a build method or by the framework
 * after XML inflation, triggers onViewChanged. Creating instances with build ensures textView is
 * set before setTags.
 */
package com.weldavia.ck.view.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserLabelView_
    extends UserLabelView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a second call, such as from the framework after
     * build, does not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserLabelView_(Context context) {
        super(context);
        init_();
    }

    public UserLabelView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserLabelView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static UserLabelView build(Context context) {
        UserLabelView_ instance = new UserLabelView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_user_label, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers with this instance's notifier only, then restores the previous notifier so
        // other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UserLabelView build(Context context, AttributeSet attrs) {
        UserLabelView_ instance = new UserLabelView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UserLabelView build(Context context, AttributeSet attrs, int defStyleAttr) {
        UserLabelView_ instance = new UserLabelView_(context, attrs, defStyleAttr);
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
        textView = ((TextView) hasViews.internalFindViewById(R.id.textView));
        // The close view is not stored in a field because it only needs a click listener, and no
        // listener is added if the layout lacks it.
        View _view = hasViews.internalFindViewById(R.id.close);
        if (_view!= null) {
            _view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserLabelView_.this.close();
                }

            });
        }
        // The @AfterViews hook runs last, after textView and the close click are bound.
        init();
    }

}

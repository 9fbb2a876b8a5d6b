/*
 * Subclass of ShareItem that inflates view_share_item into itself and binds its imageView and text
 * fields. Each constructor registers this instance with a private OnViewChangedNotifier. The first
 * onFinishInflate inflates the layout and notifies, and onViewChanged then looks up the two
 * children by id. The build factories construct an instance and call onFinishInflate themselves,
 * so setImage and setText can be used on the result straight away.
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

public final class ShareItem_
    extends ShareItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the inflation so repeated onFinishInflate calls add the layout only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShareItem_(Context context) {
        super(context);
        init_();
    }

    public ShareItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShareItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ShareItem build(Context context) {
        ShareItem_ instance = new ShareItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_share_item, this);
            // Notifies only after inflate so the two children exist for the lookups.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Points the notifier registry at this view's notifier while registering, then restores
        // the earlier one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShareItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShareItem_ instance = new ShareItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static ShareItem build(Context context, AttributeSet attrs) {
        ShareItem_ instance = new ShareItem_(context, attrs);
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
        text = ((TextView) hasViews.internalFindViewById(R.id.text));
        // Only binds the two fields; ShareItem has no @AfterViews method to run afterwards.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
    }

}

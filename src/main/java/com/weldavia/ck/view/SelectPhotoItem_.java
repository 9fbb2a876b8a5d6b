/*
 * Subclass of SelectPhotoItem that inflates view_select_photo_item into itself and binds its name,
 * description and icon views. Each constructor first runs the superclass constructor, which in the
 * two-argument case reads the name and description attributes, and then registers this instance
 * with a private OnViewChangedNotifier. The first onFinishInflate inflates the layout and
 * notifies, so onViewChanged assigns the three fields and calls init, which copies the stored name
 * and description into the text views. The build factories call onFinishInflate directly so
 * code-built items are bound before they are returned.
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

public final class SelectPhotoItem_
    extends SelectPhotoItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate from inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectPhotoItem_(Context context) {
        super(context);
        init_();
    }

    public SelectPhotoItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SelectPhotoItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SelectPhotoItem build(Context context) {
        SelectPhotoItem_ instance = new SelectPhotoItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_select_photo_item, this);
            // Fires only after inflate, so the id lookups in onViewChanged find the new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this listener on its own notifier by making that notifier current briefly,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SelectPhotoItem build(Context context, AttributeSet attrs) {
        SelectPhotoItem_ instance = new SelectPhotoItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SelectPhotoItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        SelectPhotoItem_ instance = new SelectPhotoItem_(context, attrs, defStyleAttr);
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
        descriptionTextView = ((TextView) hasViews.internalFindViewById(R.id.descriptionTextView));
        nameTextView = ((TextView) hasViews.internalFindViewById(R.id.nameTextView));
        iconImageView = ((ImageView) hasViews.internalFindViewById(R.id.iconImageView));
        // init reads the name and description fields, which the constructor filled before this
        // point.
        init();
    }

}

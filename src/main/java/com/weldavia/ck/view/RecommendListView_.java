/*
 * Subclass of RecommendListView that inflates view_recommend_list into itself, binds titleView and
 * recyclerView, wires moreArea's clicks to moreClick, and then calls the parent's init. The
 * constructors register the instance on its own OnViewChangedNotifier. onFinishInflate inflates
 * once and fires it, leading to onViewChanged. The static build methods construct an instance and
 * call onFinishInflate, so reloadData and setTitle work on the returned view.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendListView_
    extends RecommendListView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so repeated onFinishInflate calls never add a second copy of the
     * layout.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecommendListView_(Context context) {
        super(context);
        init_();
    }

    public RecommendListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecommendListView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RecommendListView build(Context context) {
        RecommendListView_ instance = new RecommendListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_recommend_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly makes this view's notifier the current one so the static registration attaches
        // to it. It then restores the previous current notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RecommendListView build(Context context, AttributeSet attrs) {
        RecommendListView_ instance = new RecommendListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecommendListView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RecommendListView_ instance = new RecommendListView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.titleView));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // moreArea is looked up only to attach the click handler and is not kept in a field. If it
        // is absent, no handler is set and moreClick never runs.
        View view_moreArea = hasViews.internalFindViewById(R.id.moreArea);
        if (view_moreArea!= null) {
            view_moreArea.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this reaches the enclosing view; a plain this would mean the
                    // anonymous listener.
                    RecommendListView_.this.moreClick();
                }

            }
            );
        }
        // Called last, so recyclerView is already bound when init attaches the layout manager,
        // decoration and adapter.
        init();
    }
}

/*
 * Titled horizontal list of recommendations with a "more" area. init runs after binding: it
 * creates a RecommendAdapter, gives recyclerView a horizontal LinearLayoutManager and 10dp item
 * spacing, and attaches the adapter. reloadData later passes items to that adapter, and setTitle
 * fills titleView. A click on moreArea goes to the optional OnMoreClickListener.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.adapter.RecommendAdapter;
import com.weldavia.ck.other.SpacesItemDecoration;
import com.weldavia.ck.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_recommend_list)
public class RecommendListView extends RelativeLayout {

    @ViewById
    TextView titleView;

    @ViewById
    RecyclerView recyclerView;

    /**
     * Created in init and null until then. Calling reloadData before the views are bound throws
     * NullPointerException.
     */
    RecommendAdapter recommendAdapter;
    OnMoreClickListener onMoreClickListener;

    public RecommendListView(Context context) {
        super(context);
    }

    public RecommendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnMoreClickListener getOnMoreClickListener() {
        return onMoreClickListener;
    }

    public void setOnMoreClickListener(final OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @AfterViews
    protected void init() {
        recommendAdapter = new RecommendAdapter(getContext());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The 10dp spacing is converted to pixels once, when the decoration is added.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DimensionUtils.dip2px(10)));
        recyclerView.setAdapter(recommendAdapter);
    }

    @Click(R.id.moreArea)
    protected void moreClick() {
        // With no listener set, the click is ignored.
        if (onMoreClickListener != null) {
            onMoreClickListener.onMoreClick();
        }
    }

    /**
     * A null argument becomes a new empty ArrayList, so the adapter always receives a list. A
     * non-null list is passed through as the same object.
     */
    public void reloadData(final List<?> datas) {
        List<?> newData;
        if (datas == null) {
            newData = new ArrayList<>();
        } else {
            newData = datas;
        }

        recommendAdapter.reloadData(newData);
    }

    public void setTitle(final String title) {
        titleView.setText(title);
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }
}

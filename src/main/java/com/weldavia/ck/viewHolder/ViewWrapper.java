package com.weldavia.ck.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A ViewHolder that only wraps an item view, for adapters whose item views bind themselves.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}

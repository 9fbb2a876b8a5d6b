package com.weldavia.ck.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weldavia.ck.viewHolder.ViewWrapper;

/**
 * RecyclerView adapter whose rows are single views. Subclasses create the item view in
 * onCreateItemView and bind it in onBindViewHolder through ViewWrapper.getView().
 */
public abstract class BaseRecyclerViewAdapter<V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

    @Override
    public ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<V>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);
}

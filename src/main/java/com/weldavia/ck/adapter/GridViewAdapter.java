/*
 * Shows each string of the list in a grid cell inflated from gridview_item. getCount and getView
 * read the list on every call, so after a redraw the grid shows whatever the list holds.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavia.ck.R;

import java.util.List;

/**
 * One text cell per string, e.g. the sub-category titles of the IP filter grids. The list is held
 * by reference, so callers change it and call notifyDataSetChanged.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public GridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            holder.gridview_item_tv = (TextView) convertView.findViewById(R.id.gridview_item_tv);
            // The holder is stored on the cell, so a recycled cell skips findViewById in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on both new and reused cells, because a reused cell still shows its old
        // string.
        holder.gridview_item_tv.setText(list.get(i));
        return convertView;
    }

    class ViewHolder {
        private TextView gridview_item_tv;
    }
}

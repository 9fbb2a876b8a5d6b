/*
 * Lists search words one per row, inflated from search_history_item. getCount and getView read the
 * shared list on every call, so after the caller notifies the adapter the rows show the list's
 * current contents in list order.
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
 * 搜索历史
 * One row per saved search word. The list is held by reference, so the search screens add to it
 * and call notifyDataSetChanged.
 */
public class SearchListViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public SearchListViewAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
            holder.search_history_tv = (TextView) convertView.findViewById(R.id.search_history_tv);
            // Tagging the row with its holder lets the else branch reuse the TextView already
            // found when the list recycles a row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set for new and recycled rows alike, so a recycled row never keeps another
        // word.
        holder.search_history_tv.setText(list.get(i));
        return convertView;
    }

    class ViewHolder {
        private TextView search_history_tv;
    }
}

/*
 * Shows user search results in rows inflated from search_use_item. getView reuses a row's
 * ViewHolder, loads the user's icon with Picasso or falls back to home_login_icon, and fills in
 * the nickname and job text. A null list counts as zero rows.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.weldavia.ck.R;
import com.weldavia.ck.net.res.SearchUseResponseObject;

import java.util.List;

/**
 * 搜索用户
 * One row per user found: icon, nickname and job. The search screen also builds it with a null
 * list (no result), which shows no rows.
 */
public class SearchUseAdapter extends BaseAdapter {
    private Context context;
    private List<SearchUseResponseObject.UseData> list;

    public SearchUseAdapter(Context context, List<SearchUseResponseObject.UseData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Null is treated as empty here. getItem and getView do not check for it, so they rely on
        // a count of 0 to keep the list view from calling them.
        return list == null ? 0 : list.size();
    }

    @Override
    public SearchUseResponseObject.UseData getItem(int i) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.search_use_item, parent, false);
            holder.search_use_icon_iv = (ImageView) convertView.findViewById(R.id.search_use_icon_iv);
            holder.search_use_nickname_tv = (TextView) convertView.findViewById(R.id.search_use_nickname_tv);
            holder.search_use_job_tv = (TextView) convertView.findViewById(R.id.search_use_job_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchUseResponseObject.UseData data = list.get(i);
        // Picasso rejects an empty path, so a user without an icon gets the default image.
        if (!TextUtils.isEmpty(data.getIcon())) {
            // home_login_icon shows while the download runs and stays if the download fails.
            Picasso.with(context).load(data.getIcon()).placeholder(R.drawable.home_login_icon)
                    .error(R.drawable.home_login_icon).into(holder.search_use_icon_iv);
        } else {
            // A recycled row may still have a download running for the previous user. Cancelling
            // it stops that image from replacing the default set on the next line.
            Picasso.with(context).cancelRequest(holder.search_use_icon_iv);
            holder.search_use_icon_iv.setImageResource(R.drawable.home_login_icon);
        }
        holder.search_use_nickname_tv.setText(data.getNickname());
        holder.search_use_job_tv.setText(data.getJob());
        return convertView;
    }

    class ViewHolder {
        private ImageView search_use_icon_iv;
        private TextView search_use_nickname_tv;
        private TextView search_use_job_tv;
    }
}

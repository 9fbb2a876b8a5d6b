/*
 * Gives a list view exactly one row. getCount is fixed at 1, getItem returns the stored text for
 * any position, and getView builds a padded TextView in code or reuses the one passed back,
 * setting the text each time.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavia.ck.R;

/**
 * 公司简介
 * A single row holding the company's introduction text.
 */
public class CompanyMainAdapter extends BaseAdapter {
    private Context context;
    private String content;

    public CompanyMainAdapter(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String getItem(int i) {
        return content;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
            // 16 dp is converted to pixels by the screen density; for example, density 2.0 gives
            // 32 px of padding on each side.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(context.getResources().getColor(R.color.text));
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(content);
        return textView;
    }
}

/*
 * Binds release-message records to list rows using only the classification-and-tags layout, with
 * the same binding that ReleaseMessageAllAdapter uses for its type-0 rows. reloadData replaces the
 * list and appendData adds to it, and each is followed by notifyDataSetChanged so the list view
 * binds its rows again. getView inflates a row once, caches its children in a holder stored as the
 * view tag, and on every call resets each field from the record so recycled rows carry nothing
 * over.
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

import com.weldavia.ck.R;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject.Data;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ReleaseMessageIPAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference: appendData adds into the list object given to the constructor or to
     * reloadData.
     */
    private List<Data> data;
    /**
     * Reassigned on each getView call and valid only during that call.
     */
    private ViewHolder holder;

    public ReleaseMessageIPAdapter(Context context, List<Data> data) {
        this.context = context;
        this.data = data;
    }

    public void reloadData(List<Data> data) {
        // A null list becomes an empty one so appendData has a list to add to.
        this.data = data == null ? new ArrayList<Data>() : data;
        notifyDataSetChanged();
    }

    public void appendData(List<Data> data) {
        // Null or empty pages are ignored and send no refresh.
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Zero rows until a list has been set.
        return data == null ? 0 : data.size();
    }

    @Override
    public Data getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // With a single layout, any recycled view carries a ViewHolder tag. On first use the
        // layout is inflated without attaching it to parent, and each child lookup is cached.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.release_message_item_ip, parent, false);
            holder.main_listItem_icon = (ImageView) convertView.findViewById(R.id.main_listItem_icon);
            holder.main_listItem_title = (TextView) convertView.findViewById(R.id.main_listItem_title);
            holder.main_listItem_classification = (TextView) convertView.findViewById(R.id.main_listItem_classification);
            holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
            holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
            holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
            holder.main_listItem_look = (TextView) convertView.findViewById(R.id.main_listItem_look);
            holder.main_listItem_money = (TextView) convertView.findViewById(R.id.main_listItem_money);
            holder.pinglun_tv = (TextView) convertView.findViewById(R.id.pinglun_tv);
            holder.zan_tv = (TextView) convertView.findViewById(R.id.zan_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置数据
        if (!TextUtils.isEmpty(data.get(i).getCover())) {
            // Loads a 200x200 center-cropped cover, with the default image shown while loading and
            // on failure.
            Picasso.with(context).load(data.get(i).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.main_listItem_icon);
        } else {
            // Cancel any pending load on the recycled ImageView before showing the default, so an
            // older row's cover cannot arrive later on this row.
            Picasso.with(context).cancelRequest(holder.main_listItem_icon);
            holder.main_listItem_icon.setImageResource(R.drawable.defaults);
        }

        holder.main_listItem_title.setText(data.get(i).getTitle());
        // An empty category title hides the label with INVISIBLE, keeping its space.
        if (!TextUtils.isEmpty(data.get(i).getCategory().getTitle())) {
            holder.main_listItem_classification.setVisibility(View.VISIBLE);
            holder.main_listItem_classification.setText("分类：" + data.get(i).getCategory().getTitle());
        } else {
            holder.main_listItem_classification.setVisibility(View.INVISIBLE);
        }

        // Hides all tags, then shows subcategory titles 0 to 2 as far as the list reaches. For
        // example, two entries show tags 1 and 2 and keep tag 3 hidden, and a null title hides
        // only its own tag.
        if (data.get(i).getSubCategory() != null) {
            holder.tv_tag1.setVisibility(View.GONE);
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);

            if (data.get(i).getSubCategory().size() == 1) {
                if (data.get(i).getSubCategory().get(0).getTitle() != null) {
                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(data.get(i).getSubCategory().get(0).getTitle());
                } else {
                    holder.tv_tag1.setVisibility(View.GONE);
                }
                holder.tv_tag2.setVisibility(View.GONE);
                holder.tv_tag3.setVisibility(View.GONE);
            }

            if (data.get(i).getSubCategory().size() == 2) {
                if (data.get(i).getSubCategory().get(0).getTitle() != null) {
                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(data.get(i).getSubCategory().get(0).getTitle());
                } else {
                    holder.tv_tag1.setVisibility(View.GONE);
                }
                if (data.get(i).getSubCategory().get(1).getTitle() != null) {
                    holder.tv_tag2.setVisibility(View.VISIBLE);
                    holder.tv_tag2.setText(data.get(i).getSubCategory().get(1).getTitle());
                } else {
                    holder.tv_tag2.setVisibility(View.GONE);
                }
                holder.tv_tag3.setVisibility(View.GONE);
            }

            if (data.get(i).getSubCategory().size() >= 3) {
                if (data.get(i).getSubCategory().get(0).getTitle() != null) {
                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(data.get(i).getSubCategory().get(0).getTitle());
                } else {
                    holder.tv_tag1.setVisibility(View.GONE);
                }

                if (data.get(i).getSubCategory().get(1).getTitle() != null) {
                    holder.tv_tag2.setVisibility(View.VISIBLE);
                    holder.tv_tag2.setText(data.get(i).getSubCategory().get(1).getTitle());
                } else {
                    holder.tv_tag2.setVisibility(View.GONE);
                }
                if (data.get(i).getSubCategory().get(2).getTitle() != null) {
                    holder.tv_tag3.setVisibility(View.VISIBLE);
                    holder.tv_tag3.setText(data.get(i).getSubCategory().get(2).getTitle());
                } else {
                    holder.tv_tag3.setVisibility(View.GONE);
                }
            }
        } else {
            // Without subcategories every tag is hidden, clearing whatever the recycled row showed
            // before.
            holder.tv_tag1.setVisibility(View.GONE);
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);
        }

        holder.main_listItem_look.setText(data.get(i).getView() + "人已浏览");

        // Price is matched as text: "0" or "0.00" gives the free label, "-1" or "-1.00" the
        // negotiable label, and any other value gets a yuan sign prefix, for example "30" shows
        // "￥30".
        if (data.get(i).getPrice().equals("0") || data.get(i).getPrice().equals("0.00")) {
            holder.main_listItem_money.setText("免费");

        } else if (data.get(i).getPrice().equals("-1") || data.get(i).getPrice().equals("-1.00")) {
            holder.main_listItem_money.setText("面议");
        } else {
            holder.main_listItem_money.setText("￥" + data.get(i).getPrice());
        }

        holder.pinglun_tv.setText(data.get(i).getCommentCount());
        holder.zan_tv.setText(data.get(i).getLikeCount());

        // Returns the bound row, whether new or recycled.
        return convertView;
    }

    /**
     * Child views of one inflated row, looked up once and kept in the view's tag.
     */
    class ViewHolder {

        private ImageView main_listItem_icon;
        private TextView main_listItem_title;

        private TextView main_listItem_classification;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_tag3;
        private TextView main_listItem_look;
        private TextView main_listItem_money;

        private TextView pinglun_tv;
        private TextView zan_tv;
    }

}

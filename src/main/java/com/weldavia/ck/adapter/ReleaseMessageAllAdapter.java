/*
 * Binds a list of release-message records to list rows in two layouts, chosen per row by the
 * record's channel. Records whose channel equals "46" get the classification-and-tags layout, and
 * all others get the place-and-time layout. The list is replaced with reloadData or extended with
 * appendData, and each change calls notifyDataSetChanged so the list view asks again for getCount
 * and getView. getView picks the row type, inflates the layout and caches its child views in a
 * holder the first time, then sets every field for the row, including resetting fields a recycled
 * row may still show.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject.Data;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReleaseMessageAllAdapter extends BaseAdapter {

    private Context context;
    /**
     * Items shown, held by reference: the constructor and reloadData keep the caller's list object
     * itself, so appendData adds into that same list.
     */
    private List<Data> data;
    /**
     * Holder of the type-1 row bound in the latest getView call; it is reassigned on every call,
     * so it only has meaning during that call.
     */
    private ViewHolder holder;
    /**
     * Holder of the type-0 row bound in the latest getView call; like holder, it is valid only
     * during that call.
     */
    private ViewHolderIp viewHolderIp;

    public ReleaseMessageAllAdapter(Context context, List<Data> data) {
        this.context = context;
        this.data = data;
    }

    public void reloadData(List<Data> data) {
        // A null list is replaced with an empty one so later appendData calls have a list to add
        // to.
        this.data = data == null ? new ArrayList<Data>() : data;
        notifyDataSetChanged();
    }

    public void appendData(List<Data> data) {
        // Null or empty input is ignored and sends no refresh, so an empty page causes no redraw.
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Zero rows while no list has been set, for example when the constructor was given null.
        return data == null ? 0 : data.size();
    }

    @Override
    public Data getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns (0 and 1); the list
        // view keeps a separate pool of recycled rows for each type.
        return 2;                                                                                                    // 两种布局类型

    }

    @Override
    public int getItemViewType(int position) {
        // Channel "46" selects type 0 and any other channel selects type 1. Because recycled views
        // are pooled by this type, a convertView arriving in either case below was built by that
        // same case, so its tag is the matching holder class.
        return data.get(position).getChannel().equals("46") ? 0 : 1;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        switch (getItemViewType(i)) {                                                                                                        // 得到当前类型

            case 0:
                // First use: inflate without attaching to parent, because the list view attaches
                // the row itself. Each child is looked up once, and the holder is stored as the
                // view's tag so later recycles skip findViewById.
                if (convertView == null) {
                    viewHolderIp = new ViewHolderIp();
                    convertView = LayoutInflater.from(context).inflate(R.layout.release_message_item_ip, parent,
                            false);
                    viewHolderIp.main_listItem_icon = (ImageView) convertView.findViewById(
                            R.id.main_listItem_icon);
                    viewHolderIp.main_listItem_title = (TextView) convertView.findViewById(
                            R.id.main_listItem_title);
                    viewHolderIp.main_listItem_classification = (TextView) convertView.findViewById(
                            R.id.main_listItem_classification);
                    viewHolderIp.tv_tag1 = (TextView) convertView
                            .findViewById(R.id.tv_tag1);
                    viewHolderIp.tv_tag2 = (TextView) convertView
                            .findViewById(R.id.tv_tag2);
                    viewHolderIp.tv_tag3 = (TextView) convertView
                            .findViewById(R.id.tv_tag3);
                    viewHolderIp.main_listItem_look = (TextView) convertView.findViewById(
                            R.id.main_listItem_look);
                    viewHolderIp.main_listItem_money = (TextView) convertView.findViewById(
                            R.id.main_listItem_money);
                    viewHolderIp.pinglun_tv = (TextView) convertView.findViewById(
                            R.id.pinglun_tv);
                    viewHolderIp.zan_tv = (TextView) convertView.findViewById(R.id.zan_tv);

                    convertView.setTag(viewHolderIp);
                } else {
                    // Recycled type-0 row: reuse the holder saved when it was inflated.
                    viewHolderIp = (ViewHolderIp) convertView.getTag();
                }

                // 设置数据
                if (!TextUtils.isEmpty(data.get(i).getCover())) {
                    // Loads the cover scaled to 200x200 and center-cropped, showing the default
                    // image while loading and on error.
                    Picasso.with(context).load(data.get(i).getCover()).resize(200, 200).centerCrop()
                            .placeholder(R.drawable.defaults).error(R.drawable.defaults).into(
                            viewHolderIp.main_listItem_icon);
                } else {
                    // No cover: cancel any load still pending for this recycled ImageView,
                    // otherwise an earlier row's image could arrive later and replace the default.
                    Picasso.with(context).cancelRequest(viewHolderIp.main_listItem_icon);
                    viewHolderIp.main_listItem_icon.setImageResource(R.drawable.defaults);
                }

                viewHolderIp.main_listItem_title.setText(data.get(i).getTitle());
                // INVISIBLE keeps the classification's space in the layout, so the row keeps the
                // same shape when the category title is empty.
                if (!TextUtils.isEmpty(data.get(i).getCategory().getTitle())) {
                    viewHolderIp.main_listItem_classification.setVisibility(View.VISIBLE);
                    viewHolderIp.main_listItem_classification.setText("分类：" + data.get(i).getCategory().getTitle());
                } else {
                    viewHolderIp.main_listItem_classification.setVisibility(View.INVISIBLE);
                }

                // All three tags start hidden, then the first three subcategory titles are shown
                // in order. For example, four entries show titles 0, 1 and 2 and drop the fourth,
                // an empty list leaves all tags hidden, and a null title hides only its own tag.
                if (data.get(i).getSubCategory() != null) {
                    viewHolderIp.tv_tag1.setVisibility(View.GONE);
                    viewHolderIp.tv_tag2.setVisibility(View.GONE);
                    viewHolderIp.tv_tag3.setVisibility(View.GONE);
                    if (data.get(i).getSubCategory().size() == 1) {
                        if (data.get(i).getSubCategory().get(0).getTitle() != null) {
                            viewHolderIp.tv_tag1.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag1.setText(data.get(i).getSubCategory().get(0).getTitle());
                        } else {
                            viewHolderIp.tv_tag1.setVisibility(View.GONE);
                        }
                        viewHolderIp.tv_tag2.setVisibility(View.GONE);
                        viewHolderIp.tv_tag3.setVisibility(View.GONE);
                    }

                    if (data.get(i).getSubCategory().size() == 2) {
                        if (data.get(i).getSubCategory().get(0).getTitle() != null) {
                            viewHolderIp.tv_tag1.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag1.setText(data.get(i).getSubCategory().get(0).getTitle());
                        } else {
                            viewHolderIp.tv_tag1.setVisibility(View.GONE);
                        }
                        if (data.get(i).getSubCategory().get(1).getTitle() != null) {
                            viewHolderIp.tv_tag2.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag2.setText(data.get(i).getSubCategory().get(1).getTitle());
                        } else {
                            viewHolderIp.tv_tag2.setVisibility(View.GONE);
                        }
                        viewHolderIp.tv_tag3.setVisibility(View.GONE);
                    }

                    if (data.get(i).getSubCategory().size() >= 3) {
                        if (data.get(i).getSubCategory().get(0).getTitle() != null) {
                            viewHolderIp.tv_tag1.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag1.setText(data.get(i).getSubCategory().get(0).getTitle());
                        } else {
                            viewHolderIp.tv_tag1.setVisibility(View.GONE);
                        }

                        if (data.get(i).getSubCategory().get(1).getTitle() != null) {
                            viewHolderIp.tv_tag2.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag2.setText(data.get(i).getSubCategory().get(1).getTitle());
                        } else {
                            viewHolderIp.tv_tag2.setVisibility(View.GONE);
                        }
                        if (data.get(i).getSubCategory().get(2).getTitle() != null) {
                            viewHolderIp.tv_tag3.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag3.setText(data.get(i).getSubCategory().get(2).getTitle());
                        } else {
                            viewHolderIp.tv_tag3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // No subcategory list: hide every tag so a recycled row does not keep the
                    // previous row's tags.
                    viewHolderIp.tv_tag1.setVisibility(View.GONE);
                    viewHolderIp.tv_tag2.setVisibility(View.GONE);
                    viewHolderIp.tv_tag3.setVisibility(View.GONE);
                }

                viewHolderIp.main_listItem_look.setText(data.get(i).getView() + "人已浏览");

                // Price is matched as text: "0" or "0.00" shows the free label, "-1" or "-1.00"
                // shows the negotiable label, and any other value is shown after a yuan sign, for
                // example "12.5" becomes "￥12.5".
                if (data.get(i).getPrice().equals("0") || data.get(i).getPrice().equals("0.00")) {
                    viewHolderIp.main_listItem_money.setText("免费");

                } else if (data.get(i).getPrice().equals("-1") || data.get(i).getPrice().equals("-1.00")) {
                    viewHolderIp.main_listItem_money.setText("面议");
                } else {
                    viewHolderIp.main_listItem_money.setText("￥" + data.get(i).getPrice());
                }

                viewHolderIp.pinglun_tv.setText(data.get(i).getCommentCount());
                viewHolderIp.zan_tv.setText(data.get(i).getLikeCount());
                break;

            case 1:
                // Type-1 first use follows the same inflate-and-cache pattern as type 0, with time
                // and place views instead of classification and tags.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.release_message_item, parent,
                            false);
                    holder.main_listItem_icon = (ImageView) convertView.findViewById(
                            R.id.main_listItem_icon);
                    holder.main_listItem_title = (TextView) convertView.findViewById(
                            R.id.main_listItem_title);
                    holder.main_listItem_time = (TextView) convertView.findViewById(
                            R.id.main_listItem_time);
                    holder.main_listItem_place = (TextView) convertView.findViewById(
                            R.id.main_listItem_place);
                    holder.main_listItem_look = (TextView) convertView.findViewById(
                            R.id.main_listItem_look);
                    holder.main_listItem_money = (TextView) convertView.findViewById(
                            R.id.main_listItem_money);
                    holder.pinglun_tv = (TextView) convertView.findViewById(R.id.pinglun_tv);
                    holder.zan_tv = (TextView) convertView.findViewById(R.id.zan_tv);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // 设置数据
                if (!TextUtils.isEmpty(data.get(i).getCover())) {
                    Picasso.with(context).load(data.get(i).getCover()).resize(200, 200).centerCrop()
                            .placeholder(R.drawable.defaults).error(R.drawable.defaults).into(
                            holder.main_listItem_icon);
                } else {
                    // Same cancel-then-default step as type 0, so a recycled row shows no stale
                    // cover.
                    Picasso.with(context).cancelRequest(holder.main_listItem_icon);
                    holder.main_listItem_icon.setImageResource(R.drawable.defaults);
                }

                holder.main_listItem_title.setText(data.get(i).getTitle());
                // An empty area hides the place text but keeps its space.
                if (!TextUtils.isEmpty(data.get(i).getArea())) {
                    holder.main_listItem_place.setVisibility(View.VISIBLE);
                    holder.main_listItem_place.setText("地点：" + data.get(i).getArea());
                } else {
                    holder.main_listItem_place.setVisibility(View.INVISIBLE);
                }

                // Picks the time text in fallback order: a range when both start and end are set,
                // then end alone, then start alone, then the update time, else blank. A value
                // whose text is "0" counts as absent, so start 0 with a nonzero end falls through
                // to the second branch and shows only the end date.
                if (!TextUtils.isEmpty(data.get(i).getStart_date() + "")
                        && !TextUtils.isEmpty(data.get(i).getEnd_date() + "")
                        && !"0".equals(data.get(i).getStart_date() + "")
                        && !"0".equals(data.get(i).getEnd_date() + "")) {
                    // The value is in seconds and is a long, so the multiplication by 1000 cannot
                    // overflow as 1500000000 * 1000 would in int arithmetic.
                    Date date = new Date(data.get(i).getStart_date() * 1000);
                    // Formats as year.month.day in the device's default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    Date date2 = new Date(data.get(i).getEnd_date() * 1000);
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
                    // The range text is the start date, a hyphen, then the end date.
                    holder.main_listItem_time.setText("时间：" + simpleDateFormat.format(date) + "-" + simpleDateFormat2
                            .format(date2));

                } else if (!TextUtils.isEmpty(data.get(i).getEnd_date() + "") && !"0".equals(data.get(i).getEnd_date
                        () + "")) {
                    Date date = new Date(data.get(i).getEnd_date() * 1000);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    holder.main_listItem_time.setText("时间：" + simpleDateFormat.format(date));

                } else if (!TextUtils.isEmpty(data.get(i).getStart_date() + "") && !"0".equals(data.get(i)
                        .getStart_date() + "")) {
                    Date date = new Date(data.get(i).getStart_date() * 1000);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    holder.main_listItem_time.setText("时间：" + simpleDateFormat.format(date));
                } else if (!TextUtils.isEmpty(data.get(i).getUpdate_time() + "") && !"0".equals(data.get(i).getUpdate_time() + "")) {
                    // Last dated fallback: the update time, also multiplied by 1000 into
                    // milliseconds before formatting.
                    Date date = new Date(data.get(i).getUpdate_time() * 1000);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    holder.main_listItem_time.setText("时间：" + simpleDateFormat.format(date));
                } else {
                    // Clear the text so a recycled row does not keep the previous row's date.
                    holder.main_listItem_time.setText("");
                }

                holder.pinglun_tv.setText(data.get(i).getCommentCount());
                holder.zan_tv.setText(data.get(i).getLikeCount());
                holder.main_listItem_look.setText(data.get(i).getView() + "人已浏览");
                // Matches the price text the same way as type 0, but this layout also sets the
                // size: 15sp for the free and negotiable labels and 17sp for a number. Every
                // branch sets the size because a recycled view keeps the last size it was given.
                if (data.get(i).getPrice().equals("0") || data.get(i).getPrice().equals("0.00")) {
                    holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.main_listItem_money.setText("免费");
                } else if (data.get(i).getPrice().equals("-1") || data.get(i).getPrice().equals("-1.00")) {
                    holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.main_listItem_money.setText("面议");
                } else {
                    holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.main_listItem_money.setText("￥" + data.get(i).getPrice());
                }
                break;
            default:
                break;
        }

        // Returns the row view, either newly inflated or recycled, now bound to row i.
        return convertView;
    }

    /**
     * Cached child views of the place-and-time layout, created once per inflated row and found
     * again through the view tag.
     */
    class ViewHolder {

        private ImageView main_listItem_icon;
        private TextView main_listItem_title;

        private TextView main_listItem_time;
        private TextView main_listItem_place;
        private TextView main_listItem_look;
        private TextView main_listItem_money;

        private TextView pinglun_tv;
        private TextView zan_tv;
    }

    /**
     * Cached child views of the classification-and-tags layout, used only by type-0 rows.
     */
    class ViewHolderIp {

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

/*
 * Turns a list of comment records into reusable list rows showing the author's avatar, nickname,
 * job, date, text and like count. The list is held by reference: reloadData swaps it and redraws,
 * appendData extends it (or adopts the new list when none is held) and redraws, and setData swaps
 * it without redrawing. getView reuses rows through a holder stored in each row's tag. It writes
 * every field on each call, so a recycled row never keeps values from an earlier position.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.ReplyCommentActivity_;
import com.weldavia.ck.net.res.Data;
import com.weldavia.ck.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Public and held by reference, so additions made here show up in the caller's list and the
     * reverse. It may be null, which getCount reports as zero rows.
     */
    public List<Data> dataList;
    private ViewHolder holder;

    public CommentListAdapter(Context context, List<Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * 刷新数据，外部调用
     * @param data
     */

    public void reloadData(List<Data> data){
        // A null argument becomes an empty list, so getCount and a later appendData work on a real
        // list.
        dataList = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     * @param data
     */
    public void appendData(List<Data> data){
        if (data != null && data.size() > 0){
            // When no list is held, the incoming list object itself becomes the backing list
            // instead of being copied.
            if (dataList != null){
                dataList.addAll(data);
                notifyDataSetChanged();
            }else{
                dataList = data;
                notifyDataSetChanged();
            }
        }
    }

    public  void setData(List<Data> list) {
        // Unlike reloadData and appendData, this does not call notifyDataSetChanged, so the list
        // view keeps its old rows until something else triggers a redraw.
        this.dataList = list;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // The holder field is shared and reassigned on every call, so it always points at the
            // holder of the row currently being bound.
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
            holder.comment_circle_icon = (CircleImageView) convertView.findViewById(R.id.comment_circle_icon);
            holder.comment_title_tv = (TextView) convertView.findViewById(R.id.comment_title_tv);
            holder.comment_time_tv = (TextView) convertView.findViewById(R.id.comment_time_tv);
            holder.comment_job_tv = (TextView) convertView.findViewById(R.id.comment_job_tv);
            holder.comment_content_tv = (TextView) convertView.findViewById(R.id.comment_content_tv);
            holder.comment_zan_ll = (LinearLayout) convertView.findViewById(R.id.comment_zan_ll);
            holder.comment_zanshu_tv = (TextView) convertView.findViewById(R.id.comment_zanshu_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(dataList.get(position).getUser().getIcon())){
            Picasso.with(context).load(dataList.get(position).getUser().getIcon()).resize(200, 200).centerCrop().error(R.drawable.demand_icon_img).into(holder.comment_circle_icon);
        }else{
            // Cancelling first stops an image load started for this recycled view's previous
            // position from replacing the default image after it is set.
            Picasso.with(context).cancelRequest(holder.comment_circle_icon);
            holder.comment_circle_icon.setImageResource(R.drawable.demand_icon_img);
        }

        if (!TextUtils.isEmpty(dataList.get(position).getUser().getNickname())){
            holder.comment_title_tv.setText(dataList.get(position).getUser().getNickname());
        }else{
            holder.comment_title_tv.setText("");
        }

        if (!TextUtils.isEmpty(dataList.get(position).getUser().getJob())){
            holder.comment_job_tv.setText(dataList.get(position).getUser().getJob());
        }else{
            holder.comment_job_tv.setText("");
        }

        // addtime is taken as whole seconds and multiplied by 1000 for Date, e.g. "90" becomes
        // 90000 ms; non-numeric text throws NumberFormatException. When addtime is empty, the
        // current day is shown instead.
        if(!TextUtils.isEmpty(dataList.get(position).getAddtime()))
        {
            long times = Long.parseLong(dataList.get(position).getAddtime());
            Date date = new Date(times * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            holder.comment_time_tv.setText(sdf.format(date));
        }else{
            SimpleDateFormat formatter    =   new SimpleDateFormat("yyyy.MM.dd");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            holder.comment_time_tv.setText(str);
        }

        if (!TextUtils.isEmpty(dataList.get(position).getContent())){
            // A reply_id of "0" shows the content as is. Any other value prefixes it with
            // "回复<nickname>的评论：", using the replied comment's author when getReply is present and
            // ReplyCommentActivity_.name otherwise.
            if (dataList.get(position).getReply_id().equals("0")){
                holder.comment_content_tv.setText(dataList.get(position).getContent());
            }else{
                if (dataList.get(position).getReply() != null){
                    holder.comment_content_tv.setText("回复" +  dataList.get(position).getReply().getUser().getNickname() +  "的评论：" + dataList.get(position).getContent());
                }else{
                    holder.comment_content_tv.setText("回复" + ReplyCommentActivity_.name + "的评论：" + dataList.get(position).getContent());
                }

            }
        }else{
            holder.comment_content_tv.setText("");
        }

        if (!TextUtils.isEmpty(dataList.get(position).getLikeCount())){
            holder.comment_zanshu_tv.setText(dataList.get(position).getLikeCount());
        }else{
            holder.comment_zanshu_tv.setText("");
        }


        return convertView;
    }

    class ViewHolder{

        private CircleImageView comment_circle_icon;
        private TextView comment_title_tv;
        private TextView comment_time_tv;
        private TextView comment_job_tv;
        private TextView comment_content_tv;
        private LinearLayout comment_zan_ll;
        private TextView comment_zanshu_tv;

    }
}

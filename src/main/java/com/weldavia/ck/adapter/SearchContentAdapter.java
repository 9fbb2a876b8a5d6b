/*
 * Binds search results to ListView rows using two row layouts. getItemViewType picks the layout
 * from each item's channel, and getViewTypeCount tells the ListView there are two kinds, so
 * getView only receives a recycled view of the matching kind. Items on channel "46" show cover,
 * title, category, up to three sub-category tags, views, price, comments and likes. All other
 * items use the published-item row, with a place and a date line. reloadData replaces the list and
 * appendData extends it, each followed by a refresh.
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
import com.weldavia.ck.net.res.SearchContentResponseObject;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述 发布的信息
 */
public class SearchContentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Scratch reference for a row of the published-item layout; getView reassigns it whenever it
	 * binds such a row.
	 */
	private ViewHolder holder;
    /**
     * Scratch reference for a row of the tag layout; reassigned the same way, so neither holder
     * carries state between calls.
     */
    private ViewHolderIp viewHolderIp;
	/**
	 * Backing list. getCount treats null as zero rows, and appendData adds to this same object, so
	 * a list handed in by the caller is changed in place.
	 */
	private List<SearchContentResponseObject.Data> data;

	public SearchContentAdapter(Context context, List<SearchContentResponseObject.Data> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * A null argument becomes an empty list, so getCount returns 0 instead of failing.
	 */
	public void reloadData(List<SearchContentResponseObject.Data> demandListResponseObject) {
		data = (demandListResponseObject == null ? new ArrayList<SearchContentResponseObject.Data>() : demandListResponseObject);
		notifyDataSetChanged();
	}
	/**
	 * A null or empty page is ignored and nothing is refreshed.
	 */
	public void appendData(List<SearchContentResponseObject.Data> demandListResponseObject) {
		if (demandListResponseObject != null && demandListResponseObject.size() > 0) {
			data.addAll(demandListResponseObject);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public SearchContentResponseObject.Data getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
        // The channel is compared as an exact string. "46" gives type 0, the tag layout; any other
        // channel, for example "12", gives type 1.
        if(data.get(position).getChannel().equals("46")){
            return 0;
        }else {
            return 1;
        }
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {

        // Recycled views are pooled by type, so the convertView reaching each case was built by
        // that same case. This is why casting its tag to that case's holder class matches.
        int type = getItemViewType(i);
        switch (type){
            case 0:
                // A new row inflates the tag layout and caches its children; a recycled row reads
                // the holder back from its tag.
                if (convertView == null) {
                    viewHolderIp = new ViewHolderIp();
                    convertView = LayoutInflater.from(context).inflate(R.layout.release_message_item_ip, parent, false);
                    viewHolderIp.main_listItem_icon = (ImageView) convertView.findViewById(R.id.main_listItem_icon);//封面
                    viewHolderIp.main_listItem_title = (TextView) convertView.findViewById(R.id.main_listItem_title);//标题
                    viewHolderIp.main_listItem_classification= (TextView) convertView.findViewById(R.id.main_listItem_classification);//分类
                    viewHolderIp.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
                    viewHolderIp.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
                    viewHolderIp.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
                    viewHolderIp.main_listItem_look = (TextView) convertView.findViewById(R.id.main_listItem_look);//多少人已浏览
                    viewHolderIp.main_listItem_money = (TextView) convertView.findViewById(R.id.main_listItem_money);//价格
                    viewHolderIp.pinglun_tv = (TextView) convertView.findViewById(R.id.pinglun_tv);//评论
                    viewHolderIp.zan_tv = (TextView) convertView.findViewById(R.id.zan_tv);//赞
                    convertView.setTag(viewHolderIp);
                } else {
                    viewHolderIp = (ViewHolderIp) convertView.getTag();
                }
               //封面
                if(!TextUtils.isEmpty(data.get(i).getCover())  ){
                    // With a cover URL, Picasso loads a 200x200 center-cropped image and shows the
                    // default drawable while loading and on error.
                    Picasso.with(context).load(data.get(i).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(viewHolderIp.main_listItem_icon);
                } else {
                    // With no URL, the pending load for this recycled ImageView is cancelled
                    // first, so an older request cannot overwrite the default drawable set next.
                    Picasso.with(context).cancelRequest(viewHolderIp.main_listItem_icon);
                    viewHolderIp.main_listItem_icon.setImageResource(R.drawable.defaults);
                }

                //标题
                viewHolderIp.main_listItem_title.setText(data.get(i).getTitle());

                //分类
                if(!TextUtils.isEmpty(data.get(i).getCategory().getTitle())){
                    // The category line is shown only when the category title is non-empty.
                    // Otherwise it is made INVISIBLE, which keeps its space in the row.
                    viewHolderIp.main_listItem_classification.setVisibility(View.VISIBLE);
                    viewHolderIp.main_listItem_classification.setText("分类：" + data.get(i).getCategory().getTitle());
                } else {
                    viewHolderIp.main_listItem_classification.setVisibility(View.INVISIBLE);
                }

                // 标签
                if(data.get(i).getSubCategory() != null ) {
                    // All three tags are hidden first, then shown by the size checks that follow.
                    // One sub-category shows tag1, two show tag1 and tag2, and three or more show
                    // the first three while ignoring the rest. An empty list leaves all three
                    // hidden.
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
                    }if(data.get(i).getSubCategory().size()==2){
                        if(data.get(i).getSubCategory().get(0).getTitle()!=null){
                            viewHolderIp.tv_tag1.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag1.setText(data.get(i).getSubCategory().get(0).getTitle());
                        } else {
                            viewHolderIp.tv_tag1.setVisibility(View.GONE);
                        }

                        if(data.get(i).getSubCategory().get(1).getTitle()!=null){
                            viewHolderIp.tv_tag2.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag2.setText(data.get(i).getSubCategory().get(1).getTitle());
                        } else {
                            viewHolderIp.tv_tag2.setVisibility(View.GONE);
                        }

                        viewHolderIp.tv_tag3.setVisibility(View.GONE);
                    } if(data.get(i).getSubCategory().size() >= 3){
                        if(data.get(i).getSubCategory().get(0).getTitle() != null){
                            viewHolderIp.tv_tag1.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag1.setText(data.get(i).getSubCategory().get(0).getTitle());
                        } else {
                            viewHolderIp.tv_tag1.setVisibility(View.GONE);
                        }

                        if(data.get(i).getSubCategory().get(1).getTitle() != null){
                            viewHolderIp.tv_tag2.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag2.setText(data.get(i).getSubCategory().get(1).getTitle());
                        } else {
                            viewHolderIp.tv_tag2.setVisibility(View.GONE);
                        }

                        if(data.get(i).getSubCategory().get(2).getTitle() != null){
                            viewHolderIp.tv_tag3.setVisibility(View.VISIBLE);
                            viewHolderIp.tv_tag3.setText(data.get(i).getSubCategory().get(2).getTitle());
                        } else {
                            viewHolderIp.tv_tag3.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // With no sub-category list at all, every tag is hidden, so a recycled row
                    // cannot show the previous item's tags.
                    viewHolderIp.tv_tag1.setVisibility(View.GONE);
                    viewHolderIp.tv_tag2.setVisibility(View.GONE);
                    viewHolderIp.tv_tag3.setVisibility(View.GONE);
                }

                //多少人浏览了
                viewHolderIp.main_listItem_look.setText(data.get(i).getView() + "人已浏览");

                //价钱
                if(data.get(i).getPrice().equals("0") || data.get(i).getPrice().equals("0.00") ){
                    // Price strings are matched exactly, as in the other layout. "0" or "0.00"
                    // shows 免费, "-1" or "-1.00" shows 面议, and any other value is shown after a ￥
                    // sign.
                    viewHolderIp.main_listItem_money.setText("免费");
                } else if(data.get(i).getPrice().equals("-1")  || data.get(i).getPrice().equals("-1.00") ){
                    viewHolderIp.main_listItem_money.setText("面议");
                } else {
                    viewHolderIp.main_listItem_money.setText("￥" + data.get(i).getPrice());
                }

                //多多少人评论了
                viewHolderIp.pinglun_tv.setText(data.get(i).getCommentCount());
                viewHolderIp.zan_tv.setText(data.get(i).getLikeCount());

                 // The break keeps a type 0 row from falling through into the type 1 binding
                 // below.
                 break;
             case 1:
                // A new row inflates the published-item layout with its place and time views; a
                // recycled row of this type returns its cached holder.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.release_message_item, parent, false);
                    holder.main_listItem_icon = (ImageView) convertView.findViewById(R.id.main_listItem_icon);//封面
                    holder.main_listItem_title = (TextView) convertView.findViewById(R.id.main_listItem_title);//标题
                    holder.main_listItem_time = (TextView) convertView.findViewById(R.id.main_listItem_time);//时间
                    holder.main_listItem_place = (TextView) convertView.findViewById(R.id.main_listItem_place);//地点
                    holder.main_listItem_look = (TextView) convertView.findViewById(R.id.main_listItem_look);//多少人已浏览
                    holder.main_listItem_money = (TextView) convertView.findViewById(R.id.main_listItem_money);//价格
                    holder.pinglun_tv = (TextView) convertView.findViewById(R.id.pinglun_tv);//评论
                    holder.zan_tv = (TextView) convertView.findViewById(R.id.zan_tv);//赞
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //封面
                if(!TextUtils.isEmpty(data.get(i).getCover())  ){
                    // The cover is handled as in the other layout: a Picasso load for a URL, or a
                    // cancelled request plus the default drawable when there is none.
                    Picasso.with(context).load(data.get(i).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.main_listItem_icon);
                } else {
                    Picasso.with(context).cancelRequest(holder.main_listItem_icon);
                    holder.main_listItem_icon.setImageResource(R.drawable.defaults);
                }

                //标题
                holder.main_listItem_title.setText(data.get(i).getTitle());

                //地点：
                if(!TextUtils.isEmpty(data.get(i).getArea())){
                    // INVISIBLE rather than GONE keeps the place line's space when no area is set.
                    holder.main_listItem_place.setVisibility(View.VISIBLE);
                    holder.main_listItem_place.setText("地点：" + data.get(i).getArea());
                } else {
                    holder.main_listItem_place.setVisibility(View.INVISIBLE);
                }

                //时间：
                if(!TextUtils.isEmpty(data.get(i).getStart_date() + "") &&!TextUtils.isEmpty(data.get(i).getEnd_date() + "") && !"0".equals(data.get(i).getStart_date()+"") && !"0".equals(data.get(i).getEnd_date()+"")){
                    // The time line is chosen in this order: start and end both present gives
                    // "start-end", else end alone, else start alone, else update time, else empty
                    // text. A value counts as missing when its text form is "0". Seconds are
                    // multiplied by 1000L into milliseconds (1500 becomes 1500000) and are
                    // formatted as yyyy.MM.dd in the default time zone.
                    Date d = new Date(data.get(i).getStart_date()*1000L);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    Date date = new Date(data.get(i).getEnd_date()*1000L);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    holder.main_listItem_time.setText("时间：" + sdf.format(d) + "-" + simpleDateFormat.format(date));
                } else if(!TextUtils.isEmpty(data.get(i).getEnd_date() + "")  && !"0".equals(data.get(i).getEnd_date()+"")){
                    Date date = new Date(data.get(i).getEnd_date()*1000L);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    holder.main_listItem_time.setText("时间：" +simpleDateFormat.format(date));
                } else if(!TextUtils.isEmpty(data.get(i).getStart_date() + "")  && !"0".equals(data.get(i).getStart_date()+"")){
                    Date d = new Date(data.get(i).getStart_date()*1000L);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    holder.main_listItem_time.setText("时间：" + sdf.format(d));
                } else if(!TextUtils.isEmpty(data.get(i).getUpdate_time() + "") && !"0".equals(data.get(i).getUpdate_time() + "")){
                    Date date = new Date(data.get(i).getUpdate_time()*1000L);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    holder.main_listItem_time.setText("时间：" + simpleDateFormat.format(date));
                } else {
                    // Clearing the text stops a recycled row from showing the previous item's
                    // time.
                    holder.main_listItem_time.setText("");
                }


                //多多少人评论了
                holder.pinglun_tv.setText(data.get(i).getCommentCount());
                //多少人赞了
                holder.zan_tv.setText(data.get(i).getLikeCount());

                //多少人浏览了
                holder.main_listItem_look.setText(data.get(i).getView() + "人已浏览");

                //金钱：
                if(data.get(i).getPrice().equals("0") || data.get(i).getPrice().equals("0.00") ){
                    // Prices are matched as exact strings. "0" or "0.00" shows 免费 and "-1" or
                    // "-1.00" shows 面议, both at 15sp. Anything else, for example "12.5", shows
                    // "￥12.5" at 17sp.
                    holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    holder.main_listItem_money.setText("免费");
                } else if(data.get(i).getPrice().equals("-1")  || data.get(i).getPrice().equals("-1.00") ){
                    holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                    holder.main_listItem_money.setText("面议");
                } else {
                    holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                    holder.main_listItem_money.setText("￥" + data.get(i).getPrice());
                }

                 break;
        }



		// Both cases assign convertView, since getItemViewType only returns 0 or 1, so the row
		// returned here is always inflated and bound.
		return convertView;
	}
	/**
	 * Holds the cached child views of a published-item row; only rows of type 1 store it as their
	 * tag.
	 */
	class ViewHolder{
		private TextView main_listItem_title;//名字
		private ImageView main_listItem_icon ;//封面；
		private TextView main_listItem_place ;//地点；
		private TextView main_listItem_look ;//多少人浏览了；
		private TextView main_listItem_money ;//多少钱；
		private TextView main_listItem_time ;//时间
		private TextView zan_tv,pinglun_tv ;//评论 and 赞
	}

	/**
	 * Holds the cached child views of a tag-layout row. It has no place or time views, and adds
	 * the category view and three tag views; only rows of type 0 store it as their tag.
	 */
	class ViewHolderIp{
		private TextView main_listItem_title,main_listItem_classification;//名字；分类
		private ImageView main_listItem_icon ;//封面；
		private TextView main_listItem_look ;//多少人浏览了；
		private TextView main_listItem_money ;//多少钱；
		private TextView tv_tag1,tv_tag2,tv_tag3;//标签
		private TextView zan_tv,pinglun_tv ;//评论 and 赞
	}
}

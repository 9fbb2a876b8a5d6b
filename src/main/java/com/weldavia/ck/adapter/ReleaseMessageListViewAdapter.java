/*
 * Binds a list of published-item records to the rows of a ListView. The caller supplies the first
 * list, then replaces it with reloadData or extends it with appendData; both call
 * notifyDataSetChanged so the ListView asks getView for its rows again. getView inflates a row
 * layout only when no recycled view is passed in, and keeps that row's child views in a ViewHolder
 * stored as the row's tag. Each field is filled on every call, so a reused row does not keep text
 * or an image from the item it showed before.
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
import com.weldavia.ck.net.res.ReleaseMessageResponseObject;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述 发布的信息
 */
public class ReleaseMessageListViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Scratch reference to the holder of the row being bound; getView reassigns it at the start of
	 * every call, so it carries no state between calls.
	 */
	private ViewHolder holder;
	/**
	 * Backing list. getCount treats null as zero rows, and appendData adds to this same list
	 * object, so a list handed in by the caller is changed in place.
	 */
	private List<ReleaseMessageResponseObject.Data> data;

	public ReleaseMessageListViewAdapter(Context context, List<ReleaseMessageResponseObject.Data> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Replaces the whole list rather than merging. A null argument becomes an empty list, so
	 * getCount returns 0 instead of failing.
	 */
	public void reloadData(List<ReleaseMessageResponseObject.Data> demandListResponseObject) {
		data = (demandListResponseObject == null ? new ArrayList<ReleaseMessageResponseObject.Data>() : demandListResponseObject);
		notifyDataSetChanged();
	}
	/**
	 * A null or empty page is ignored and no refresh is triggered.
	 */
	public void appendData(List<ReleaseMessageResponseObject.Data> demandListResponseObject) {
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
	public ReleaseMessageResponseObject.Data getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		// A null convertView means the ListView has no row to recycle, so the layout is inflated
		// and its children are looked up once. Otherwise the cached holder is read back from the
		// tag.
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
        	// With a cover URL, Picasso loads a 200x200 center-cropped image and shows the default
        	// drawable while loading and on error.
        	Picasso.with(context).load(data.get(i).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.main_listItem_icon);
        } else {
        	// With no URL, any pending Picasso load into this recycled ImageView is cancelled
        	// first, so an older request cannot later overwrite the default drawable set next.
        	Picasso.with(context).cancelRequest(holder.main_listItem_icon);
        	holder.main_listItem_icon.setImageResource(R.drawable.defaults);
        }
        
      //标题
        holder.main_listItem_title.setText(data.get(i).getTitle());
        
      //地点：
        if(!TextUtils.isEmpty(data.get(i).getArea())){
	        // INVISIBLE rather than GONE keeps the place line's space, so the row layout stays the
	        // same whether or not an area is present.
	        holder.main_listItem_place.setVisibility(View.VISIBLE);
	        holder.main_listItem_place.setText("地点：" + data.get(i).getArea());
        } else {
	        holder.main_listItem_place.setVisibility(View.INVISIBLE);
        }
        
        //时间：
        if(!TextUtils.isEmpty(data.get(i).getStart_date() + "") &&!TextUtils.isEmpty(data.get(i).getEnd_date() + "") && !"0".equals(data.get(i).getStart_date()+"") && !"0".equals(data.get(i).getEnd_date()+"")){
            // The time line is chosen in this order: start and end both present gives "start-end",
            // else end alone, else start alone, else update time, else empty text. A value counts
            // as missing when its text form is "0". Seconds are multiplied by 1000L to get
            // milliseconds (1500 becomes 1500000) and are formatted as yyyy.MM.dd in the default
            // time zone.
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
            // Clearing the text stops a recycled row from showing the previous item's time.
            holder.main_listItem_time.setText("");
        }
        
      //多少人已浏览
        holder.main_listItem_look.setText(data.get(i).getView() + "人已浏览");
        //多多少人评论了
        holder.pinglun_tv.setText(data.get(i).getCommentCount());
        //多少人赞了
        holder.zan_tv.setText(data.get(i).getLikeCount());
      //金钱：
        if(data.get(i).getPrice().equals("0") || data.get(i).getPrice().equals("0.00") ){
        	// Prices are matched as exact strings. "0" or "0.00" shows 免费 and "-1" or "-1.00"
        	// shows 面议, both at 15sp. Anything else, for example "12.5", shows "￥12.5" at 17sp,
        	// and a spelling such as "0.0" also takes this last case.
        	holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
	        holder.main_listItem_money.setText("免费");
        } else if(data.get(i).getPrice().equals("-1")  || data.get(i).getPrice().equals("-1.00") ){
        	holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
	        holder.main_listItem_money.setText("面议");
        } else {
        	holder.main_listItem_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
	        holder.main_listItem_money.setText("￥" + data.get(i).getPrice());
        }
        
		return convertView;
	}
	/**
	 * Holds the child views looked up once per inflated row, so rebinding a recycled row skips
	 * findViewById.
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
}

/*
 * Binds job application records to rows that show the applicant's avatar, nickname and job, plus
 * the description text. The constructor takes the list out of a response object; appendData adds
 * pages to that list and reloadData replaces it, each followed by notifyDataSetChanged. getView
 * inflates a row only when none is recycled, and caches its children in a ViewHolder kept as the
 * row tag.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.res.GetApplyListResponseObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 职位申请列表
 */
public class RepplyJobListViewAdapter extends BaseAdapter {
	private Context context;
	private ViewHolder holder;
    UserService userService;
	/**
	 * Taken from the response in the constructor. appendData changes this list in place, while
	 * reloadData swaps in a different one.
	 */
	private List<GetApplyListResponseObject.ApplyData> dataList ;

	public RepplyJobListViewAdapter(Context context, GetApplyListResponseObject demandListResponseObject) {
		this.context = context;
		this.dataList = demandListResponseObject.getData();
        userService = new UserService(context);
	}

	public void appendData(List<GetApplyListResponseObject.ApplyData> demandListResponseObject) {
		if (demandListResponseObject != null && demandListResponseObject.size() > 0) {
			this.dataList.addAll(demandListResponseObject);
			notifyDataSetChanged();
		}
	}
	/**
	 * A null argument becomes an empty list, so the ListView then shows no rows.
	 */
	public void reloadData(List<GetApplyListResponseObject.ApplyData> demandListResponseObject) {
		this.dataList = (demandListResponseObject == null ? new ArrayList<GetApplyListResponseObject.ApplyData>() : demandListResponseObject);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public GetApplyListResponseObject.ApplyData getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		// The row is inflated and its children are looked up only for a new row. A recycled row
		// supplies its cached holder through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.zhaoping_mgmsglist_item, viewGroup, false);
			holder.clicks = (TextView) convertView.findViewById(R.id.clicks);
			holder.icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);//头像
			holder.job_tv = (TextView) convertView.findViewById(R.id.job_tv);//职位
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);//名字
			holder.toudi_tv = (TextView) convertView.findViewById(R.id.toudi_tv);//描述
			holder.all_click = (LinearLayout) convertView.findViewById(R.id.all_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		  //头像
        if(!TextUtils.isEmpty(dataList.get(i).getUserInfo().getIcon())){
        	// The avatar loads through Picasso at 200x200, center-cropped, with the default
        	// drawable as placeholder and error image. With no URL, the pending load for this
        	// ImageView is cancelled so a late result cannot replace the default set next.
        	Picasso.with(context).load(dataList.get(i).getUserInfo().getIcon()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.icon_iv);
        } else {
        	Picasso.with(context).cancelRequest(holder.icon_iv);
        	holder.icon_iv.setImageResource(R.drawable.defaults);
        }
        
        //名字
        if(!TextUtils.isEmpty(dataList.get(i).getUserInfo().getNickname())){
          	// Each text field is set to an empty string when its value is empty, so a recycled row
          	// never keeps the previous applicant's text.
          	holder.name_tv.setText(dataList.get(i).getUserInfo().getNickname());
        } else {
          	holder.name_tv.setText("");
        }
        
        //职位；
        if(!TextUtils.isEmpty(dataList.get(i).getUserInfo().getJob())){
         	holder.job_tv.setText(dataList.get(i).getUserInfo().getJob());
        } else {
         	holder.job_tv.setText("");
        }
        
        if(!TextUtils.isEmpty(dataList.get(i).getDescription())){
         	holder.toudi_tv.setText(dataList.get(i).getDescription());
        } else {
         	holder.toudi_tv.setText("");
        }
		return convertView;
	}
	class ViewHolder{
		private TextView name_tv,job_tv,clicks,toudi_tv;
		private ImageView icon_iv ;
		private LinearLayout all_click;
	}
}

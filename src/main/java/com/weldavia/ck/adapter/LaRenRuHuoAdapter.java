/*
 * Shows a list of job postings, one inflated row per JobListData, with a logo, title, pay, type
 * and age strings, company, view count and up to three tag labels. reloadData swaps in the given
 * list itself, or a fresh empty one for null. appendData adds to whichever list is current, so a
 * caller's list passed to reloadData is changed by later appends. Both methods refresh the view.
 * getView inflates a row only when no recycled view is offered and caches its child views in a
 * ViewHolder stored as the row's tag. It then rewrites every field, so nothing from a recycled
 * row's earlier item stays visible.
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
import com.weldavia.ck.net.res.JobListResponseObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LaRenRuHuoAdapter extends BaseAdapter {
	private List<JobListResponseObject.JobListData> dataList;
	// 将字符串转换为数组
	private String strArray[];
	private String title_head;
	private int default_img;
	private Boolean haveRecommend;
	private Context context;
	/**
	 * Shared across calls and reassigned on each getView, so it only refers to the row currently
	 * being bound.
	 */
	private ViewHolder holder;
	/**
	 * haveRecommend is unboxed when rows are inflated, so it must not be null.
	 */
	public LaRenRuHuoAdapter(Context context,
			List<JobListResponseObject.JobListData> dataList,Boolean haveRecommend,int default_img) {
		this.context = context;
		this.haveRecommend=haveRecommend;
		this.default_img=default_img;
		reloadData(dataList);
	}
	
     public void reloadData(List<JobListResponseObject.JobListData> data) {
		
		dataList = data == null ? new ArrayList<JobListResponseObject.JobListData>() : data;
		notifyDataSetChanged();
	}
     
	/**
	 * Null or empty batches are ignored, which avoids a needless refresh.
	 */
	public void appendData(List<JobListResponseObject.JobListData> data) {
		if(data!=null && data.size()>0){
		dataList.addAll(data);
		notifyDataSetChanged();
		}
	}

	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public JobListResponseObject.JobListData getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell items apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.larenruhuo_list_item, parent, false);


			holder.main_listItem_classification1=(TextView)convertView.findViewById(R.id.main_listItem_classification1);
			holder.main_listItem_classification2=(TextView)convertView.findViewById(R.id.main_listItem_classification2);
			holder.main_listItem_classification3=(TextView)convertView.findViewById(R.id.main_listItem_classification3);
			holder.main_listItem_icon=(ImageView)convertView.findViewById(R.id.main_listItem_icon);
			holder.main_listItem_look=(TextView)convertView.findViewById(R.id.main_listItem_look);
			holder.main_listItem_money=(TextView)convertView.findViewById(R.id.main_listItem_money);
			holder.main_listItem_title=(TextView)convertView.findViewById(R.id.main_listItem_title);
			holder.tv_tag1=(TextView)convertView.findViewById(R.id.tv_tag1);
			holder.tv_tag2=(TextView)convertView.findViewById(R.id.tv_tag2);
			holder.tv_tag3=(TextView)convertView.findViewById(R.id.tv_tag3);
			holder.zan_tv=(TextView)convertView.findViewById(R.id.zan_tv);
			
			holder.main_listItem_recommend=(ImageView)convertView.findViewById(R.id.main_listItem_recommend);
			
			// The recommend badge is hidden once, at inflation. The flag is fixed for the
			// adapter's life, so recycled rows never need it reset.
			if(!haveRecommend){
		    	 holder.main_listItem_recommend.setVisibility(View.GONE);
		     }
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder) convertView.getTag();
		}

					          
							   
							   // A non-empty logo URL is fetched, scaled to 200 by 200 and
							   // center-cropped. The default company image shows while loading or
							   // on error.
							   if(!TextUtils.isEmpty(dataList.get(position).getLogo()))
							   {
							    Picasso.with(context)
				                 .load(dataList.get(position).getLogo()).resize(200, 200)
				                 .centerCrop()	
				                 .placeholder(R.drawable.zp_company_default)
				                 .error(R.drawable.zp_company_default)
				                 .into(holder.main_listItem_icon);
							   }
							   else
							   {
								   // Cancelling first stops a still-pending load, started for this
								   // recycled ImageView's previous item, from later replacing the
								   // default image.
								   Picasso.with(context).cancelRequest(holder.main_listItem_icon);
								   holder.main_listItem_icon.setImageResource(R.drawable.zp_company_default);
							   }
							   
							  
		                       // Each text field falls back to an empty string rather than being
		                       // skipped, because a recycled row would otherwise keep the previous
		                       // item's text.
		                       if(!TextUtils.isEmpty(dataList.get(position).getTitle()))
		                       {
		                    	   holder.main_listItem_title.setText(dataList.get(position).getTitle());
		                       }
		                       else
		                       {
		                    	   holder.main_listItem_title.setText("");
		                       }
		                       
		                       // The pay string fills this classification label and, untrimmed,
		                       // the money label further down.
		                       if(!TextUtils.isEmpty(dataList.get(position).getWorkingPayStr()))
		                       { 
		                    	   holder.main_listItem_classification1.setText(dataList.get(position).getWorkingPayStr().toString().trim());
		                       }
		                       else
		                       {		                    	   
		                    	   holder.main_listItem_classification1.setText("");
		                       }
		                       
		                       if(!TextUtils.isEmpty(dataList.get(position).getWorkingTypeStr()))
		                       { 
		                    	   holder.main_listItem_classification2.setText(dataList.get(position).getWorkingTypeStr().toString().trim());
		                       }
		                       else
		                       {
		                    	   holder.main_listItem_classification2.setText("");
		                       }
		                       
		                       if(!TextUtils.isEmpty(dataList.get(position).getWorkingAgeStr()))
		                       {
		                    	   holder.main_listItem_classification3.setText(dataList.get(position).getWorkingAgeStr().toString().trim());
		                       }
		                       else
		                       {
		                    	   holder.main_listItem_classification3.setText("");
		                       }
		                       
		                       
		                      
					           if(!TextUtils.isEmpty(dataList.get(position).getCompany()))
					           {
					        	   holder.zan_tv.setText(dataList.get(position).getCompany());
					           }  
					           else
					           {
					        	   holder.zan_tv.setText("");
					           }
		                      
		                      
							  if(!TextUtils.isEmpty(dataList.get(position).getView()))
							  {
								  // The view count is shown with a fixed viewer suffix appended.
								  holder.main_listItem_look.setText(dataList.get(position).getView()+"人已浏览");
							  }  
							  else
							  {
								  holder.main_listItem_look.setText("");
							  }
		                      
		                      
							  if(!TextUtils.isEmpty(dataList.get(position).getWorkingPayStr()))
							  { 
								  holder.main_listItem_money.setText(dataList.get(position).getWorkingPayStr());
							   
							  } 
							  else
							  { 
								  holder.main_listItem_money.setText("");
							   
							  }
							  
							 
							  // Tags arrive as one comma-separated string: "a, b" splits into "a"
							  // and " b", and each part is trimmed before display. One or two
							  // parts hide the unused labels with GONE. Three or more parts fill
							  // all three labels and drop the rest.
							  if(!TextUtils.isEmpty(dataList.get(position).getTag()))
							  {    
								  convertStrToArray(dataList.get(position).getTag());
								  
								  // recycled rows may still have tags hidden
								  holder.tv_tag1.setVisibility(View.VISIBLE);
								  holder.tv_tag2.setVisibility(View.VISIBLE);
								  holder.tv_tag3.setVisibility(View.VISIBLE);
								  
								  if(strArray.length==1)
								   {
									  holder.tv_tag1.setText(strArray[0].trim());
									  holder.tv_tag2.setVisibility(View.GONE);
									  holder.tv_tag3.setVisibility(View.GONE);
								   }
								   
								  if(strArray.length==2)
									  
								   {
									  holder.tv_tag1.setText(strArray[0].trim());
									  holder.tv_tag2.setText(strArray[1].trim());
									  holder.tv_tag3.setVisibility(View.GONE);
								   }
								   
								   if(strArray.length >= 3)
									   
								   {
									   holder.tv_tag1.setText(strArray[0].trim());
									   holder.tv_tag2.setText(strArray[1].trim());
									   holder.tv_tag3.setText(strArray[2].trim());
								   }
							  }
							  else
							  {  
								  // With no tags the labels become INVISIBLE rather than GONE, so
								  // they still take up their space in the row layout.
								  holder.tv_tag1.setVisibility(View.INVISIBLE);
								  holder.tv_tag2.setVisibility(View.INVISIBLE);
								  holder.tv_tag3.setVisibility(View.INVISIBLE);
								  
							  }
		     
		      return convertView;
	}
	
	//将字符串转化为数组
		  public String[] convertStrToArray(String str){
			   strArray = str.split(","); 
			   return strArray;
			  }
		  
		/**
		 * Non-static inner class. Its private fields are still reachable from the enclosing
		 * adapter, which assigns them in getView.
		 */
		public class ViewHolder
		    {
			private TextView main_listItem_title;
			private TextView main_listItem_classification1;
			private TextView main_listItem_classification2;
			private TextView main_listItem_classification3;
			private TextView main_listItem_money;
			private TextView main_listItem_look;
			private ImageView main_listItem_icon;
			private TextView tv_tag1;
			private TextView tv_tag2;
			private TextView tv_tag3;
			private TextView zan_tv;
			private ImageView main_listItem_recommend;
			
		    } 

}

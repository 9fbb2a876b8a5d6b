/*
 * Binds model profile records to rows of a single layout that show title, age, measurements, view
 * count and a cover image. getView inflates a row and its ViewHolder once; on reuse it takes the
 * holder from the view's tag and refills every field from the record at that position. reloadData
 * and appendData change the backing list and then trigger a redraw.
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
import com.weldavia.ck.net.res.ModelListResponseObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ModelListAdapter extends BaseAdapter{
	private Context context;
//	后台返回的解析的实体类
	private List<ModelListResponseObject.ModelData> dataList;
	private ViewHolder holder;

	/**
	 * Keeps the list exactly as given. Unlike reloadData, a null here is stored as is, so getCount
	 * would fail until reloadData supplies a list.
	 */
	public ModelListAdapter(Context context,List<ModelListResponseObject.ModelData> dataList) {
		this.context=context;
		this.dataList = dataList;
	}
	
	/**
	 * A null argument becomes a fresh empty list, and a non-null list is kept by reference.
	 */
	public void reloadData(List<ModelListResponseObject.ModelData> data){
		this.dataList=data==null?new ArrayList<ModelListResponseObject.ModelData>():data;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Adds to the current list in place, so it also grows the list the caller passed in earlier.
	 * Null or empty input does nothing.
	 */
	public void appendData(List<ModelListResponseObject.ModelData> data){
		if(data!=null&&data.size()>0){
			this.dataList.addAll(data);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ModelListResponseObject.ModelData getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.model_list_item, parent, false);
			holder.main_listItem_icon=(ImageView) convertView.findViewById(R.id.main_listItem_icon);
			holder.main_listItem_title=(TextView)convertView.findViewById(R.id.main_listItem_title);
			holder.main_listItem_classification1=(TextView)convertView.findViewById(R.id.main_listItem_classification1);
			holder.tv_tag1=(TextView) convertView.findViewById(R.id.tv_tag1);
			holder.zan_tv=(TextView) convertView.findViewById(R.id.zan_tv);
			convertView.setTag(holder);
		}else{
			// The cast holds because each view this adapter inflates is tagged with a ViewHolder
			// when it is created.
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Each field is cleared first and then set only when its value is non-empty, so a
		// recycled view shows no text from its previous row.
		holder.main_listItem_title.setText("");
		holder.main_listItem_classification1.setText("");
		holder.tv_tag1.setText("");
		holder.zan_tv.setText("");
		if (!TextUtils.isEmpty(dataList.get(position).getTitle())) {
			holder.main_listItem_title.setText(dataList.get(position).getTitle());
		}
		if (!TextUtils.isEmpty(dataList.get(position).getAge())) {
			// An age of "20" shows as "年龄：20岁".
			holder.main_listItem_classification1.setText("年龄："+dataList.get(position).getAge()+"岁");
		}
		if (!TextUtils.isEmpty(dataList.get(position).getBwh())) {
			holder.tv_tag1.setText("三围："+dataList.get(position).getBwh());
		}
		if (!TextUtils.isEmpty(dataList.get(position).getView())) {
			holder.zan_tv.setText(dataList.get(position).getView()+"人已浏览");
		}
		
		if(!TextUtils.isEmpty(dataList.get(position).getCover())){
			Picasso.with(context).load(dataList.get(position).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.main_listItem_icon);
		}else{
			// With no cover, the default drawable is loaded through Picasso too. That also
			// replaces any load still pending for this recycled ImageView.
			Picasso.with(context).load(R.drawable.defaults).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.main_listItem_icon);
		}
		
		return convertView;
	}
	
	/**
	 * 复用listView优化
	 */
	public class ViewHolder{
		private ImageView main_listItem_icon;
		private TextView main_listItem_title;
		private TextView main_listItem_classification1;
		private TextView tv_tag1;
		private TextView zan_tv;
	}

}

/*
 * Turns a list of recommendation records into list rows of two layouts, chosen per row by the
 * record's channel. Channel "46" gets the IP layout, with a category line and up to three tags;
 * every other channel gets the general layout, with time, place and price. For each row, getView
 * asks getItemViewType for the type, reuses or inflates the matching layout and holder, then fills
 * each widget from the record at that position. reloadData replaces the backing list and
 * appendData grows it, and each then triggers a redraw. The constructor's haveRecommend flag hides
 * the recommend badge and, in the general layout, adds a category prefix to titles.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.net.res.RecommendResponseObject;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainListViewAdapter extends BaseAdapter{
	
	/**
	 * Used both to inflate row layouts and as the Picasso context for cover images.
	 */
	private Context context;
//	后台返回的解析的实体类
	private List<RecommendResponseObject.Data> dataList;
	/**
	 * Set once at construction. getView reads it when a row is inflated and again when a general
	 * row's title is built.
	 */
	private Boolean haveRecommend;
	private int default_img;
	/**
	 * Holder of the IP row being bound. getView reassigns it on every call before using it, so its
	 * value between calls means nothing.
	 */
	private ViewHolderIp viewHolderIp;
	/**
	 * Holder of the general row being bound. Like viewHolderIp, it is reassigned in each getView
	 * call before use.
	 */
	private ViewHolder holder;
	/**
	 * Scratch value that defaultShow writes and getView reads straight after, when it builds a
	 * general row's title.
	 */
	private String title_head;
	/**
	 * Goes through reloadData so a null list becomes an empty one, which keeps getCount and
	 * getItem from failing on the first layout pass.
	 */
	public MainListViewAdapter(Context context,List<RecommendResponseObject.Data> dataList,Boolean haveRecommend,int default_img) {
		this.context=context;
		this.haveRecommend=haveRecommend;
		this.default_img=default_img;
		this.reloadData(dataList);
	}

	/**
	 * A null argument becomes a fresh empty list. A non-null list is kept by reference, not
	 * copied, so later appendData calls add to the caller's own list.
	 */
	public void reloadData(List<RecommendResponseObject.Data> data){
		this.dataList=data==null?new ArrayList<RecommendResponseObject.Data>():data;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Null or empty input changes nothing and skips the refresh. Otherwise the rows go on the end
	 * of the current list, in their given order.
	 */
	public void appendData(List<RecommendResponseObject.Data> data){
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
	public int getItemViewType(int position) {
		if(dataList.get(position).getChannel().equals("46")){
			return 0;
		}else {
			Log.e("AAAAAA",""+dataList.get(position).getChannel());
			return 1;
		}
	}
	@Override
	public RecommendResponseObject.Data getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type chosen here decides the layout to inflate, the holder class, and which fields
		// get filled.
		int type=getItemViewType(position);
		switch(type){
		case 0:
			if (convertView == null) {
				viewHolderIp = new ViewHolderIp();
				convertView = LayoutInflater.from(context).inflate(R.layout.mainlist_ip, parent, false);
				viewHolderIp.main_listItem_icon = (ImageView) convertView.findViewById(R.id.main_listItem_icon);
				viewHolderIp.main_listItem_title = (TextView) convertView.findViewById(R.id.main_listItem_title);
				viewHolderIp.main_listItem_classification = (TextView) convertView.findViewById(R.id.main_listItem_classification);
				viewHolderIp.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
				viewHolderIp.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
				viewHolderIp.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
				viewHolderIp.main_listItem_look = (TextView) convertView.findViewById(R.id.main_listItem_look);
				viewHolderIp.main_listItem_money = (TextView) convertView.findViewById(R.id.main_listItem_money);
				viewHolderIp.pinglun_tv = (TextView) convertView.findViewById(R.id.pinglun_tv);
				viewHolderIp.zan_tv = (TextView) convertView.findViewById(R.id.zan_tv);
				viewHolderIp.main_listItem_recommend = (ImageView) convertView.findViewById(R.id.main_listItem_recommend);
				// The badge is hidden only when a row is inflated. This holds because
				// haveRecommend never changes after construction, so recycled rows keep the right
				// visibility.
				if (!haveRecommend) {
					viewHolderIp.main_listItem_recommend.setVisibility(View.GONE);
				}
				convertView.setTag(viewHolderIp);
			} else {
				// A recycled view is reused only when its tag is a ViewHolderIp. ListView may pass
				// in a view built for the general layout, whose tag is a ViewHolder; in that case
				// a fresh IP row is inflated and returned in its place.
				if (convertView.getTag()instanceof ViewHolderIp) {
				viewHolderIp = (ViewHolderIp) convertView.getTag();
			} else {
				viewHolderIp = new ViewHolderIp();
				convertView = LayoutInflater.from(context).inflate(R.layout.mainlist_ip, parent, false);
				viewHolderIp.main_listItem_icon = (ImageView) convertView.findViewById(R.id.main_listItem_icon);
				viewHolderIp.main_listItem_title = (TextView) convertView.findViewById(R.id.main_listItem_title);
				viewHolderIp.main_listItem_classification = (TextView) convertView.findViewById(R.id.main_listItem_classification);
				viewHolderIp.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
				viewHolderIp.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
				viewHolderIp.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
				viewHolderIp.main_listItem_look = (TextView) convertView.findViewById(R.id.main_listItem_look);
				viewHolderIp.main_listItem_money = (TextView) convertView.findViewById(R.id.main_listItem_money);
				viewHolderIp.pinglun_tv = (TextView) convertView.findViewById(R.id.pinglun_tv);
				viewHolderIp.zan_tv = (TextView) convertView.findViewById(R.id.zan_tv);
				viewHolderIp.main_listItem_recommend = (ImageView) convertView.findViewById(R.id.main_listItem_recommend);
				if (!haveRecommend) {
					viewHolderIp.main_listItem_recommend.setVisibility(View.GONE);
				}
				convertView.setTag(viewHolderIp);
			}
			}
			
			if(!TextUtils.isEmpty(dataList.get(position).getCover())){
				// The cover is scaled and cropped to 200 by 200, with the default drawable shown
				// while it loads and again if the load fails.
				Picasso.with(context).load(dataList.get(position).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(viewHolderIp.main_listItem_icon);
			}else{
				// Cancelling first stops a load still pending for this recycled ImageView, so an
				// earlier row's cover cannot arrive later and replace the default image.
				Picasso.with(context).cancelRequest(viewHolderIp.main_listItem_icon);
				viewHolderIp.main_listItem_icon.setImageResource(R.drawable.defaults);
			}
			
			viewHolderIp.main_listItem_title.setText(dataList.get(position).getTitle());
			// getCategory must be non-null. When its title is empty, the line is made INVISIBLE
			// rather than GONE, so it keeps its space in the row. A title "X" shows as "分类：X".
			if(!TextUtils.isEmpty(dataList.get(position).getCategory().getTitle())){
				viewHolderIp.main_listItem_classification.setVisibility(View.VISIBLE);
				viewHolderIp.main_listItem_classification.setText("分类："+dataList.get(position).getCategory().getTitle());
			}else{
				viewHolderIp.main_listItem_classification.setVisibility(View.INVISIBLE);
			}
			 
			// Sizes 0 to 3 are handled; a longer list shows its first three tags.
			if(dataList.get(position).getSubCategory()!=null && !TextUtils.isEmpty(dataList.get(position).getSubCategory().toString()) ){
		             // Every branch sets the visibility of all three tags, so a recycled row keeps
		             // no tag from its previous record. Only a null title hides a tag; an empty
		             // title leaves the tag visible with no text.
		             if(dataList.get(position).getSubCategory().size()==0){//tag都隐藏
		                viewHolderIp.tv_tag1.setVisibility(View.GONE);
		                viewHolderIp.tv_tag2.setVisibility(View.GONE);
		                viewHolderIp.tv_tag3.setVisibility(View.GONE);
		             }
		             if(dataList.get(position).getSubCategory().size()==1){//隐藏第二三个tagview
		                 if(dataList.get(position).getSubCategory().get(0).getTitle()!=null){//如果第一个tagview文字不为空则显示，否则隐藏
		                	viewHolderIp.tv_tag1.setVisibility(View.VISIBLE);
		                    viewHolderIp.tv_tag1.setText(dataList.get(position).getSubCategory().get(0).getTitle());
		                 }else{
		               	  viewHolderIp.tv_tag1.setVisibility(View.GONE);
		                 }
		                 viewHolderIp.tv_tag2.setVisibility(View.GONE);
		                 viewHolderIp.tv_tag3.setVisibility(View.GONE);
		             }
		             if(dataList.get(position).getSubCategory().size()==2){//隐藏第三个tagview
	                   if(dataList.get(position).getSubCategory().get(0).getTitle()!=null){//如果第一个tagview文字不为空则显示，否则隐藏
	                	   viewHolderIp.tv_tag1.setVisibility(View.VISIBLE);
	                    viewHolderIp.tv_tag1.setText(dataList.get(position).getSubCategory().get(0).getTitle());
	                   }else{
	                	  viewHolderIp.tv_tag1.setVisibility(View.GONE);
	                   }
	                   if(dataList.get(position).getSubCategory().get(1).getTitle()!=null){//如果第二个tagview文字不为空则显示，否则隐藏
	                	   viewHolderIp.tv_tag2.setVisibility(View.VISIBLE);
	                    viewHolderIp.tv_tag2.setText(dataList.get(position).getSubCategory().get(1).getTitle());
	                   }else{
	                	   viewHolderIp.tv_tag2.setVisibility(View.GONE);
	                   }
	                   viewHolderIp.tv_tag3.setVisibility(View.GONE);
		             }
		             if(dataList.get(position).getSubCategory().size()>=3){//3个tagview都显示
		                 if(dataList.get(position).getSubCategory().get(0).getTitle()!=null){//如果第一个tagview文字不为空则显示，否则隐藏
		                	 viewHolderIp.tv_tag1.setVisibility(View.VISIBLE);
		                     viewHolderIp.tv_tag1.setText(dataList.get(position).getSubCategory().get(0).getTitle());
		                 }else{
		                	 viewHolderIp.tv_tag1.setVisibility(View.GONE);
		                 }
		                 if(dataList.get(position).getSubCategory().get(1).getTitle()!=null){//如果第二个tagview文字不为空则显示，否则隐藏
		                	 viewHolderIp.tv_tag2.setVisibility(View.VISIBLE);
		                     viewHolderIp.tv_tag2.setText(dataList.get(position).getSubCategory().get(1).getTitle());
		                 }else{
		                	 viewHolderIp.tv_tag2.setVisibility(View.GONE);
		                 }
		                 if(dataList.get(position).getSubCategory().get(2).getTitle()!=null){//如果第三个tagview文字不为空则显示，否则隐藏
		                	 viewHolderIp.tv_tag3.setVisibility(View.VISIBLE);
		                     viewHolderIp.tv_tag3.setText(dataList.get(position).getSubCategory().get(2).getTitle());
		                 }else{
		                	 viewHolderIp.tv_tag3.setVisibility(View.GONE);
		                 }
		             }
		         }else{//三个分类tag隐藏
		        	viewHolderIp.tv_tag1.setVisibility(View.GONE);
		        	viewHolderIp.tv_tag2.setVisibility(View.GONE);
		        	viewHolderIp.tv_tag3.setVisibility(View.GONE);
		         }
			
			// The view count is followed by a fixed suffix; for example, 120 shows as "120人已浏览".
			viewHolderIp.main_listItem_look.setText(dataList.get(position).getView()+"人已浏览");
			
	            // The price is matched as an exact string. "0" and "0.00" show the free label and
	            // "-1" and "-1.00" the negotiable label; any other string, such as "12.5", shows
	            // as "￥12.5", and so does "0.0", as "￥0.0". getPrice must be non-null.
	            if(dataList.get(position).getPrice().equals("0")||dataList.get(position).getPrice().equals("0.00")){//免费
	                viewHolderIp.main_listItem_money.setText("免费");
	            }else{
	                if(dataList.get(position).getPrice().equals("-1")||dataList.get(position).getPrice().equals("-1.00")){//面议
	                	viewHolderIp.main_listItem_money.setText("面议");
	                }else{
	                	viewHolderIp.main_listItem_money.setText("￥"+dataList.get(position).getPrice());
	                }
	            }
			viewHolderIp.pinglun_tv.setText(dataList.get(position).getCommentCount());
			viewHolderIp.zan_tv.setText(dataList.get(position).getLikeCount());
			break;
		case 1:
			// Same reuse rule as the IP case: a recycled view is kept only if its tag is a
			// ViewHolder, and otherwise a general row is inflated in its place.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.main_listview_item, parent, false);
				holder.main_listItem_icon=(ImageView) convertView.findViewById(R.id.main_listItem_icon);
				holder.main_listItem_title=(TextView) convertView.findViewById(R.id.main_listItem_title);
				holder.main_listItem_time=(TextView) convertView.findViewById(R.id.main_listItem_time);
				holder.main_listItem_place=(TextView) convertView.findViewById(R.id.main_listItem_place);
				holder.main_listItem_look=(TextView) convertView.findViewById(R.id.main_listItem_look);
				holder.main_listItem_recommend=(ImageView) convertView.findViewById(R.id.main_listItem_recommend);
				holder.pinglun_tv=(TextView)convertView.findViewById(R.id.pinglun_tv);
				holder.zan_tv=(TextView)convertView.findViewById(R.id.zan_tv);
				holder.price_tv=(TextView) convertView.findViewById(R.id.price_tv);
				if(!haveRecommend){
					holder.main_listItem_recommend.setVisibility(View.GONE);
				}
				convertView.setTag(holder);
			}else{
				if( convertView.getTag() instanceof ViewHolder){
					holder=(ViewHolder) convertView.getTag();
				}else{
					holder=new ViewHolder();
					convertView=LayoutInflater.from(context).inflate(R.layout.main_listview_item, parent,false);
					holder.main_listItem_icon=(ImageView) convertView.findViewById(R.id.main_listItem_icon);
					holder.main_listItem_title=(TextView) convertView.findViewById(R.id.main_listItem_title);
					holder.main_listItem_time=(TextView) convertView.findViewById(R.id.main_listItem_time);
					holder.main_listItem_place=(TextView) convertView.findViewById(R.id.main_listItem_place);
					holder.main_listItem_look=(TextView) convertView.findViewById(R.id.main_listItem_look);
					holder.main_listItem_recommend=(ImageView) convertView.findViewById(R.id.main_listItem_recommend);
					holder.pinglun_tv=(TextView)convertView.findViewById(R.id.pinglun_tv);
					holder.zan_tv=(TextView)convertView.findViewById(R.id.zan_tv);
					holder.price_tv=(TextView) convertView.findViewById(R.id.price_tv);
					if(!haveRecommend){
						holder.main_listItem_recommend.setVisibility(View.GONE);
					}
					convertView.setTag(holder);
				}
			}
			// Same cover handling as the IP layout, including cancelling any pending load before
			// the default image is set.
			if (!TextUtils.isEmpty(dataList.get(position).getCover())) {
				Picasso.with(context).load(dataList.get(position).getCover()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.main_listItem_icon);
			} else {
				Picasso.with(context).cancelRequest(holder.main_listItem_icon);
				holder.main_listItem_icon.setImageResource(R.drawable.defaults);
			}
			
			// defaultShow must run first because it sets title_head. For example, category 39 with
			// title "A" shows "【艺人通告】A ". An id that defaultShow does not list gets no
			// prefix.
			if(haveRecommend){
				// The reset is needed because defaultShow has no default branch. Without it, a row
				// whose id is not listed would keep the previous row's prefix.
				title_head = "";
				defaultShow(position);
				holder.main_listItem_title.setText(title_head+dataList.get(position).getTitle()+" ");
			}else{
				// Without haveRecommend the title is shown bare, with no prefix and no trailing
				// space.
				holder.main_listItem_title.setText(dataList.get(position).getTitle());
			}
			 
			// Dates are chosen in this order: when start and end are both set, "start-end"; then
			// end alone; then start alone; then the update time; and otherwise the field is
			// cleared. A value counts as missing when its string form is "0". Each value is
			// multiplied by 1000L to give milliseconds and formatted as yyyy.MM.dd in the default
			// time zone. For example, start 0 with a nonzero end shows only the end date.
			if(!TextUtils.isEmpty(""+dataList.get(position).getStart_date()) && !TextUtils.isEmpty(""+dataList.get(position).getEnd_date()) && !"0".equals(""+dataList.get(position).getStart_date()) && !"0".equals(""+dataList.get(position).getEnd_date()) ){//起始时间都不为空
		                Date date = new Date(dataList.get(position).getStart_date() * 1000L);
		                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		                Date date1 = new Date(dataList.get(position).getEnd_date() * 1000L);
		                SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd");
		                String formatTime = format.format(date)+"-"+format1.format(date1);
		                holder.main_listItem_time.setText("时间："+formatTime);
		            }else if( !TextUtils.isEmpty(""+dataList.get(position).getEnd_date()) &&  !"0".equals(""+dataList.get(position).getEnd_date()) ){//只显示截止时间
		                Date date = new Date(dataList.get(position).getEnd_date() * 1000L);
		                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		                String formatTime = format.format(date);
		                holder.main_listItem_time.setText("时间："+formatTime);
		            }else if(!TextUtils.isEmpty(""+dataList.get(position).getStart_date()) && !"0".equals(""+dataList.get(position).getStart_date()) ){//只显示起始时间
		            	Date date = new Date(dataList.get(position).getStart_date() * 1000L);
		                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		                String formatTime = format.format(date);
		                holder.main_listItem_time.setText("时间："+formatTime);
		            }else if(!TextUtils.isEmpty(""+dataList.get(position).getUpdate_time()) && !"0".equals(""+dataList.get(position).getUpdate_time())){//显示更新时间
		            	Date date = new Date(dataList.get(position).getUpdate_time() * 1000L);
		                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		                String formatTime = format.format(date);
		                holder.main_listItem_time.setText("时间："+formatTime);
		            }else{
		                // Clearing keeps a recycled row from showing the date of the record it
		                // last held.
		                holder.main_listItem_time.setText("");
		            }
			
			holder.pinglun_tv.setText(dataList.get(position).getCommentCount());
			holder.zan_tv.setText(dataList.get(position).getLikeCount());
			
	            if(dataList.get(position).getPrice().equals("0")||dataList.get(position).getPrice().equals("0.00")){//免费
	            	// The text size is set in every branch, 15sp for the two labels and 17sp for
	            	// amounts, because a recycled view keeps the size its last row gave it. The
	            	// price strings are matched exactly as in the IP layout.
	            	holder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
	            	holder.price_tv.setText("免费");
	            }else{
	                if(dataList.get(position).getPrice().equals("-1")||dataList.get(position).getPrice().equals("-1.00")){//面议
	                	holder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
	                	holder.price_tv.setText("面议");
	                }else{
	                	holder.price_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,17.0f);
	                	holder.price_tv.setText("￥"+dataList.get(position).getPrice());
	                	
	                }
	            }
			
			// An empty area clears the field, so no place is carried over from a recycled row.
			if(!TextUtils.isEmpty(dataList.get(position).getArea())){
				holder.main_listItem_place.setText("地点："+dataList.get(position).getArea());
				}else{
				holder.main_listItem_place.setText("");
				}
			
			// The general layout uses the suffix "人浏览", unlike the "人已浏览" of the IP layout.
			holder.main_listItem_look.setText(dataList.get(position).getView()+"人浏览");
			break;
		}
		return convertView;
	}
	
	/**
	 * Maps six category ids (39, 40, 41, 42, 45, 46) to a bracketed prefix. It writes the shared
	 * title_head field instead of returning a value, and leaves that field unchanged for any other
	 * id.
	 */
	public void defaultShow(int position){

		switch( dataList.get(position).getCategory_id() ){
		case 39:
			title_head="【艺人通告】";
         break;
		case 45:
			title_head="【代理商】";
         break;
		case 42:
			title_head="【影片协助】";
         break;
		case 40:
			title_head="【宣传推广】";
         break;
		case 41:
			title_head="【影视制作】";
         break;
		case 46:
			title_head="【IP】";
         break;
		}
	
	}
	
	
	/**
	 * 复用listView优化
	 */
	class ViewHolder{
		/**
		 * Views of the general layout, looked up once per inflate. getView checks a recycled
		 * view's tag against this class before reusing it.
		 */
		private ImageView main_listItem_icon;
		private TextView main_listItem_title;
		private TextView main_listItem_time;//时间
		private TextView main_listItem_place;//地点
		private TextView main_listItem_look;
		private ImageView main_listItem_recommend;
		private TextView pinglun_tv;
		private TextView zan_tv;
		private TextView price_tv;
	}
	
	/**
	 * Views of the IP layout. getView tests for this class to tell a recycled IP row from a
	 * general one.
	 */
	class ViewHolderIp{
		// 下边是IP布局特有
        private TextView main_listItem_classification;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_tag3;
        private ImageView main_listItem_icon;
		private TextView main_listItem_title;
		private TextView main_listItem_look;
		private ImageView main_listItem_recommend;
		private TextView pinglun_tv;
		private TextView zan_tv;
		private TextView main_listItem_money;
	}
}

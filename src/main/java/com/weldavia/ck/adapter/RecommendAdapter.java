/*
 * Feeds a RecyclerView with RecommendView items, binding each row from a list that may mix job and
 * model recommendations. The element's runtime type decides which setInfo call is made.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.weldavia.ck.net.res.JobRecommendListResponseObject;
import com.weldavia.ck.net.res.ModelRecommendList;
import com.weldavia.ck.view.RecommendView;
import com.weldavia.ck.view.RecommendView_;
import com.weldavia.ck.viewHolder.ViewWrapper;

import java.util.List;

public class RecommendAdapter extends BaseRecyclerViewAdapter<RecommendView> {

	public RecommendAdapter(Context context) {
		this.context=context;
	}
	Context context;
	
	/**
	 * Accepts null, after which size and getItemCount report 0. The list is stored, not copied.
	 */
	public void reloadData(List<?> datas){
		this.datas=datas;
		this.notifyDataSetChanged();
	}
	
	List<?> datas;
	
	protected int size() {
		return datas==null?0:datas.size();
	}

	@Override
	protected RecommendView onCreateItemView(ViewGroup parent, int viewType) {
		return RecommendView_.build(context);
	}

	@Override
	public void onBindViewHolder(ViewWrapper<RecommendView> viewHolder,int position) {
		RecommendView recommendView=viewHolder.getView();
		Object object=datas.get(position);
		// An element of neither type is skipped, so the reused view keeps whatever it showed
		// before.
		if (object instanceof JobRecommendListResponseObject.JobRecommendListData) {
			recommendView.setInfo((JobRecommendListResponseObject.JobRecommendListData)datas.get(position));
		}
		if (object instanceof ModelRecommendList.ModelRecommend) {
			recommendView.setInfo((ModelRecommendList.ModelRecommend)datas.get(position));
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is reloaded.
		return position;
	}

	@Override
	public int getItemCount() {
		return null==datas?0:size();
	}

}

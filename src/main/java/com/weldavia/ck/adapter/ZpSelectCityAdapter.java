/*
 * Backs a list of one province's cities, with an extra fixed first row ahead of them. The caller
 * supplies the list at construction or through reloadData and registers an OnClickListener. Each
 * row's view tag carries a holder whose position is refreshed on every bind, and a tap reports
 * that row position to the listener.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.data.RegionManager;

import java.util.ArrayList;
import java.util.List;

public class ZpSelectCityAdapter extends BaseAdapter {
    private Context context;
    private List<RegionManager.City> cities;
    private ViewHolders holder;
    OnClickListener onClickListener;
    private int position;

    public ZpSelectCityAdapter(Context context, List<RegionManager.City> cities) {
        this.context = context;
        this.cities = cities;
        this.position = position;
    }

    /**
     * A null list becomes empty, so getCount still returns 1 and only the fixed row shows.
     */
    public void reloadData(List<RegionManager.City> cities){
        this.cities = cities == null ? new ArrayList<RegionManager.City>() : cities;
        notifyDataSetChanged();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // There is one row more than there are cities, for the fixed row at index 0; three cities
        // give a count of 4.
        return cities.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolders();
            convertView = LayoutInflater.from(context).inflate(R.layout.zp_select_p_item, parent, false);
            holder.zp_pro_tv = (TextView) convertView.findViewById(R.id.zp_pro_tv);
            holder.rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.iv.setVisibility(View.GONE);
            convertView.setTag(holder);
            holder.rl_all.setTag(i);
        } else {
            holder = (ViewHolders) convertView.getTag();
        }

        // Every row gets the same select background, so no row is singled out here.
        Drawable drawable = context.getResources().getDrawable(R.color.select);
        holder.rl_all.setBackgroundDrawable(drawable);

        if (i == 0){
            holder.zp_pro_tv.setText("不限");
        } else {
            // Row i shows city i - 1 because row 0 is taken; row 2 shows cities.get(1).
            holder.zp_pro_tv.setText(cities.get(i - 1).name);
        }

        // This is updated on each bind because a recycled view can move to another row. The click
        // handler reads it through the view's tag, not the adapter's holder field, which points at
        // whichever row was bound last.
        holder.postion = i;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolders holder = (ViewHolders) view.getTag();
                if (onClickListener != null) {
                    onClickListener.onClickListener(holder.postion);
                }
            }
        });
        return convertView;
    }

    class ViewHolders {
        private TextView zp_pro_tv;
        private RelativeLayout rl_all;
        private ImageView iv;
        public int postion;

    }

    /**
     * Receives the tapped row index including the offset: 0 is the fixed row and k is city k - 1.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }

}

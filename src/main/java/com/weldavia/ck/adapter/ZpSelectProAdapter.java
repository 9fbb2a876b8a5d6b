/*
 * Backs a list of provinces in which the row at position is drawn with the select color and all
 * others with main_background. The caller moves that highlight with reloadData, which redraws the
 * list. Taps go to the registered OnClickListener with the row index, read from the holder stored
 * as the view's tag.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.data.RegionManager;

import java.util.List;

public class ZpSelectProAdapter extends BaseAdapter {
    private Context context;
    private List<RegionManager.Province> provinces;
    private ViewHolders holder;
    OnClickListener onClickListener;
    /**
     * Index of the highlighted row; a value outside 0 to count - 1 highlights nothing.
     */
    private int position;

    public ZpSelectProAdapter(Context context, List<RegionManager.Province> provinces, int position) {
        this.context = context;
        this.provinces = provinces;
        this.position = position;
    }

    @Override
    public int getCount() {
        // There is one row per province and no extra row, so a tap index maps directly to
        // provinces.get(i).
        return provinces.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Changes only the highlight, not the data; for example, reloadData(2) repaints row 2 with
     * select and resets the others.
     */
    public void reloadData(int position){
        this.position = position;
        notifyDataSetChanged();
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolders();
            convertView = LayoutInflater.from(context).inflate(R.layout.zp_select_p_item, parent, false);
            holder.zp_pro_tv = (TextView) convertView.findViewById(R.id.zp_pro_tv);
            holder.rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
            convertView.setTag(holder);
            holder.rl_all.setTag(i);
        } else {
            holder = (ViewHolders) convertView.getTag();
        }

        // Both branches set a background because a recycled view still carries the color of the
        // row it showed before.
        if (i == position){
            Drawable drawable = context.getResources().getDrawable(R.color.select);
            holder.rl_all.setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.color.main_background);
            holder.rl_all.setBackgroundDrawable(drawable);
        }

        // Refreshed on every bind so the click handler, which reads the holder from the view tag,
        // reports this row and not the one the view was first inflated for.
        holder.postion = i;
        holder.zp_pro_tv.setText(provinces.get(i).name);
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
        public int postion;

    }

    public interface OnClickListener {
        void onClickListener(int position);
    }

}

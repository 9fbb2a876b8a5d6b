/*
 * Shows a list of education entries, each row an ExperienceView bound to one UseEduData and to the
 * shared change listener. reloadData swaps in a new list and refreshes the view. A listener set
 * later reaches a row only when that row is next bound.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldavia.ck.net.res.GetUseEduExpObject;
import com.weldavia.ck.view.ExperienceView;
import com.weldavia.ck.view.ExperienceView_;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育信息显示
 * 传数据进行填充
 */
public class EducationExperienceAdapter extends BaseAdapter {

    Context context;
    List<GetUseEduExpObject.UseEduData>educations;

    ExperienceView.OnEducationChanged onEducationChanged;

    public void setOnEducationChanged(ExperienceView.OnEducationChanged onEducationChanged) {
        this.onEducationChanged = onEducationChanged;
    }

    public EducationExperienceAdapter(Context context){
        this.context=context;
        // The field is always null at this point, so the list starts empty and getCount returns 0
        // until reloadData runs.
        if(educations==null)
            educations=new ArrayList<>();
    }

    public void reloadData(List<GetUseEduExpObject.UseEduData> datas){
        // Keeps the caller's list by reference; a null list makes getCount throw.
        educations=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return educations.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
            // Recycled views are cast to ExperienceView, the only row type this adapter builds.
            view= ExperienceView_.build(context);
        }
        ExperienceView experienceView= (ExperienceView) view;
        experienceView.setEduData(educations.get(i));
        experienceView.setOnEducationChanged(onEducationChanged);
        return view;
    }
}

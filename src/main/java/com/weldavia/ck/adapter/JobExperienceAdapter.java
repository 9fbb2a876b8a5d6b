package com.weldavia.ck.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldavia.ck.net.res.GetUseJobExpObject;
import com.weldavia.ck.view.ExperienceView;
import com.weldavia.ck.view.ExperienceView_;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经历显示
 * 传数据进行填充
 */
public class JobExperienceAdapter extends BaseAdapter {

    Context context;
    List<GetUseJobExpObject.UseJobData> jobs;

    ExperienceView.OnJobChanged onJobChanged;

    public void setOnJobChanged(ExperienceView.OnJobChanged onJobChanged) {
        this.onJobChanged = onJobChanged;
    }

    public JobExperienceAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so getCount works before reloadData.
        jobs = new ArrayList<>();
    }

    public void reloadData(List<GetUseJobExpObject.UseJobData> datas) {
        // The given list is kept as it is, like EducationExperienceAdapter does.
        jobs = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobs.size();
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
        if (view == null) {
            view = ExperienceView_.build(context);
        }
        // Data and listener are rebound on every call, since views are reused.
        ExperienceView experienceView = (ExperienceView) view;
        experienceView.setJobData(jobs.get(i));
        experienceView.setOnJobChanged(onJobChanged);
        return view;
    }
}

/*
 * Row that shows one education entry or one job entry. setEduData or setJobData stores the entry
 * and writes a name line plus a dates-and-details line into the bound TextViews. The delete and
 * modify buttons hand the stored entry to the matching callback, OnEducationChanged or
 * OnJobChanged, so the owner acts on it. AndroidAnnotations binds name and information only after
 * inflation, so the setters must not run before that or they hit null views.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.net.res.GetUseEduExpObject;
import com.weldavia.ck.net.res.GetUseJobExpObject;
import com.weldavia.ck.utils.DateUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_experience)
public class ExperienceView extends RelativeLayout {

    @ViewById
    TextView name;

    @ViewById
    TextView information;

    @ViewById(R.id.iconImageView)
    ImageView imageView;

    /**
     * Each click handler tests both fields independently, so if both were set, both callbacks
     * would fire.
     */
    GetUseEduExpObject.UseEduData eduData;
    GetUseJobExpObject.UseJobData jobData;

    OnEducationChanged onEducationChanged;
    OnJobChanged onJobChanged;

    public ExperienceView(Context context) {
        super(context);
    }

    public ExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExperienceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing unless an entry and its matching listener are both set.
     */
    @Click(R.id.deleteButton)
    protected void delete() {
        if (eduData != null && onEducationChanged != null) {
            onEducationChanged.onDelete(eduData);
        }
        if (jobData != null && onJobChanged != null) {
            onJobChanged.onDelete(jobData);
        }
    }

    @Click(R.id.modifyButton)
    protected void modify() {
        if (eduData != null && onEducationChanged != null) {
            onEducationChanged.onModify(eduData);
        }
        if (jobData != null && onJobChanged != null) {
            onJobChanged.onModify(jobData);
        }
    }

    public GetUseJobExpObject.UseJobData getJobData() {
        return jobData;
    }

    public void setJobData(GetUseJobExpObject.UseJobData jobData) {
        this.jobData = jobData;

        // A null jobData throws NullPointerException here, after the field has already been
        // assigned.
        name.setText(jobData.getCompany());

        // The start timestamp uses the one-argument valueOf and the end timestamp uses the
        // overload with true. The result is start, a hyphen and end, followed by a space and the
        // job title.
        String time = DateUtil.valueOf(jobData.getStartTimestamp()) + "-" + DateUtil.valueOf(jobData.getEndTimestamp(), true);
        time += " " + jobData.getJob();
        information.setText(time);
    }

    public GetUseEduExpObject.UseEduData getEduData() {
        return eduData;
    }

    public void setEduData(GetUseEduExpObject.UseEduData eduData) {
        this.eduData = eduData;

        name.setText(eduData.getCollege());
        String time = DateUtil.valueOf(eduData.getStartTimestamp()) + "-" + DateUtil.valueOf(eduData.getEndTimestamp(), true);
        // Degree and department are appended after single spaces. If a getter returns null, string
        // concatenation writes the text null.
        time += " " + eduData.getDegree() + " " + eduData.getDepartment();
        information.setText(time);
    }

    public OnEducationChanged getOnEducationChanged() {
        return onEducationChanged;
    }

    public void setOnEducationChanged(OnEducationChanged onEducationChanged) {
        this.onEducationChanged = onEducationChanged;
    }

    public OnJobChanged getOnJobChanged() {
        return onJobChanged;
    }

    public void setOnJobChanged(OnJobChanged onJobChanged) {
        this.onJobChanged = onJobChanged;
    }

    public interface OnEducationChanged {
        void onDelete(GetUseEduExpObject.UseEduData eduData);
        void onModify(GetUseEduExpObject.UseEduData eduData);
    }

    public interface OnJobChanged {
        void onDelete(GetUseJobExpObject.UseJobData jobData);
        void onModify(GetUseJobExpObject.UseJobData jobData);
    }
}

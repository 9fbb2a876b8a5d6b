/*
 * Shows one work entry: setInfo writes the trimmed company, job and content into the bound
 * TextViews and builds a year.month date range from start and end strings given in seconds. An end
 * of "0" is rendered as the label 至今. The bound job icon ImageView is not changed here.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.net.res.GetUseJobExpObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.zp_work_experience)
public class ZpWorkExperienceView extends RelativeLayout {
    @ViewById
    protected ImageView zp_job_icon_iv;

    @ViewById
    protected TextView zp_company_tv, zp_time_tv, zp_job_tv, zp_content_tv;

    private Context context;

    public ZpWorkExperienceView(Context context) {
        super(context);
        this.context = context;
    }

    public ZpWorkExperienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZpWorkExperienceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    @AfterViews
    protected void init() {
    }

    private String start,end;

    public GetUseJobExpObject.UseJobData getInfo() {
        return info;
    }

    private GetUseJobExpObject.UseJobData info;

    /**
     * Requires inflation first, since every TextView is null until binding. A null company, job or
     * content fails at trim.
     */
    public void setInfo(GetUseJobExpObject.UseJobData info) {
        this.info = info;
        zp_company_tv.setText(info.getCompany().trim());
        zp_job_tv.setText(info.getJob().trim());
        zp_content_tv.setText(info.getContent().trim());
        // A new formatter is made on each call and uses the default locale and time zone, so the
        // same timestamp can show a different month in another zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM");
        if(!TextUtils.isEmpty(info.getStart())){
            // Seconds are scaled by 1000 into milliseconds, so "3600" becomes 3600000.
            Date date=new Date(Long.parseLong(info.getStart())*1000);
            start=dateFormat.format(date);
        }else{
            start="";
        }
        if("0".equals(info.getEnd())){
            end="至今";
        }else if(!TextUtils.isEmpty(info.getEnd())){
            Date date=new Date(Long.parseLong(info.getEnd())*1000);
            end=dateFormat.format(date);
        }else{
            end="";
        }
        // There are four cases: neither part gives empty text, both give "start-end", and only one
        // gives that one alone. Because an end of "0" becomes a label, it always counts as
        // present.
        if(TextUtils.isEmpty(start)&&TextUtils.isEmpty(end)){
            zp_time_tv.setText("");
        }else if(!TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)){
            zp_time_tv.setText(start+"-"+end);
        }else if(TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)){
            zp_time_tv.setText(end.trim());
        }else{
            zp_time_tv.setText(start.trim());
        }

    }
}

/*
 * Shows one education entry: setInfo copies the trimmed college, degree, department and content
 * into the bound TextViews and builds a date range from the start and end values. Those values are
 * whole seconds held as strings and are formatted as year.month. An end of "0" shows the fixed
 * label 至今 instead of a date.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.net.res.GetUseEduExpObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.zp_edu_exp)
public class ZpEduExpView extends RelativeLayout {

    @ViewById
    protected TextView zp_schoolname_tv, zp_edu_time_tv, zp_xueli_tv,zp_edu_content_tv, zp_edu_job_tv;

    private Context context;

	public ZpEduExpView(Context context) {
		super(context);
		this.context = context;
	}

	public ZpEduExpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ZpEduExpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

    @AfterViews
    protected void init() {
    }

    private String start,end;

    public GetUseEduExpObject.UseEduData getInfo() {
        return info;
    }

    private GetUseEduExpObject.UseEduData info;

    /**
     * Must run after the views are bound, and college, degree, department and content must be
     * non-null because trim is called on each.
     */
    public void setInfo(GetUseEduExpObject.UseEduData info) {
        this.info = info;
        zp_schoolname_tv.setText(info.getCollege().trim());
        zp_xueli_tv.setText(info.getDegree().trim());
        zp_edu_job_tv.setText(info.getDepartment().trim());
        zp_edu_content_tv.setText(info.getContent().trim());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM");
        if(!TextUtils.isEmpty(info.getStart())){
            // Seconds times 1000 gives the milliseconds that Date expects, so "86400" becomes
            // 86400000. A non-numeric string makes parseLong throw NumberFormatException.
            Date date=new Date(Long.parseLong(info.getStart())*1000);
            start=dateFormat.format(date);
        }else{
            start="";
        }
        // Tested before the empty check, so "0" means an open range rather than a timestamp.
        if("0".equals(info.getEnd())){
            end="至今";
        }else if(!TextUtils.isEmpty(info.getEnd())){
            Date date=new Date(Long.parseLong(info.getEnd())*1000);
            end=dateFormat.format(date);
        }else{
            end="";
        }
        // Joins the two parts with a hyphen only when both are present. With one part missing the
        // other is shown alone, and with neither the field is cleared.
        if(TextUtils.isEmpty(start)&&TextUtils.isEmpty(end)){
            zp_edu_time_tv.setText("");
        }else if(!TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)){
            zp_edu_time_tv.setText(start+"-"+end);
        }else if(TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)){
            zp_edu_time_tv.setText(end.trim());
        }else{
            zp_edu_time_tv.setText(start.trim());
        }
    }
}

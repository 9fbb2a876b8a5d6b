/*
 * Holds a fixed eight-row form for one education entry: a section header, school, department,
 * degree, start and end time, a description header and a description input. The constructor builds
 * each row view once, and getView returns the same instances by position, so typed text survives
 * scrolling. setInfo fills the rows from a UseEduData. Dates are kept as InternalDate year and
 * one-based month strings, shown through InternalDate.description and turned into Unix-second
 * strings by startStamp and endStamp. An end year of "-1" stands for an entry that is still
 * ongoing.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldavia.ck.net.res.GetUseEduExpObject;
import com.weldavia.ck.utils.DateUtil;
import com.weldavia.ck.view.ExperienceEditorHeaderView;
import com.weldavia.ck.view.ExperienceEditorHeaderView_;
import com.weldavia.ck.view.ExperienceInputView;
import com.weldavia.ck.view.ExperienceInputView_;
import com.weldavia.ck.view.InformationInputView;
import com.weldavia.ck.view.InformationInputView_;

import java.util.Calendar;
import java.util.Date;

public class EducationEditorAdapter extends BaseAdapter{
    Context context;
    InformationInputView schoolInputView;
    InformationInputView departmentInputView;
    InformationInputView educationInputView;
    InformationInputView startTimeInputView;
    InformationInputView endTimeInputView;
    ExperienceInputView experienceInputView;
    ExperienceEditorHeaderView educationInformationHeader;
    ExperienceEditorHeaderView detailHeader;
    public EducationEditorAdapter(Context context){
        this.context=context;
        educationInformationHeader =  ExperienceEditorHeaderView_.build(context);
        educationInformationHeader.setText("教育信息");
        schoolInputView =  InformationInputView_.build(context);
        schoolInputView.setLabel("学校");
        schoolInputView.setHint("请输入您的学校");
        schoolInputView.setIsFirstLine(true);
        departmentInputView = InformationInputView_.build(context);
        departmentInputView.setLabel("院系/专业");
        departmentInputView.setHint("请输入您的院系/专业");
        educationInputView = InformationInputView_.build(context);
        educationInputView.setLabel("学历");
        // Degree and both time rows take no typing; their text comes only from setEducation,
        // setInfo and the date setters.
        educationInputView.setEditEnabled(false);
        educationInputView.setHint("请选择您的学历");
        startTimeInputView = InformationInputView_.build(context);
        startTimeInputView.setLabel("开始时间");
        startTimeInputView.setEditEnabled(false);
        startTimeInputView.setHint("请选择您的开始时间");
        endTimeInputView = InformationInputView_.build(context);
        endTimeInputView.setLabel("结束时间");
        endTimeInputView.setEditEnabled(false);
        endTimeInputView.setHint("请选择您的结束时间");
        endTimeInputView.setIsLastLine(true);
        detailHeader =  ExperienceEditorHeaderView_.build(context);
        detailHeader.setText("教育描述");
        experienceInputView = ExperienceInputView_.build(context);
        experienceInputView.setHint("请输入您的教育描述");
    }

    /**
     * Calendar months are zero-based while the stored month is one-based, so set(year, month, 0)
     * lands on the last day of the stored month. For example, month "3" selects index 3 (April),
     * and day 0 rolls back to the last day of March. Time-of-day fields keep the current time, so
     * the result depends on when this is called. Non-numeric strings make Integer.valueOf throw
     * NumberFormatException.
     */
    public String startStamp() {
        if (startDate == null)
            return null;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.valueOf(startDate.year), Integer.valueOf(startDate.month), 0);
        long timeIntervalSince1970 = calendar.getTimeInMillis() / 1000;
        return String.valueOf(timeIntervalSince1970);
    }
    public String endStamp() {
        if (endDate == null)
            return null;
        // Year "-1" marks an open end and is reported as null, the same as an unset end date.
        if (endDate.year.equals("-1")) {
            return null;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.valueOf(endDate.year), Integer.valueOf(endDate.month), 0);
            long timeIntervalSince1970 = calendar.getTimeInMillis() / 1000;
            return String.valueOf(timeIntervalSince1970);
        }
    }

    /**
     * A null argument leaves every row unchanged. getStart and getEnd must be numeric second
     * strings; a null one throws on equals inside from.
     */
    public  void  setInfo(GetUseEduExpObject.UseEduData useEduData){
        if(useEduData!=null){
            schoolInputView.setText(useEduData.getCollege());
            departmentInputView.setText(useEduData.getDepartment());
            educationInputView.setText(useEduData.getDegree());
            experienceInputView.setText(useEduData.getContent());
            setEndDate(from(useEduData.getEnd()));
            setStartDate(from(useEduData.getStart()));
        }

    }
    public void setEducation(String educationText){
        educationInputView.setText(educationText);
    }
    /**
     * Converts a Unix-seconds string to a year and a one-based month in the default time zone, so
     * Calendar month 0 becomes "1". "0" becomes year and month "-1", and non-numeric text makes
     * Long.valueOf throw.
     */
    private InternalDate from(String second) {
        if (second.equals("0")) {
            InternalDate date = new InternalDate();
            date.year = "-1";
            date.month = "-1";
            return date;
        } else {
            InternalDate date = new InternalDate();
            Date date1 = new Date((Long.valueOf(second)*1000));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            date.year = String.valueOf(calendar.get(Calendar.YEAR));
            date.month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            return date;
        }
    }

    public String school(){
        return  schoolInputView.getText();
    }
    public String department(){
        return  departmentInputView.getText();
    }
    public  String education(){
        return  educationInputView.getText();
    }
    public String content(){
        return  experienceInputView.getText();
    }
    /**
     * Takes the year and a one-based month as strings, stores them and redraws the start row's
     * text.
     */
    public void setStartDate(String year, String month) {
        InternalDate date = new InternalDate();
        date.year = year;
        date.month = month;
        setStartDate(date);
    }

    public void setEndDate(String year, String month) {
        InternalDate date = new InternalDate();
        date.year = year;
        date.month = month;
        setEndDate(date);
    }

    InternalDate startDate;
    InternalDate endDate;

    public InternalDate getStartDate() {
        return startDate;
    }

    public InternalDate getEndDate() {
        return endDate;
    }

    /**
     * Unlike setEndDate, this makes no "-1" check, so the start row always shows a formatted date.
     */
    private void setStartDate(InternalDate date) {
        startDate = date;
        startTimeInputView.setText(date.description(true));
    }

    private void setEndDate(InternalDate date) {
        endDate = date;
        // "-1" shows 至今 instead of a date. Otherwise the end row formats with description(true),
        // the same flag the start row uses.
        if (date.year.equals("-1")) {
            endTimeInputView.setText("至今");
        } else {
            endTimeInputView.setText(date.description(true));
        }
    }


    @Override
    public int getCount() {
        // Must match the eight positions handled in getView; any other position would get null.
        return 8;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * convertView is ignored; each position always returns its own prebuilt view.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return  i==0?educationInformationHeader:
                i==1?schoolInputView:
                i==2?departmentInputView:
                i==3? educationInputView:
                i==4? startTimeInputView:
                        i==5? endTimeInputView:
                                i==6? detailHeader:
                                        i==7? experienceInputView:null ;
    }
    /**
     * Both fields are strings: the month is one-based, and both are "-1" for an open end.
     */
    public class InternalDate {
        public String year;
        public String month;

        /**
         * Formats the last day of the stored month, by the same day-0 roll-back as startStamp,
         * through DateUtil.valueOf, passing the negated isStart flag as its second argument.
         */
        public String description(boolean isStart) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.valueOf(year), Integer.valueOf(month), 0);
            String date = DateUtil.valueOf(calendar.getTimeInMillis(), !isStart);
            return date;
        }
    }

}

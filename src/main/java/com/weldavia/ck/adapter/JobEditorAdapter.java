/*
 * Backs a fixed seven-row editor form for one job-experience entry. The constructor builds every
 * row view once, getView hands back those same instances by position, and the accessors read the
 * user's input straight from them. Start and end months are held as InternalDate string pairs.
 * setInfo fills the form from a server record whose times are epoch seconds, and
 * startStamp/endStamp turn the stored months back into epoch-second strings. An end year of "-1"
 * marks an ongoing job and is shown with a fixed label instead of a formatted date.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldavia.ck.net.res.GetUseJobExpObject;
import com.weldavia.ck.utils.DateUtil;
import com.weldavia.ck.view.ExperienceEditorHeaderView;
import com.weldavia.ck.view.ExperienceEditorHeaderView_;
import com.weldavia.ck.view.ExperienceInputView;
import com.weldavia.ck.view.ExperienceInputView_;
import com.weldavia.ck.view.InformationInputView;
import com.weldavia.ck.view.InformationInputView_;

import java.util.Calendar;
import java.util.Date;

public class JobEditorAdapter extends BaseAdapter {
    Context context;
    ExperienceEditorHeaderView jobEditHeader;
    InformationInputView companyInputView;
    InformationInputView positionInputView;
    InformationInputView startTimeInputView;
    InformationInputView endTimeInputView;
    ExperienceEditorHeaderView experienceEditorHeader;
    ExperienceInputView experienceInputView;
    InternalDate startDate;
    InternalDate endDate;

    /**
     * Builds all seven row views up front with their labels and hints. The two date rows have
     * editing disabled, so their text only changes through setStartDate and setEndDate.
     */
    public JobEditorAdapter(Context context) {
        this.context = context;

        jobEditHeader = ExperienceEditorHeaderView_.build(context);

        companyInputView = InformationInputView_.build(context);
        companyInputView.setIsFirstLine(true);
        companyInputView.setLabel("公司");
        companyInputView.setHint("请输入您的公司");

        positionInputView = InformationInputView_.build(context);
        positionInputView.setLabel("职位");
        positionInputView.setHint("请输入您的职位");

        startTimeInputView = InformationInputView_.build(context);
        startTimeInputView.setLabel("开始时间");
        startTimeInputView.setHint("选择开始时间");
        startTimeInputView.setEditEnabled(false);

        endTimeInputView = InformationInputView_.build(context);
        endTimeInputView.setLabel("结束时间");
        endTimeInputView.setHint("选择结束时间");
        endTimeInputView.setEditEnabled(false);
        endTimeInputView.setIsLastLine(true);

        experienceEditorHeader = ExperienceEditorHeaderView_.build(context);

        experienceInputView = ExperienceInputView_.build(context);

        jobEditHeader.setText("工作信息");
        experienceEditorHeader.setText("经历描述");

    }

    /**
     * A null record leaves the form as it is. The end and start times go through from(), which
     * needs epoch seconds as a non-null string.
     */
    public void setInfo(GetUseJobExpObject.UseJobData jobData) {
        if (jobData == null) return;
        companyInputView.setText(jobData.getCompany());
        positionInputView.setText(jobData.getJob());
        experienceInputView.setText(jobData.getContent());
        setEndDate(from(jobData.getEnd()));
        setStartDate(from(jobData.getStart()));
    }

    /**
     * Turns an epoch-seconds string into a year and a 1-based month in the device's default time
     * zone; "0" yields the "-1"/"-1" pair used for an ongoing job. Calendar months count from 0,
     * hence the +1: a time in January gives month "1". A non-numeric string makes Long.valueOf
     * throw NumberFormatException.
     */
    private InternalDate from(String seconds) {
        Log.e("AAAA", "EEEEE" + seconds);
        if (seconds.equals("0")) {
            InternalDate date = new InternalDate();
            date.year = "-1";
            date.month = "-1";
            return date;
        } else {
            InternalDate date = new InternalDate();
            long duration = Long.valueOf(seconds);
            Date d = new Date(duration * 1000);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            date.year = String.valueOf(cal.get(Calendar.YEAR));
            date.month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            return date;
        }
    }

    /**
     * Returns null until a start date has been set. Calendar.set reads the stored 1-based month as
     * a 0-based one with day 0, and the lenient calendar rolls that back to the last day of the
     * stored month: year "2020", month "3" becomes April 0, which is March 31, 2020. The time of
     * day is taken from the moment of the call because the calendar is not cleared. The
     * milliseconds are divided down to seconds to match what from() reads.
     */
    public String startStamp() {
        if (startDate == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.valueOf(startDate.year), Integer.valueOf(startDate.month), 0);
        long time = cal.getTimeInMillis() / 1000;
        return String.valueOf(time);
    }

    /**
     * Same conversion as startStamp, but it also returns null for the ongoing "-1" year, so no
     * timestamp is produced for an open-ended job.
     */
    public String endStamp() {
        if (endDate == null) return null;
        if (endDate.year.equals("-1")) return null;
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.valueOf(endDate.year), Integer.valueOf(endDate.month), 0);
        long time = cal.getTimeInMillis() / 1000;
        return String.valueOf(time);
    }

    public String company() {
        return companyInputView.getText();
    }

    public String position() {
        return positionInputView.getText();
    }

    public String content() {
        return experienceInputView.getText();
    }

    /**
     * Year and month are stored as given. They must be numeric strings with a 1-based month,
     * because description() parses them at once.
     */
    public void setStartDate(String year, String month) {
        InternalDate in = new InternalDate();
        in.year = year;
        in.month = month;
        setStartDate(in);
    }

    public void setEndDate(String year, String month) {
        InternalDate in = new InternalDate();
        in.year = year;
        in.month = month;
        setEndDate(in);
    }

    private void setStartDate(InternalDate internalDate) {
        startDate = internalDate;
        startTimeInputView.setText(internalDate.description(true));
    }

    /**
     * The "-1" check comes before any formatting, since description() would otherwise build a
     * calendar date from year -1.
     */
    private void setEndDate(InternalDate internalDate) {
        endDate = internalDate;
        if (internalDate.year.equals("-1")) {
            endTimeInputView.setText("至今");
        } else {
            endTimeInputView.setText(internalDate.description(true));
        }
    }

    public InternalDate getStartDate() {
        return startDate;
    }

    public InternalDate getEndDate() {
        return endDate;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored: each position always returns the same prebuilt view, so typed text
     * survives scrolling. Positions beyond 6 give null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return position == 0 ?
                jobEditHeader : position == 1 ?
                companyInputView : position == 2 ?
                positionInputView : position == 3 ?
                startTimeInputView : position == 4 ?
                endTimeInputView : position == 5 ?
                experienceEditorHeader : position == 6 ?
                experienceInputView : null;
    }

    public class InternalDate {
        public String year;
        public String month;

        /**
         * Builds the same last-day-of-month calendar as startStamp and passes the inverted flag to
         * DateUtil.valueOf. Both setters in this class pass true.
         */
        public String description(boolean start) {
            Calendar cal = Calendar.getInstance();
            cal.set(Integer.valueOf(year), Integer.valueOf(month), 0);
            return DateUtil.valueOf(cal.getTimeInMillis(), !start);
        }
    }
}

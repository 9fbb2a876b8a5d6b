/*
 * Year and month picker sheet. Its wheel listeners record the chosen year and month strings and
 * indexes; commit fills any value still unset and passes both strings to the listener. When
 * nowEnabled is true the first year entry stands for the present, which changes the month wheel's
 * style and makes commit report "-1" for both. init reads nowEnabled once, so it has to be set
 * before the views are created.
 */
package com.weldavia.ck.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.weldavia.ck.R;
import com.weldavia.ck.view.datePicker.MonthPickerView;
import com.weldavia.ck.view.datePicker.YearPickerView;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_time_picker)
public class TimePickerDialogFragment extends ActionSheetDialogFragment {

    @ViewById(R.id.bgImage)
    ImageView imageView;

    @ViewById
    RelativeLayout contentView;

    @ViewById
    MonthPickerView monthPicker;

    @ViewById
    YearPickerView yearPicker;

    /**
     * Defaults to true; setNowEnabled after init no longer changes the wheel styles, only how
     * commit and the year listener treat index 0.
     */
    boolean nowEnabled = true;

    /**
     * Assigned in the wheel callbacks and in commit, which fills a wheel never moved.
     */
    String year;
    String month;
    /**
     * Both indexes start at 0, the first wheel entry, until a wheel is moved.
     */
    int selectedYearIndex;
    int selectedMonthIndex;

    @AfterViews
    @Override
    protected void init() {
        super.init();
        addYearListener();
        addMonthListener();
        // With now enabled, the month wheel's style is not set here.
        if (nowEnabled)
            yearPicker.nowStyle();
        else {
            yearPicker.normalStyle();
            // The first year is a real one here, so the months show at once, as after a year move.
            monthPicker.setStyle(1);
        }
    }

    @Override
    public View backgroundView() {
        return imageView;
    }

    @Override
    public View contentView() {
        return contentView;
    }

    @Click(R.id.tv_commit)
    protected void commit() {
        if (getOnDateSelectedListener() != null) {
            // the first year entry stands for "now" when enabled
            if (selectedYearIndex == 0 && nowEnabled) {
                // Example: with now enabled and the year wheel left at index 0, commit reports
                // "-1" and "-1" whatever the month wheel shows.
                year = "-1";
                month = "-1";
            }
            // A wheel never moved still shows its first item: the current year, the month at its
            // index.
            if (year == null) {
                year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            }
            if (month == null) {
                // Example: with now disabled and neither wheel moved, year is the current Calendar
                // year and month is monthPicker.get(0).
                month = monthPicker.get(selectedMonthIndex);
            }
            getOnDateSelectedListener().didDateSelectedListener(year, month);
        }
    }

    public boolean isNowEnabled() {
        return nowEnabled;
    }

    public void setNowEnabled(boolean nowEnabled) {
        this.nowEnabled = nowEnabled;
    }

    public OnDateSelectedListener getOnDateSelectedListener() {
        return onDateSelectedListener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    OnDateSelectedListener onDateSelectedListener;


    private void addYearListener() {
        yearPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                year = data;
                // Index 0 means the now entry only when nowEnabled is true; otherwise it is an
                // ordinary year and gets style 1 like the rest.
                if (index == 0 && nowEnabled) {
                    monthPicker.setStyle(0);
                } else {
                    monthPicker.setStyle(1);
                }
                selectedYearIndex = index;
                // month is re-read at the kept index after setStyle, so it matches what the month
                // wheel gives under its new style rather than the string from before.
                month = monthPicker.get(selectedMonthIndex);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    private void addMonthListener() {
        monthPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                month = data;
                selectedMonthIndex = index;
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    public interface OnDateSelectedListener {
        public void didDateSelectedListener(String year, String month);
    }


}

package com.weldavia.ck.view.datePicker;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearPickerView extends WheelCurvedPicker {
    
    public YearPickerView(Context context) {
        super(context);
        init();
    }
    
    public YearPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setData(data());
    }
    
    /**
     * "至今" comes first, then the current year down to 1980.
     */
    private List<String> data() {
        List<String> strings = new ArrayList<String>();
        strings.add("至今");
        for (int i = Calendar.getInstance().get(Calendar.YEAR); i >= 1980; i--) {
            strings.add(String.valueOf(i));
        }
        return strings;
        
    }
    /**
     * Without the first entry, position p means the current year - p. Switching styles shifts
     * which year an index refers to.
     */
    public void normalStyle() {
        List<String> strings = new ArrayList<String>();
        for (int i = Calendar.getInstance().get(Calendar.YEAR); i >= 1980; i--) {
            strings.add(String.valueOf(i));
        }
        super.setData(strings);
    }
    public void nowStyle() {
        super.setData(data());
    }
}

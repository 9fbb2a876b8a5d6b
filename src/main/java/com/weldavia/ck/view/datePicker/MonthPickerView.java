/*
 * Wheel picker that shows either a single blank entry or the months 1 to 12, chosen through
 * setStyle, and it starts blank. isEmpty tracks which list is shown, so get maps a wheel position
 * to "" while blank or to the month string otherwise; for example, position 0 gives "1" and
 * position 11 gives "12".
 */
package com.weldavia.ck.view.datePicker;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.List;

public class MonthPickerView extends WheelCurvedPicker {
    boolean isEmpty = true;
    List<String> emptyData;
    List<String> normalData;
    
    public MonthPickerView(Context context) {
        super(context);
        init();
    }
    
    public MonthPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        emptyData = new ArrayList<String>();
        emptyData.add(" ");
        
        normalData = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            normalData.add(String.valueOf(i));
        }
        setStyle(0);
    }
    
    /**
     * Style 0 selects the blank list, and any other value, not only 1, selects the months.
     */
    public void setStyle(int style) {
        if (style == 0) {
            super.setData(emptyData);
            isEmpty = true;
        } else {
            super.setData(normalData);
            isEmpty = false;
        }
        invalidate();
    }
    
    /**
     * In month mode a position outside 0..11 throws IndexOutOfBoundsException.
     */
    public String get(int position) {
        return isEmpty ? "" : normalData.get(position);
    }
    
}

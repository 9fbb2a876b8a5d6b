/*
 * Curved wheel picker that lists provinces by name. setProvinces copies each Province's name, in
 * list order, into a new string list and passes it to the picker's setData, so positions in the
 * wheel match positions in the given list.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.weldavia.ck.data.RegionManager;

import java.util.ArrayList;
import java.util.List;

public class ProvincePickerView extends WheelCurvedPicker {
    public ProvincePickerView(Context context) {
        super(context);

        init();
    }

    public ProvincePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {

    }

    public void setProvinces(final List<RegionManager.Province> provinces) {
        final List<String> data = new ArrayList<>();
        // A null list throws NullPointerException here. An empty list gives the picker an empty
        // data set.
        for (RegionManager.Province province : provinces) {
            data.add(province.name);
        }
        super.setData(data);
    }
}

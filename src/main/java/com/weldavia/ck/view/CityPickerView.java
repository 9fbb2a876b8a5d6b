/*
 * Curved wheel picker that shows the names of RegionManager.City objects, keeping wheel order
 * equal to list order.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.weldavia.ck.data.RegionManager;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView extends WheelCurvedPicker {

    public CityPickerView(Context context) {
        super(context);
        init();
    }

    public CityPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    /**
     * Builds a fresh string list, so wheel row i shows cities.get(i).name. An empty list empties
     * the wheel, and a null list throws NullPointerException. invalidate asks for a redraw after
     * the data swap.
     */
    public void setCities(List<RegionManager.City> cities) {
        List<String> data = new ArrayList<>();
        for (RegionManager.City city : cities) {
            data.add(city.name);
        }
        super.setData(data);
        invalidate();
    }
}

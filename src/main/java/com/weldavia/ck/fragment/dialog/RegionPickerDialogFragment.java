/*
 * Province and city picker sheet backed by the RegionManager singleton. init selects the first
 * province and its first city and fills both wheels. Turning the province wheel swaps the city
 * wheel's list and resets the city to its first entry; turning the city wheel picks from the
 * current province's cities. commit passes the current pair to the listener, if one is set, and
 * leaves the sheet open.
 */
package com.weldavia.ck.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.weldavia.ck.R;
import com.weldavia.ck.data.RegionManager;
import com.weldavia.ck.view.CityPickerView;
import com.weldavia.ck.view.ProvincePickerView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_region_picker)
public class RegionPickerDialogFragment extends ActionSheetDialogFragment {

    @ViewById(R.id.bgImage)
    ImageView imageView;

    @ViewById
    RelativeLayout contentView;

    @ViewById(R.id.cityPicker)
    CityPickerView cityPickerView;

    @ViewById(R.id.provincePicker)
    ProvincePickerView provincePicker;

    /**
     * Current selection, kept in step with the wheels by the two listeners and read by commit.
     */
    RegionManager.Province province;
    RegionManager.City city;
    RegionSelectorListener regionSelectorListener;

    @Override
    public View backgroundView() {
        return imageView;
    }

    @Override
    public View contentView() {
        return contentView;
    }


    @AfterViews
    @Override
    protected void init() {
        super.init();
        // Needs at least one province, and cities for the first one, since get(0) throws on an
        // empty list.
        List<RegionManager.Province> provinces = RegionManager.getInstance().getProvinces();
        province = provinces.get(0);
        this.city = province.cities.get(0);
        List<RegionManager.City> cities = RegionManager.getInstance().getCities(provinces.get(0).id);
        cityPickerView.setCities(cities);
        provincePicker.setProvinces(provinces);
        addCityListener();
        addProvinceListener();
    }

    @UiThread
    protected void setProvinceOnly(RegionManager.Province pro) {
        this.province = pro;
        List<RegionManager.City> cities = RegionManager.getInstance().getCities(pro.id);
        cityPickerView.setCities(cities);
        this.city = cities.get(0);
    }

    private void setCityOnly(RegionManager.City city) {
        this.city = city;
    }

    @Click
    protected void commit() {
        if (getRegionSelectorListener() != null) {
            getRegionSelectorListener().didRegionSelected(province, city);
        }
    }

    public RegionSelectorListener getRegionSelectorListener() {
        return regionSelectorListener;
    }

    public void setRegionSelectorListener(RegionSelectorListener regionSelectorListener) {
        this.regionSelectorListener = regionSelectorListener;
    }

    private void addCityListener() {
        cityPickerView.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                // The index refers to the list from getCities(province.id), the same list
                // setProvinceOnly gave the wheel, so it lines up as long as province matches the
                // wheel shown.
                RegionManager.City city = RegionManager.getInstance().getCities(province.id).get(index);
                setCityOnly(city);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }


        });
    }

    private void addProvinceListener() {
        provincePicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                // Looks the index up in getProvinces(), the list that init handed to the province
                // wheel.
                province = RegionManager.getInstance().getProvinces().get(index);
                setProvinceOnly(province);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }


        });
    }


    public interface RegionSelectorListener {
        public void didRegionSelected(RegionManager.Province province, RegionManager.City city);
    }

}

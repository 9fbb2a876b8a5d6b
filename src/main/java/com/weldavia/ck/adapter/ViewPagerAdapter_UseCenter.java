/*
 * Splits a list of works into pages of three for a ViewPager. Each page is a
 * ViewPager_UseConterFragment that receives only its page index. The page count here comes from
 * the constructor's list, while the fragment reads the works themselves from the static
 * UseCenterFragment_.list.
 */
package com.weldavia.ck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldavia.ck.net.res.UserResponseObject;

import java.util.ArrayList;

public class ViewPagerAdapter_UseCenter extends FragmentPagerAdapter {
    private ArrayList<UserResponseObject.Works> list;
    private int pageCount;
    private int remainder;
    private double rawPageCount;
    private double ceilPageCount;

    public ViewPagerAdapter_UseCenter(FragmentManager fm, ArrayList<UserResponseObject.Works> list) {

        super(fm);
        this.list = list;
        // Three works are shown per page
        rawPageCount = (double) list.size() / 3;
        ceilPageCount = Math.ceil(rawPageCount);
        pageCount = (int) ceilPageCount;
        remainder = list.size() % 3;

    }

    @Override
    public Fragment getItem(int position) {
        return ViewPager_UseConterFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}

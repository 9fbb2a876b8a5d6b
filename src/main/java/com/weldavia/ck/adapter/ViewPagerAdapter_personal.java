/*
 * Splits a list of works into pages of three. Each page is a ViewPager_personalFragment created
 * with only its page index, so that fragment must locate the works for its index by itself. The
 * page count is computed once from the list passed to the constructor.
 */
package com.weldavia.ck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldavia.ck.fragment.ViewPager_personalFragment;
import com.weldavia.ck.net.res.UserResponseObject;

import java.util.ArrayList;

public class ViewPagerAdapter_personal extends FragmentPagerAdapter {
    private ArrayList<UserResponseObject.Works> list;
    private int pageCount;
    private int remainder;
    private double rawPageCount;
    private double ceilPageCount;

    public ViewPagerAdapter_personal(FragmentManager fm, ArrayList<UserResponseObject.Works> list) {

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
        return ViewPager_personalFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}

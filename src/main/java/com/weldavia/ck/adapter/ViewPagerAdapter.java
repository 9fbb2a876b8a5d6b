/*
 * Serves one fragment page per focus entry, each built from that entry's pic by
 * ViewPagerFragment.getInstance. getCount reads the list's size each time the pager asks, so the
 * list passed in must not be null.
 */
package com.weldavia.ck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldavia.ck.fragment.ViewPagerFragment;
import com.weldavia.ck.net.res.FocusResponseObject;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<FocusResponseObject.Data> list;

    public ViewPagerAdapter(FragmentManager fm, List<FocusResponseObject.Data> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return ViewPagerFragment.getInstance(list.get(position).getPic());
    }

    @Override
    public int getCount() {
        return list.size();
    }
}

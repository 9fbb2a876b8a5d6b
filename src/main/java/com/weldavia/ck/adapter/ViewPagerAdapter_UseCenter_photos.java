/*
 * Serves one photo page per entry in the static UseCenterFragment_.imgList, each fragment getting
 * that entry's cover. Both the count and the items are read from the static list at call time, so
 * it must be filled before the pager is attached.
 */
package com.weldavia.ck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldavia.ck.fragment.UseCenterFragment_;
import com.weldavia.ck.fragment.ViewPager_photosFragment;

public class ViewPagerAdapter_UseCenter_photos extends FragmentPagerAdapter {

    public ViewPagerAdapter_UseCenter_photos(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ViewPager_photosFragment.getInstance(UseCenterFragment_.imgList.get(position).getCover());
    }

    @Override
    public int getCount() {
        return UseCenterFragment_.imgList.size();
    }
}

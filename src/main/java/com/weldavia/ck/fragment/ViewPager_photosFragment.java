/*
 * Full-screen page for an image pager. The fragment builds a black ImageView in code that fills
 * its parent, then loads the URL from its arguments with Picasso once the view exists, showing a
 * placeholder while loading and on error.
 */
package com.weldavia.ck.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldavia.ck.R;
import com.squareup.picasso.Picasso;

public class ViewPager_photosFragment extends Fragment {
    private String imgUrl;
    private ImageView img;

    /**
     * The URL travels in the arguments under IMGURL, so it survives fragment recreation.
     */
    public static ViewPager_photosFragment getInstance(String imgurl) {
        ViewPager_photosFragment viewPagerFragment = new ViewPager_photosFragment();
        Bundle bundle = new Bundle();
        bundle.putString("IMGURL", imgurl);
        viewPagerFragment.setArguments(bundle);
        return viewPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read here so it is ready before onViewCreated starts the load.
        imgUrl = getArguments().getString("IMGURL");
        img = new ImageView(getActivity());
        img.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(params);
        return img;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty URL skips loading and leaves the black background.
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(getActivity()).load(imgUrl)
                    .placeholder(R.drawable.head_new_img)
                    .error(R.drawable.head_new_img)
                    .into(img);
        }
    }
}

/*
 * A fragment page that inflates no layout: it builds a BrandingVp3 view for the host activity
 * through BrandingVp3_.build and returns it as the whole page view, ignoring the container and any
 * saved state.
 */
package com.weldavia.ck.fragment.viewpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldavia.ck.view.branding.BrandingVp3;
import com.weldavia.ck.view.branding.BrandingVp3_;

import org.androidannotations.annotations.EFragment;

@EFragment
public class ViewItem1 extends Fragment
{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        BrandingVp3 brandingVp3 = BrandingVp3_.build(getActivity());
        return brandingVp3;
    }
}

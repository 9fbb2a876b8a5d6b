/*
 * Shows a help detail screen: it takes the integer "TAGS" extra from the launching intent, gives
 * it to a new HelpNextFragment_ as an argument, and puts that fragment into the setting_fl
 * container.
 */
package com.weldavia.ck.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.HelpNextFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_help_next)
public class HelpNextActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new HelpNextFragment_();
        Bundle bundle = new Bundle();
        // The intent value is copied under the same key, with 100 used when the extra is absent;
        // an intent carrying TAGS=3 gives the fragment TAGS=3.
        bundle.putInt("TAGS", getIntent().getIntExtra("TAGS", 100));
        // Arguments are attached before the fragment is added, so they are in place when the
        // fragment reads them.
        fragment.setArguments(bundle);
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.setting_fl);
    }

}

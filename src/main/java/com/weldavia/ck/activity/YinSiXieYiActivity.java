/*
 * A static screen: its only code finishes the activity when back_iv is tapped, which returns the
 * user to the previous screen.
 */
package com.weldavia.ck.activity;

import android.view.View;
import android.widget.ImageView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 隐私政策，内容写在 activity_yin_si_xie_yi 布局里
 */
@EActivity(R.layout.activity_yin_si_xie_yi)
public class YinSiXieYiActivity extends BaseFragmentActivity {

    @ViewById
    protected ImageView back_iv;

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        finish();
    }
}

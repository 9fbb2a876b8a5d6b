package com.weldavia.ck.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Common superclass of the app's activities. It adds nothing to FragmentActivity, whose
 * getSupportFragmentManager() the screens use for their fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}

package com.weldavia.ck.application;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import io.rong.imkit.RongIM;

/**
 * Keeps the application context in globalContext for code that has no Context of its own (the
 * Realm configuration, SharedPreferencesUtils, AssetsReader), and starts the push, chat and share
 * SDKs once per process.
 */
public class MyApplication extends Application {

    public static Context globalContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because the Realm configuration in db.service.Service reads it
        // when that class is first loaded.
        globalContext = this;

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        RongIM.init(this);
        ShareSDK.initSDK(this);
    }

    public static Context getGlobalContext() {
        return globalContext;
    }
}

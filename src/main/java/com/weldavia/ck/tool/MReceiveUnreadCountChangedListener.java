package com.weldavia.ck.tool;

import android.content.Intent;
import android.util.Log;

import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.application.MyApplication;

import io.rong.imkit.RongIM;

public class MReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {//消息监听

    @Override
    public void onMessageIncreased(int count) {
        Log.e("hbnhbhnb", count + "");
        // Stored in a static field and also broadcast. Receivers must match the exact action and
        // extra key "UNREADCUNT".
        HomeActivity_.unreadCount = count;

        Intent intent = new Intent();
        intent.putExtra("UNREADCUNT", count);
        intent.setAction("UNREADCUNT");
        MyApplication.getGlobalContext().sendBroadcast(intent);
    }
}

package com.weldavia.ck.tool;

import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationMessage;

public class MyReceivePushMessageListener implements RongIMClient.OnReceivePushMessageListener {
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
        // Returns false for every push message and does nothing else here.
        return false;
    }
}

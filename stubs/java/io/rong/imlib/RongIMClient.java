// Stand-in for io.rong.imlib.RongIMClient (RongCloud IMLib 2.x API): only the nested callback,
// error and listener types the app names.
package io.rong.imlib;

import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

    private RongIMClient() {
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }
}

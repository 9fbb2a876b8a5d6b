// Stand-in for io.rong.imkit.RongIM (RongCloud IMKit 2.x API), which no registry reached here
// serves. No messaging server is reached: connect() accepts any non-empty token, and the chat
// screens are the app's own, opened through "rong://<package>/..." URIs.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private static UserInfoProvider userInfoProvider;

    private OnReceiveUnreadCountChangedListener unreadCountListener;

    private RongIM() {
    }

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversation/private").buildUpon()
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        start(context, uri);
    }

    public void startConversationList(Context context) {
        start(context, Uri.parse("rong://" + context.getPackageName() + "/conversationlist"));
    }

    private void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
            Conversation.ConversationType... conversationTypes) {
        this.unreadCountListener = listener;
    }

    /**
     * Reports a new unread count to the listener set above, on the main looper. The stand-in
     * receives no messages itself, so this is how a caller (a test) delivers a count.
     */
    public void reportUnreadCount(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unreadCountListener != null) {
                    unreadCountListener.onMessageIncreased(count);
                }
            }
        });
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }
}

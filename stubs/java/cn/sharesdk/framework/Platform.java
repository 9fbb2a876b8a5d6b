// Stand-in for cn.sharesdk.framework.Platform (ShareSDK 2.x API). Nothing is sent anywhere:
// share() reports onComplete, and authorize() reports onCancel unless a test has set an account
// for the platform with setTestAccount, in which case it fills getDb() and reports onComplete.
// The outcome reaches the listener on the main looper.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private static final Map<String, String[]> testAccounts = new HashMap<>();

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    /**
     * For tests only: the account that authorize() of the named platform signs in. A null userId
     * removes it.
     */
    public static void setTestAccount(String platformName, String userId, String token,
            String userName, String userIcon) {
        synchronized (testAccounts) {
            if (userId == null) {
                testAccounts.remove(platformName);
            } else {
                testAccounts.put(platformName, new String[]{userId, token, userName, userIcon});
            }
        }
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, whose authorize runs the platform's own sign-in, this signs in only an
     * account set through setTestAccount and never reports onError.
     */
    public void authorize() {
        String[] account;
        synchronized (testAccounts) {
            account = testAccounts.get(name);
        }
        if (account == null) {
            report(false, ACTION_AUTHORIZING);
        } else {
            db.fill(account[0], account[1], account[2], account[3]);
            report(true, ACTION_AUTHORIZING);
        }
    }

    /**
     * The params are ignored and every share reports onComplete with an empty result map, whereas
     * ShareSDK hands them to the platform and reports its real outcome.
     */
    public void share(ShareParams params) {
        report(true, ACTION_SHARE);
    }

    private void report(final boolean complete, final int action) {
        final PlatformActionListener listener = this.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (complete) {
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                } else {
                    listener.onCancel(Platform.this, action);
                }
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private Bitmap imageData;

        public ShareParams() {
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}

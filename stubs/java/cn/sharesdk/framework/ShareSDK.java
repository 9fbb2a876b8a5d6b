// Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK 2.x API), which no registry reached here
// serves. It hands out one Platform per name; those share nothing and sign in nobody.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform getPlatform(String name) {
        synchronized (platforms) {
            Platform platform = platforms.get(name);
            if (platform == null) {
                platform = new Platform(name);
                platforms.put(name, platform);
            }
            return platform;
        }
    }
}

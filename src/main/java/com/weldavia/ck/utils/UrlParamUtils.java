package com.weldavia.ck.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {

    /**
     * The key=value pairs of a link. They are read from the query and also from a fragment, since
     * the pages mark in-app actions as "#action&k=v&k=v". Everything after the first '?', or with
     * no '?' after the first '#' or '&', is split at '&', '#' and '?'; parts without '=' (such as
     * the action name) are skipped and values are URL-decoded. For example
     * "http://h/a.html?from=android#resume&uid=1&job_id=2&f_id=3" and
     * "http://h/a.html&uid=1&job_id=2&f_id=3" both give uid=1, job_id=2, f_id=3. A key that is
     * absent maps to null.
     */
    public static Map<String, String> paramsFromUrl(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            int hash = url.indexOf('#');
            int amp = url.indexOf('&');
            start = (hash < 0) ? amp : (amp < 0 ? hash : Math.min(hash, amp));
        }
        if (start < 0) {
            return params;
        }
        String[] parts = url.substring(start + 1).split("[&#?]");
        for (String part : parts) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(part.substring(0, eq), Uri.decode(part.substring(eq + 1)));
            }
        }
        return params;
    }
}

/*
 * Sends usage events to the Umeng analytics agent; logEvent also initializes ShareSDK before each
 * event.
 */
package com.weldavia.ck.data;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Analysis {

    public static void logEvent(Context context, String event){
        ShareSDK.initSDK(context);
        MobclickAgent.onEvent(context, event);
    }

    /**
     * Picks an event name from the category number and attaches id under the key pid; for example,
     * category 41 sends detail_page_yingshizhizuo. Categories other than the five listed send the
     * literal name null.
     */
    public static void logDetail(Context context, int category, String id){
        String event = "null";
        if(category==39){
            event = "detail_page_yirentonggao";
        }
        if (category==41) {
            event = "detail_page_yingshizhizuo";
        }
        if (category==40){
            event = "detail_page_xuanchuantuiguang";
        }
        if (category==46){
            event = "detail_page_ipku";
        }
        if (category==999){
            event = "detail_page_lareruguo";
        }
        HashMap<String, String> map=new HashMap<>();
        map.put("pid", id);
        MobclickAgent.onEvent(context, event, map);
    }
}

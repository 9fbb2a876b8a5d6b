package com.weldavia.ck.tool;

import android.content.Context;
import android.util.Log;

import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.net.res.UserInfo;
import com.weldavia.ck.utils.UrlsUtils;

public class GetUsers {
    private Context context;
    public Gets gets;

    public GetUsers(Context context) {
        this.context = context;

    }

    /**
     * Only stores the callback; getUseToken reports to it on success.
     */
    public void getUser(Gets gets) {
        this.gets = gets;


    }

    /**
     * s is the uid, also written back into the UserInfo. gets must be set before the response
     * arrives, or onGet throws NullPointerException.
     */
    private void getUseToken(final int s){
        GetTokensObject getTokensObject = new GetTokensObject();
        getTokensObject.uid = s;
        HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(context, UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(GetTokensResponseObject obj) {
                Log.e("TOKEN", obj.toString());
                // code is compared as a String. Any other code, or a null getCode(), never reaches
                // the callback.
                if (obj.getCode().equals("200")) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(s + "");
                    userInfo.setNickname(obj.getData().getNickname());
                    userInfo.setIcon(obj.getData().getIcon());
                    gets.onGet(userInfo);
                }

            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }
    public interface Gets{
        void onGet(UserInfo userInfo);
    }
}

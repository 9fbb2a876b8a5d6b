/*
 * Chat screen that sets its own layout in onCreate, wires the back button to finish, and puts the
 * other party's nickname in the title. The other party's id comes from the targetId query
 * parameter of the intent's data URI. getUseToken requests the RongCloud getToken endpoint for
 * that id and, when the reply code is "200", puts the returned nickname into title_tv01.
 */
package com.weldavia.ck.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.utils.UrlsUtils;

public class ConversationActivity extends BaseFragmentActivity {
    private LinearLayout back_ll;
    private TextView title_tv01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        title_tv01= (TextView) findViewById(R.id.title_tv01);
        back_ll=(LinearLayout) findViewById(R.id.back_ll);

        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // targetId must be a decimal integer, since Integer.parseInt on the next line throws
        // NumberFormatException otherwise; without a data URI or that parameter no request is
        // made.
        if(getIntent() != null && getIntent().getData() != null && getIntent().getData().getQueryParameter("targetId")!=null){
            //targetId 解析
            int targetId=Integer.parseInt(getIntent().getData().getQueryParameter("targetId"));
            getUseToken(targetId);
        }



    }
    private void getUseToken( int uid) {
        GetTokensObject tokensObject=new GetTokensObject();
        tokensObject.uid=uid;
        HttpRequest<GetTokensResponseObject> httpRequest=new HttpRequest<GetTokensResponseObject>(this, UrlsUtils.BASEURL+"/Api/RongCloud/getToken",tokensObject,GetTokensResponseObject.class){
            @Override
            public void requestSuccess(GetTokensResponseObject obj) {
                //获取用户名
                Log.e("TOKEN",obj.toString());

                // The code is matched against the string "200" with equals, and any other value
                // leaves the title unchanged.
                if (obj.getCode().equals("200")){
                    title_tv01.setText(obj.getData().getNickname());
                }
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }
}

package com.weldavia.ck.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DemandObject;
import com.weldavia.ck.net.res.DemandResponseObject;
import com.weldavia.ck.utils.UrlParamUtils;
import com.weldavia.ck.utils.UrlsUtils;

import java.util.Map;

/**
 * Handles links on a detail page (user centre, file preview, tel, mailto) and reacts to #resume
 * and #userinfo markers once a page has loaded.
 */
public class IpDetailWebViewClient extends FQWebViewClient {

    private Activity activity;
    private int id;
    private String type;
    UserService userService;
    private int typeNum;


    public IpDetailWebViewClient(Activity activity, int id, String type, int typeNum) {
        super(activity);
        this.activity = activity;
        this.id = id;
        this.type = type;
        this.typeNum = typeNum;
        userService = new UserService(activity);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true means the WebView does not load the URL. Because this starts as true, any scheme
        // other than http, https, tel or mailto is swallowed.
        boolean handled = true;
        Log.e("ASDFASDF", "" + url);
        if (url.startsWith("http:") || url.startsWith("https:")) {

            if (url.contains("#ucenter")) {

                handled = true;

                // "#ucenter&" is removed first; removing "#ucenter" first would leave the "&"
                // behind.
                url = url.replace("#ucenter&", "");
                url = url.replace("#ucenter", "");

                // uid is null when the URL has no uid parameter, and is passed on as is.
                String uid = UrlParamUtils.paramsFromUrl(url).get("uid");
                toUserCenter(uid);

            }
            else if (url.contains("file_preview")) {
                handled = true;
                if (userService.isLogin()) {//已登录
                    // "underpass", and "unpass" with typeNum 5, do nothing, but the click is still
                    // consumed.
                    if ("pass".equals(type)) {//已通过
                        downLoadFile(url);
                    } else if ("underpass".equals(type)) {//审核中
                    } else if ("unpass".equals(type) && typeNum == 5) {//未通过
                    } else {
                        showDialog();
                    }
                } else {//未登陆，跳至登陆页面
                    // The preview URL is not kept, so after logging in the user has to tap the
                    // link again.
                    Intent intent = new Intent(activity, LoginActivity_.class);
                    activity.startActivity(intent);
                }
            } else {
                handled = false;
            }

        } else if (url.startsWith("tel:")) { //处理拨打电话
            Log.e("ppplll", url);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            handled = true;
        } else if (url.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(url);
            Intent i = newEmailIntent(mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
            activity.startActivity(i);
            handled = true;
        }


        return handled;

    }


    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        Log.e("AAAAA", "" + url);

        // Stored so the callback in pushSelect can call updateStatus on the page.
        this.webView = view;


        /**
         * 网页回调申请简历
         */

        String url1 = url;
        // The two checks are independent, so one URL can trigger both. The #userinfo check runs on
        // the URL after #resume has been removed.
        if (url1.contains("#resume")) {


            url1 = url1.replace("#resume", "");
            Map<String, String> map = UrlParamUtils.paramsFromUrl(url1);

            String uid = map.get("uid");
            String job_id = map.get("job_id");
            String f_id = map.get("f_id");


            sendResume(uid, job_id, f_id);
        }
        if (url1.contains("#userinfo")) {
            String uid = UrlParamUtils.paramsFromUrl(url1.replace("#userinfo", "")).get("uid");
            if (uid != null) {
                toUserInfo(uid);
            }

        }
    }

    /**
     * One Dialog is reused. Each call inflates a new view and rebinds the fields, so the listeners
     * always refer to the current view.
     */
    private void showDialog() {
        selectPosition = 1;
        View view = View.inflate(activity, R.layout.demand_select, null);

        select_ll_01 = (LinearLayout) view.findViewById(R.id.select_ll_01);
        select_ll_02 = (LinearLayout) view.findViewById(R.id.select_ll_02);
        select_ll_03 = (LinearLayout) view.findViewById(R.id.select_ll_03);

        select_iv01 = (ImageView) view.findViewById(R.id.select_iv01);
        select_iv02 = (ImageView) view.findViewById(R.id.select_iv02);
        select_iv03 = (ImageView) view.findViewById(R.id.select_iv03);

        colseDialog_iv = (ImageView) view.findViewById(R.id.colseDialog_iv);
        commit_tv = (TextView) view.findViewById(R.id.commit_tv);

        et = (EditText) view.findViewById(R.id.et);

        select_ll_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelect();
                selectPosition = 1;
                select_iv01.setImageResource(R.drawable.radio_select);
            }
        });

        select_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelect();
                selectPosition = 2;
                select_iv02.setImageResource(R.drawable.radio_select);
            }
        });

        select_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelect();
                selectPosition = 3;
                select_iv03.setImageResource(R.drawable.radio_select);
            }
        });

        colseDialog_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushSelect();
            }
        });

        // Tapping the text field also selects option 3, so typed text is what gets sent.
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelect();
                selectPosition = 3;
                select_iv03.setImageResource(R.drawable.radio_select);
            }
        });

        if (dialog == null) {
            dialog = new Dialog(activity);
            // requestFeature must come before setContentView, so it runs only once, when the
            // dialog is first created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }


        dialog.getWindow().setWindowAnimations(R.style.MyListAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.blank);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private Dialog dialog = null;
    private WebView webView;
    private TextView commit_tv;

    private ImageView colseDialog_iv;

    private ImageView select_iv01;
    private ImageView select_iv02;
    private ImageView select_iv03;
    private LinearLayout select_ll_01;
    private LinearLayout select_ll_02;
    private LinearLayout select_ll_03;
    private EditText et;

    private void deleteSelect() {
        select_iv01.setImageResource(R.drawable.radio_select_no);
        select_iv02.setImageResource(R.drawable.radio_select_no);
        select_iv03.setImageResource(R.drawable.radio_select_no);
    }

    /**
     * 1 and 2 send fixed texts, 3 sends the text field's contents (empty if nothing was typed).
     * Any other value leaves content unset.
     */
    private int selectPosition = 1;


    private void pushSelect() {
        DemandObject demandObject = new DemandObject();
        demandObject.document_id = this.id;
        // Needs a stored user with a numeric uid; otherwise parseInt throws NumberFormatException.
        demandObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        switch (selectPosition) {
            case 1:
                demandObject.content = "感兴趣，可能购买IP";
                break;
            case 2:
                demandObject.content = "我想浏览这条信息";
                break;
            case 3:
                demandObject.content = et.getText().toString();
                break;
        }

        HttpRequest<DemandResponseObject> httpRequest = new HttpRequest<DemandResponseObject>(activity, UrlsUtils.BASEURL + "/Api/Document/grant", demandObject, DemandResponseObject.class) {
            @Override
            public void requestSuccess(DemandResponseObject obj) {

                // Both branches close the dialog. The page's updateStatus('1') runs only on code
                // 200 and only if the dialog exists.
                if (obj.getCode() == 200) {
                    Toast.makeText(activity, "提交申请成功", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                        webView.loadUrl("javascript:updateStatus('1')");
                    }
                } else {
                    Toast.makeText(activity, "提交申请失败", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            }
        };

        httpRequest.post();
    }
}

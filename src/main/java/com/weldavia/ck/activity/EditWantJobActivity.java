/*
 * Lets the user edit two job preferences, work type and expected pay, and saves them to the
 * server. init seeds the numeric codes and their labels from the stored user, falling back to
 * full-time and 10k-15k. Each row opens a bottom dialog whose buttons set a code field and its
 * label, and the submit button posts both codes with the user's uid. On a 200 reply it sets
 * PersonalFragment_'s modify flag, broadcasts HomeActivity.MODIFYDATA and closes.
 */
package com.weldavia.ck.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.weldavia.ck.R;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.fragment.PersonalFragment_;
import com.weldavia.ck.net.res.ModifyResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 编辑求职意向
 */
@EActivity(R.layout.activity_edit_want_job)
public class EditWantJobActivity extends BaseFragmentActivity {

    @ViewById
    protected RelativeLayout wangmomey_rl,job_rl;
    @ViewById
    protected TextView wangmomey_et ,gzxz_et;
    /**
     * One builder, dialog, inflated view and window for each picker: suffix 1 is pay and suffix 2
     * is work type.
     */
    private AlertDialog.Builder builder1,builder2;
    private AlertDialog alertDialog1,alertDialog2;
    private View clickItem1,clickItem2;
    private Window window1 ,window2;
    UserService userService;
    /**
     * Work type code sent to the server: 1 full-time, 2 part-time, 3 internship and -1 any, as set
     * by the picker buttons.
     */
    private int workingType=1;
    /**
     * Pay code sent to the server: -1 negotiable, then 1 to 7 for the ranges from under 2k up to
     * over 50k; the default 4 is 10k-15k.
     */
    private int workingPay=4;

    @AfterViews
    protected void init(){
        userService=UserService.get(this);
        // Both dialog bodies are inflated once here and reused each time their dialog opens.
        clickItem1 = View.inflate(this, R.layout.dialog_release_xingchoufanwei, null);
        clickItem2= View.inflate(this, R.layout.dialog_release_zhiweiyaoqiu, null);

        // The stored code is taken only when its label string is non-empty, so the code and the
        // shown label stay paired; otherwise the default code 1 and the full-time label apply.
        if(!TextUtils.isEmpty(userService.getUser().realmGet$workingTypeStr())){
            workingType=userService.getUser().realmGet$workingType();
            gzxz_et.setText(userService.getUser().realmGet$workingTypeStr());
        }else{
            gzxz_et.setText("全职");
        }
        // Same pairing for pay: with no stored label, the default code 4 matches the 10k-15k text.
        if(!TextUtils.isEmpty(userService.getUser().realmGet$workingPayStr())){
            workingPay=userService.getUser().realmGet$workingPay();
            wangmomey_et.setText(userService.getUser().realmGet$workingPayStr());
        }else {
            wangmomey_et.setText("10k-15k");
        }
    }

    @Click(R.id.backs_iv)
    protected void backs_iv(){
        finish();
    }

    @Click(R.id.commits_tv)
    protected void commits_tv(){
      modifyUserData();
    }

    //工作性质dialog
    @Click(R.id.job_rl)
    protected void job_rl(View view){
        // The dialog is built on the first click and only shown again afterwards; its background
        // is replaced with an empty BitmapDrawable and it is pinned to the bottom of the screen.
        if (alertDialog2 == null) {
            builder2 = new AlertDialog.Builder(this);
            alertDialog2 = builder2.setView(clickItem2).create();
            window2 = alertDialog2.getWindow();
            alertDialog2.getWindow().setBackgroundDrawable(new BitmapDrawable());
            alertDialog2.getWindow().setWindowAnimations(R.style.MyListAnimation);
            alertDialog2.show();
            window2.setGravity(Gravity.BOTTOM);
        } else {
            alertDialog2.show();
        }
        // Listeners are assigned again on every click, and setOnClickListener replaces the earlier
        // one, so each button keeps a single handler.
        clickItem2.findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
            }
        });

        clickItem2.findViewById(R.id.one_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                // Code and label are set together; only the code is sent on submit, and the label
                // is for display.
                workingType=2;
                gzxz_et.setText("兼职");
            }
        });
        clickItem2.findViewById(R.id.two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                workingType=1;
                gzxz_et.setText("全职");
            }
        });
        clickItem2.findViewById(R.id.three_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                workingType=-1;
                gzxz_et.setText("不限");
            }
        });
        clickItem2.findViewById(R.id.four_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null) {
                    alertDialog2.dismiss();
                }
                workingType=3;
                gzxz_et.setText("实习");
            }
        });

    }

  //期望薪资dialog
    @Click(R.id.wangmomey_rl)
    protected void wangmomey_rl(View view){
        // Mirrors the work type dialog: built once, shown at the bottom and reused on later
        // clicks.
        if (alertDialog1 == null) {
            builder1 = new AlertDialog.Builder(this);
            alertDialog1 = builder1.setView(clickItem1).create();
            window1 = alertDialog1.getWindow();
            alertDialog1.getWindow().setBackgroundDrawable(new BitmapDrawable());
            alertDialog1.getWindow().setWindowAnimations(R.style.MyListAnimation);
            alertDialog1.show();
            window1.setGravity(Gravity.BOTTOM);
        } else {
            alertDialog1.show();
        }
        clickItem1.findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
            }
        });

        clickItem1.findViewById(R.id.one_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                // Negotiable pay uses -1 rather than a range index.
                workingPay=-1;
                wangmomey_et.setText("面议");
            }
        });
        clickItem1.findViewById(R.id.two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                workingPay=1;
                wangmomey_et.setText("2k以下");
            }
        });
        clickItem1.findViewById(R.id.three_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                workingPay=2;
                wangmomey_et.setText("2k-5k");
            }
        });
        clickItem1.findViewById(R.id.four_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                workingPay=3;
                wangmomey_et.setText("5k-10k");
            }
        });
        clickItem1.findViewById(R.id.five_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                workingPay=4;
                wangmomey_et.setText("10k-15k");
            }
        });
        clickItem1.findViewById(R.id.six_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                workingPay=5;
                wangmomey_et.setText("15k-25k");
            }
        });
        clickItem1.findViewById(R.id.seven_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                workingPay=6;
                wangmomey_et.setText("25k-50k");
            }
        });
        clickItem1.findViewById(R.id.eight_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                }
                workingPay=7;
                wangmomey_et.setText("50k以上");
            }
        });
    }

    //网络请求
    private void modifyUserData() {
        // Any exception thrown while building or sending the request is caught by the outer catch
        // and dropped, with no toast.
        try {
            // Creates a new client for each request; false leaves the library's
            // NoHttpResponseException workaround off, and 80 and 443 are the HTTP and HTTPS ports.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            RequestParams params = new RequestParams();
            // Sends the stored uid plus the two codes currently held in the fields, whether or not
            // the user changed them.
            params.put("uid", userService.getUser().realmGet$uid());
            params.put("workingType",workingType);
            params.put("workingPay",workingPay);

            // The loading dialog opened here is closed at the start of both onFailure and
            // onSuccess.
            LoadingDialog.loadingDialog(this);
            client.post(UrlsUtils.BASEURL + "/Home/Userapi/edit", params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    //网络异常更新失败
                    LoadingDialog.cancelLoadingDialog();
                    // Reached on network errors and non-2xx statuses; the user's choices stay on
                    // screen so they can submit again.
                    Toast.makeText(EditWantJobActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LoadingDialog.cancelLoadingDialog();
                    try {
                        String res = null;
                        // The body is decoded as UTF-8 before fastjson maps it onto
                        // ModifyResponseObject.
                        res = new String(responseBody, "UTF-8");
                        Log.e("AAAAAAAAA", "" + res);
                        ModifyResponseObject modifyResponseObject= JSON.parseObject(res,ModifyResponseObject.class);
                        // On code 200, sets PersonalFragment_.ismodify_informaition and sends a
                        // MODIFYDATA broadcast before this screen finishes; any other code shows
                        // the server's data text as a toast.
                        if(modifyResponseObject.getCode()==200){
                            Toast.makeText(EditWantJobActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                            PersonalFragment_.ismodify_informaition=true;
                            Intent intent=new Intent();
                            intent.setAction(HomeActivity.MODIFYDATA);
                            sendBroadcast(intent);
                            finish();
                        }else{
                            Toast.makeText(EditWantJobActivity.this,modifyResponseObject.getData(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support, so this branch is
                        // not expected to run.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {}

    }

}

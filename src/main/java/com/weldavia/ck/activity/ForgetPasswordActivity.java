/*
 * Resets a forgotten password in two server steps: request an SMS code for the phone number, then
 * post the phone, code and encoded new password. Text watchers on all four fields keep the "get
 * code" view and the submit button enabled only while their inputs look valid. A 60-second
 * countdown blocks repeat code requests and starts only after the SMS request succeeds. A 200
 * response to the reset closes the screen. Other codes show the server's data as a toast.
 */
package com.weldavia.ck.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.ForgetPwdObject;
import com.weldavia.ck.net.req.SmsSendObject;
import com.weldavia.ck.net.res.SmsResponseObject;
import com.weldavia.ck.utils.TimeCount;
import com.weldavia.ck.utils.Tools;
import com.weldavia.ck.utils.UrlsUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseFragmentActivity implements TextWatcher {

    @ViewById
    protected Button btn_login;
    @ViewById
    protected EditText two_et_password;
    @ViewById
    protected EditText et_password;
    @ViewById
    protected TextView time;
    @ViewById
    protected EditText yanzhengma_et;
    @ViewById
    protected EditText et_userphone;
    @ViewById
    protected LinearLayout title_ll;
    /**
     * Created in addInit; cancelled in onDestroy, so it must stay non-null only for the lifetime
     * of this screen.
     */
    private TimeCount timer = null;
    /**
     * Holds the encoded form of the most recent password sent. It is written only by
     * resetPassword.
     */
    private String encodedPassword;

    @AfterViews
    protected void init() {
        addInit();

    }

    private void addInit() {
        // Alpha 76 of 255 is about 30% opacity; together with setEnabled(false) it marks a control
        // as unavailable until its inputs are valid.
        time.getBackground().setAlpha(76);
        time.setEnabled(false);
        btn_login.setEnabled(false);
        btn_login.getBackground().setAlpha(76);
        // Set up with 60000 ms and 1000 ms and this screen's listener, so onTick can show
        // remaining whole seconds and onFinish can re-enable the code request.
        timer = new TimeCount(60000, 1000, new MyTimeCountListen());
        // Phone edits need their own watcher because they also toggle the "get code" view, as well
        // as rechecking the submit button.
        et_userphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (Tools.verifyMobileNum(et_userphone.getText().toString().trim())) {
                    time.getBackground().setAlpha(255);
                    time.setEnabled(true);
                } else {
                    time.getBackground().setAlpha(76);
                    time.setEnabled(false);
                }
                updateSubmitButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The activity itself watches the other three fields; editing any of them only rechecks
        // the submit button.
        yanzhengma_et.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        two_et_password.addTextChangedListener(this);

    }

    @Click(R.id.title_ll)
    protected void title_ll() {
        finish();
    }

    /**
     * Cancels the countdown before teardown so its listener stops touching the time view of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The time view is enabled only for a phone that passes verifyMobileNum and is disabled on
     * every tick, so a click requests a code for the number now entered.
     */
    @Click(R.id.time)
    protected void getTime() {
        getSmsSend(et_userphone.getText().toString().trim());

    }

    @Click(R.id.btn_login)
    protected void btn_login() {
        // Both passwords are compared after trimming, so "abc123 " and "abc123" count as equal,
        // and the trimmed value is what gets sent.
        if (et_password.getText().toString().trim().equals(two_et_password.getText().toString().trim())) {
            resetPassword(et_userphone.getText().toString().trim(), et_password.getText().toString().trim(), yanzhengma_et.getText().toString().trim());
        } else {
            Toast.makeText(this, "密码确认有误", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Drives the "get code" view from the countdown: disabled with a seconds label while running,
     * then restored according to the phone number.
     */
    private class MyTimeCountListen implements TimeCount.TimeCountInterface {

        @Override
        public void onFinish() {
            // Re-checks the phone instead of re-enabling outright, since the number may have been
            // edited during the countdown.
            if (Tools.verifyMobileNum(et_userphone.getText().toString().trim())) {
                time.getBackground().setAlpha(255);
                time.setEnabled(true);
            } else {
                time.getBackground().setAlpha(76);
                time.setEnabled(false);
            }
            time.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            time.getBackground().setAlpha(76);
            time.setEnabled(false);
            // Integer division drops the fraction, e.g. 59400 ms remaining becomes "59s".
            time.setText((millisUntilFinished / 1000) + "s");
        }
    }


    private void getSmsSend(String mobile) {

        SmsSendObject send = new SmsSendObject();
        // The "forgot" type marks the code request as being for a password reset, not another SMS
        // flow.
        send.type = "forgot";
        send.mobile = mobile;
        HttpRequest<SmsResponseObject> httpRequest = new HttpRequest<SmsResponseObject>(ForgetPasswordActivity.this, UrlsUtils.BASEURL + "/Api/Sms/send", send, SmsResponseObject.class) {

            @Override
            public void requestSuccess(SmsResponseObject obj) {
                Log.e("jkjkjkjhg", obj.toString());
                // The countdown starts only on a 200 code, so a refused request leaves the view
                // clickable for a retry.
                if (obj.getCode() == 200) {
                    timer.start();
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, obj.getData().toString(), Toast.LENGTH_SHORT).show();

                }
            }
        };
        httpRequest.get();
    }

    private void resetPassword(String mobile, String password, String code) {
        try {
            // The password passes through Tools.encode with the key shown before sending; if it
            // throws, the catch below logs it and no request is made.
            encodedPassword = Tools.encode("12345678", password);

            ForgetPwdObject forgetPwdObject = new ForgetPwdObject();
            forgetPwdObject.mobile = mobile;
            forgetPwdObject.password = encodedPassword;
            forgetPwdObject.code = code;

            Log.e("111222", "phone" + mobile);

            HttpRequest<SmsResponseObject> httpRequest = new HttpRequest<SmsResponseObject>(ForgetPasswordActivity.this,
                    UrlsUtils.BASEURL + "/Home/Userapi/forgot", forgetPwdObject, SmsResponseObject.class) {

                @Override
                public void requestSuccess(SmsResponseObject obj) {

                    Log.e("kjhfrtyuio", obj.toString());
                    // On a 200 code the activity finishes after the toast. Any other code keeps
                    // the form open with the server's data as the message.
                    if (obj.getCode() == 200) {
                        Toast.makeText(ForgetPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                        ForgetPasswordActivity.this.finish();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, obj.getData().toString(), Toast.LENGTH_SHORT).show();
                    }

                }
            };
            httpRequest.post();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Enables submit only when the trimmed phone passes verifyMobileNum, the trimmed code is
     * exactly 6 characters, and both passwords are 6 to 30 characters long, untrimmed. For
     * example, code "12345" or password "abc12" (5 characters) keeps it disabled. Equality of the
     * passwords is checked later, on click.
     */
    private void updateSubmitButton() {


        if (Tools.verifyMobileNum(et_userphone.getText().toString().trim())
                && yanzhengma_et.getText().toString().trim().length() == 6
                && et_password.getText().length() <= 30
                && et_password.getText().length() >= 6
                && two_et_password.getText().length() <= 30
                && two_et_password.getText().length() >= 6) {

            btn_login.setEnabled(true);
            //修改按钮透明度
            btn_login.getBackground().setAlpha(255);

        } else {
            btn_login.setEnabled(false);
            //修改按钮透明度
            btn_login.getBackground().setAlpha(76);
        }


    }
}

/*
 * Registers an account by mobile number using two HTTP calls, one to request an SMS code and one
 * to submit the registration. A watcher on the phone field enables the code button, and the
 * activity itself watches all four inputs to enable the submit button. A successful code request
 * starts a 60-second TimeCount whose listener keeps the code button disabled while it ticks and
 * checks the number again when it ends. Registration is only sent if both password fields match
 * after trimming. On success it shows a toast and closes; any other response code shows the
 * server's data as a toast.
 */
package com.weldavia.ck.activity;

import android.content.Intent;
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
import com.weldavia.ck.net.req.RegistersObject;
import com.weldavia.ck.net.req.SmsSendObject;
import com.weldavia.ck.net.res.SmsResponseObject;
import com.weldavia.ck.utils.TimeCount;
import com.weldavia.ck.utils.Tools;
import com.weldavia.ck.utils.UrlsUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseFragmentActivity implements TextWatcher {

    @ViewById
    protected LinearLayout title_ll;
    @ViewById
    protected TextView hiti_text;
    @ViewById
    protected EditText et_userphone;
    @ViewById
    protected EditText yanzhengma_et;
    @ViewById
    protected TextView time;
    @ViewById
    protected EditText et_password;
    @ViewById
    protected EditText two_et_password;
    @ViewById
    protected Button btn_login;

    private TimeCount timer = null;// 倒计时
    private String encodedPassword;

    @AfterViews
    protected void init() {
        addInit();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the countdown listener from updating views after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void addInit() {
        // Both buttons start disabled and drawn at alpha 76 of 255, about 30% opacity; enabling
        // them restores 255.
        time.getBackground().setAlpha(76);
        time.setEnabled(false);
        btn_login.setEnabled(false);
        btn_login.getBackground().setAlpha(76);


        // Counts 60000 ms in 1000 ms steps; the same timer object is reused for every code
        // request.
        timer = new TimeCount(60000, 1000, new MyTimeCountListen());
        // This anonymous watcher only controls the code button; the submit button is controlled by
        // the activity's own watcher, added below.
        et_userphone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int startIndex, int before, int count) {
                if (Tools.verifyMobileNum(et_userphone.getText().toString().trim())) {
                    time.getBackground().setAlpha(255);
                    time.setEnabled(true);
                } else {
                    time.getBackground().setAlpha(76);
                    time.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The phone field carries two watchers, this one for the submit button and the one above
        // for the code button.
        et_userphone.addTextChangedListener(this);
        yanzhengma_et.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        two_et_password.addTextChangedListener(this);
    }

//    返回按钮
    @Click(R.id.title_ll)
    protected void title_ll() {
        finish();
    }

    // 跳转到隐私政策界面
    @Click(R.id.hiti_text)
    protected void hiti_text() {
        Intent intent = new Intent(RegisterActivity.this, YinSiXieYiActivity_.class);
        startActivity(intent);
    }

    // 获取手机验证码
    @Click(R.id.time)
    protected void getTime() {
        // The button is only enabled when Tools.verifyMobileNum accepted this same trimmed text at
        // the last change or at countdown end.
        getSmsSend(et_userphone.getText().toString().trim());
    }

    // 注册
    @Click(R.id.btn_login)
    protected void btn_login() {
        // Equality is checked on trimmed text, while the 6 to 30 length check in
        // updateSubmitButton counts untrimmed characters.
        if (et_password.getText().toString().trim().equals(two_et_password.getText().toString().trim())) {
            pushRegister(et_userphone.getText().toString().trim(), et_password.getText().toString().trim(), yanzhengma_et.getText().toString().trim());

        } else {
            Toast.makeText(this, "密码确认有误", Toast.LENGTH_SHORT).show();
        }
    }

    // 获取验证码接口
    private void getSmsSend(final String phone) {
        SmsSendObject smsSendObject = new SmsSendObject();
        smsSendObject.type = "reg";
        smsSendObject.mobile = phone;
        HttpRequest<SmsResponseObject> httpRequest = new HttpRequest<SmsResponseObject>(this,
                UrlsUtils.BASEURL + "/Api/Sms/send", smsSendObject, SmsResponseObject.class) {
            @Override
            public void requestSuccess(SmsResponseObject object) {
                Log.e("jkjkjkjhg", object.toString());
                // Only code 200 starts the countdown; on other codes the timer stays idle, so the
                // button remains usable for a retry.
                if (object.getCode() == 200) {
                    timer.start();
                } else {
                    Toast.makeText(RegisterActivity.this, object.getData().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        httpRequest.get();
    }

    // 注册接口
    private void pushRegister(final String phone, String password, final String code) {
        try {

            // The password goes through Tools.encode with a fixed key string, and only the encoded
            // value is placed in the request.
            encodedPassword = Tools.encode("12345678", password);

            RegistersObject registersObject = new RegistersObject();
            registersObject.type = "mobile";
            registersObject.mobile = phone;
            registersObject.password = encodedPassword;
            registersObject.code = code;

            Log.e("111222", "phone" + phone + "code" + code);

            HttpRequest<SmsResponseObject> httpRequest = new HttpRequest<SmsResponseObject>(this,
                    UrlsUtils.BASEURL + "/Home/Userapi/register", registersObject, SmsResponseObject.class) {
                @Override
                public void requestSuccess(SmsResponseObject object) {
                    Log.e("kjhfrtyuio", object.toString());
                    // On 200 the screen closes; on any other code it stays open so the user can
                    // correct the input.
                    if (object.getCode() == 200) {
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        RegisterActivity.this.finish();
                    } else {
                        Toast.makeText(RegisterActivity.this, object.getData().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            httpRequest.post();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives the code button's label and enabled state while the countdown runs.
     */
    private class MyTimeCountListen implements TimeCount.TimeCountInterface {
        @Override
        public void onTick(long millisUntilFinished) {
            time.getBackground().setAlpha(76);
            time.setEnabled(false);
            // Integer division of the remaining time, e.g. 42000 ms remaining becomes "42s".
            time.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-checks the number instead of simply re-enabling, because the phone text may have
            // been edited during the countdown.
            if (Tools.verifyMobileNum(et_userphone.getText().toString().trim())) {
                time.getBackground().setAlpha(255);
                time.setEnabled(true);
            } else {
                time.getBackground().setAlpha(76);
                time.setEnabled(false);
            }
            time.setText("获取验证码");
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

    private void updateSubmitButton() {
        // Enabled only when the phone is valid, the trimmed code is exactly 6 characters, and both
        // password fields are 6 to 30 characters long. For example, a 5-character second password
        // keeps it disabled. Whether the passwords match is checked on click, not here.
        if (Tools.verifyMobileNum(et_userphone.getText().toString().trim()) && yanzhengma_et.getText().toString().trim().length() == 6 && et_password.getText().length() <= 30 && et_password.getText().length() >= 6 && two_et_password.getText().length() <= 30 && two_et_password.getText().length() >= 6) {
            btn_login.setEnabled(true);
            btn_login.getBackground().setAlpha(255);
        } else {
            btn_login.setEnabled(false);
            btn_login.getBackground().setAlpha(76);
        }
    }
}

/*
 * Login screen that offers phone-number-and-password login and third-party login through ShareSDK
 * (Sina Weibo, QQ, WeChat). Both paths post to the server and store the returned user with
 * UserService.loginSuccess. They then broadcast LoginActivity.kLoginSuccess, may flag the personal
 * page for modification, and finish the activity with result code 11. Right after the user is
 * stored, getUserData fetches the full profile into the stored record; getToken then connects to
 * RongIM with a fetched token, and JPush receives the uid as its alias. The login button stays
 * disabled until allEditTextListen sees a valid mobile number and a password of 6 to 30
 * characters.
 */
package com.weldavia.ck.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.weldavia.ck.R;
import com.weldavia.ck.activity.ForgetPasswordActivity_;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity;
import com.weldavia.ck.activity.RegisterActivity_;
import com.weldavia.ck.application.MyApplication;
import com.weldavia.ck.db.entity.User;
import com.weldavia.ck.db.service.Service;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.req.LoginNewObject;
import com.weldavia.ck.net.req.LoginObject;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.net.res.LoginNewResponseObject;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.tool.MReceiveUnreadCountChangedListener;
import com.weldavia.ck.utils.Tools;
import com.weldavia.ck.utils.UrlsUtils;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_logins)
public class LoginFragment extends Fragment implements RongIM.UserInfoProvider {

    /**
     * Holds the encoded form of the last password that toLogin sent.
     */
    private String encodedPassword;

    @Click(R.id.cancel)
    protected void cancel() {
        getActivity().finish();
    }

    @Click(R.id.sinaLayout)
    protected void sinaAuth() {
        // The strings passed to auth are ShareSDK platform names.
        auth("SinaWeibo");
    }

    @Click(R.id.qqLayout)
    protected void qqAuth() {
        auth("QQ");

    }

    @Click(R.id.weixinLayout)
    protected void weixinAuth() {
        auth("Wechat");
    }

    @Click(R.id.phone_register_ll)
    protected void phone_register_ll() {
        Intent intent = new Intent(getActivity(), RegisterActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_forgetpassword)
    protected void tv_forgetpassword() {
        Intent intent = new Intent(getActivity(), ForgetPasswordActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.btn_login)
    protected void btn_login() {
        // Both values are trimmed before they are sent.
        toLogin(et_username.getText().toString().trim(), et_password.getText().toString().trim());
    }

    @ViewById
    protected EditText et_username, et_password;
    @ViewById
    protected Button btn_login;

    @AfterViews
    protected void init() {
        // The button starts disabled at alpha 76 of 255 (about 30%), the same disabled look that
        // allEditTextListen applies.
        btn_login.getBackground().setAlpha(76);
        btn_login.setEnabled(false);
        // Both fields re-run the same check on every change. The button therefore reflects the
        // edited field checked against the other field's current text.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                allEditTextListen();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                allEditTextListen();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void toLogin(String username, String password) {
        try {
            // The password reaches the server only in the form returned by Tools.encode. An
            // exception from encoding or request setup is caught below and only printed, so no
            // message is shown to the user.
            encodedPassword = Tools.encode("12345678", password);
            LoginNewObject loginNewObject = new LoginNewObject();

            loginNewObject.type = "mobile";
            loginNewObject.username = username;
            loginNewObject.password = encodedPassword;
            com.weldavia.ck.net.HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/login", loginNewObject, String.class) {

                @Override
                public void requestSuccess(String obj) {

                    Log.e("LNBHY", obj.toString());
                    // Success is recognised only when the raw body begins with exactly
                    // {"code":200, and only then is it parsed into LoginNewResponseObject. Any
                    // other body, including a 200 written with different spacing or key order,
                    // shows the wrong-password toast.
                    if (obj.toString().startsWith("{\"code\":200,")) {
                        LoginNewResponseObject loginNewResponseObject = JSON.parseObject(obj.toString(), LoginNewResponseObject.class);

                        // The user must be stored before getUserData runs, because getUserData
                        // reads the uid back from UserService.
                        UserService.get(getActivity()).loginSuccess(loginNewResponseObject);
                        getUserData();

                        Intent intent = new Intent();
                        intent.setAction(LoginActivity.kLoginSuccess);
                        getActivity().sendBroadcast(intent);

                        // When PersonalFragment.isLog is set, all five ismodify flags are raised
                        // before HomeActivity.MODIFYDATA is broadcast, so any receiver already
                        // sees them set.
                        if (PersonalFragment.isLog) {
                            PersonalFragment_.ismodify_job = true;
                            PersonalFragment_.ismodify_pro = true;
                            PersonalFragment_.ismodify_tag = true;
                            PersonalFragment_.ismodify_edu = true;
                            PersonalFragment_.ismodify_informaition = true;

                            Intent modifyDataIntent = new Intent();
                            modifyDataIntent.setAction(HomeActivity.MODIFYDATA);
                            getActivity().sendBroadcast(modifyDataIntent);
                        }
                        Intent result = new Intent();
                        // Result code 11 is set only on a successful login. The activity finishes
                        // while getUserData's request may still be running.
                        getActivity().setResult(11, result);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "密码错误或手机号不存在", Toast.LENGTH_SHORT).show();
                    }

                }


            };

            httpRequest.post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断输入框是否达到标准
    private void allEditTextListen() {

        // The button is enabled only when Tools.verifyMobileNum accepts the trimmed username and
        // the password is 6 to 30 characters inclusive. For example, 5 characters keeps the button
        // disabled and 6 enables it. Alpha becomes 255 when enabled and 76 when disabled.
        if (Tools.verifyMobileNum(et_username.getText().toString().trim())
                && et_password.getText().length() <= 30 && et_password.getText().length() >= 6) {
            btn_login.setEnabled(true);
            btn_login.getBackground().setAlpha(255);
        } else {
            btn_login.setEnabled(false);
            btn_login.getBackground().setAlpha(76);
        }

    }

    /**
     * Loading dialog for third-party authorisation. It is kept in a field so onResume can close
     * it.
     */
    AlertDialog dialog;

    private void auth(String name) {
        // The user cannot dismiss this dialog. Each of the three listener callbacks closes it.
        dialog = LoadingDialog.showLoading(getActivity());
        dialog.setCancelable(false);
        Platform plat = ShareSDK.getPlatform(name);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                dialog.dismiss();
                loadingRequest(platform.getDb());
                Log.e("AAAAA", "EEEE");


            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                dialog.dismiss();
                authError(platform, throwable);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dialog.dismiss();
                authCanceled(platform);
                Log.e("AAAAAA", "EEEEEE");
            }
        });
        // Starts ShareSDK authorisation. The outcome arrives in one of the three listener methods
        // above.
        plat.authorize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the authorisation dialog if it is still showing when the fragment resumes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void authError(Platform platform, Throwable throwable) {
        Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
    }

    private void authCanceled(Platform platform) {
        Toast.makeText(getActivity(), "用户取消授权", Toast.LENGTH_SHORT).show();
    }

    @UiThread
    protected void loadingRequest(PlatformDb db) {
        LoginObject loginObject = LoginObject.from(db);
        HttpRequest<LoginNewResponseObject> request = new HttpRequest<LoginNewResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/register",
                loginObject, LoginNewResponseObject.class) {
            @Override
            public void requestSuccess(LoginNewResponseObject obj) {
                UserService.get(getActivity()).loginSuccess(obj);
                getUserData();
                Intent intent = new Intent();
                intent.setAction(LoginActivity.kLoginSuccess);
                getActivity().sendBroadcast(intent);
                if (PersonalFragment.isLog) {
                    PersonalFragment_.ismodify_job = true;
                    PersonalFragment_.ismodify_pro = true;
                    PersonalFragment_.ismodify_tag = true;
                    PersonalFragment_.ismodify_edu = true;
                    PersonalFragment_.ismodify_informaition = true;

                    Intent modifyDataIntent = new Intent();
                    modifyDataIntent.setAction(HomeActivity.MODIFYDATA);
                    getActivity().sendBroadcast(modifyDataIntent);
                }
                Intent result = new Intent();
                getActivity().setResult(11, result);
                getActivity().finish();
            }

        };
        request.post();
    }

    private void setUseInfo() {

        Log.e("dlkkdl", UserService.getUser(getActivity()).realmGet$icon());
        RongIM.setUserInfoProvider(this, true); //设置用户信息提供者。

    }

    @Override
    public UserInfo getUserInfo(String userId) {
        User user = UserService.getUser(getActivity());
        return new UserInfo(user.realmGet$uid(), //用户 Id
                user.realmGet$username(), //用户名称
                Uri.parse(user.realmGet$icon())
        ); //用户头像
    }

    /**
     * Uses the stored user's uid for both uid and viewer_uid, so this must run after loginSuccess
     * has stored the user.
     */
    private void getUserData() {
        final UserService userService = new UserService(getActivity());
        // This user object is captured now and modified later inside userService.update.
        final User user = userService.getUser();
        UserObect userObect = new UserObect();
        userObect.uid = userService.getUser().realmGet$uid();
        userObect.viewer_uid = userService.getUser().realmGet$uid();
        HttpRequest<UserResponseObject> httpRequest = new HttpRequest<UserResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/info", userObect, UserResponseObject.class) {
            @Override
            public void requestSuccess(final UserResponseObject obj) {

                Log.e("sfafadddddddddd", obj.toString());
                // Copies fifteen profile fields from the response onto the stored user inside the
                // update callback.
                userService.update(new Service.UpdateInterface() {
                    @Override
                    public void update() {
                        user.realmSet$job(obj.getData().getJob());
                        user.realmSet$icon(obj.getData().getIcon());
                        user.realmSet$introduce(obj.getData().getIntroduce());
                        user.realmSet$username(obj.getData().getNickname());
                        user.realmSet$email(obj.getData().getEmail());
                        user.realmSet$mobile(obj.getData().getMobile());
                        user.realmSet$company(obj.getData().getCompany());
                        user.realmSet$province(obj.getData().getProvince());
                        user.realmSet$city(obj.getData().getCity());
                        user.realmSet$address(obj.getData().getAddress());
                        user.realmSet$showMobile(obj.getData().getShowMobile());
                        user.realmSet$provinceName(obj.getData().getProvinceName());
                        user.realmSet$cityName(obj.getData().getCityName());
                        user.realmSet$workingType(obj.getData().getWorkingType());
                        user.realmSet$workingPay(obj.getData().getWorkingPay());
                    }
                });

                // Runs only after the profile is saved: connects to RongIM and registers the uid
                // as the JPush alias. Both use the application context rather than the activity,
                // which may already be finished by then.
                getToken();
                JPushInterface.setAlias(MyApplication.getGlobalContext(), userService.getUser().realmGet$uid() + "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.e("1QWEREDSD2423", s + "");
                    }
                });
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.post();
    }

    private void getToken() {

        GetTokensObject getTokensObject = new GetTokensObject();
        // The uid is stored as a string and parsed here, so a non-numeric uid throws.
        getTokensObject.uid = Integer.parseInt(UserService.getUser(MyApplication.getGlobalContext()).realmGet$uid());


        HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(MyApplication.getGlobalContext(), UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(final GetTokensResponseObject obj) {

                Log.e("TOKEN", obj.toString());
                // The code is compared as the string "200". Any other code leaves the token
                // unchanged and skips the connection.
                if (obj.getCode().equals("200")) {
                    // The token is kept in the static field HomeActivity_.token. It is cleared to
                    // null if RongIM rejects it or the connection fails.
                    HomeActivity_.token = obj.getData().getToken();
                    RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            HomeActivity_.token = null;
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("ppppppkkk", "链接融云成功");
                            // Once connected, unread counts for private conversations go to
                            // MReceiveUnreadCountChangedListener.
                            if (RongIM.getInstance() != null)
                                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MReceiveUnreadCountChangedListener()
                                        , Conversation.ConversationType.PRIVATE);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            HomeActivity_.token = null;
                        }
                    });

                }
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }
}

/*
 * Edits the user's profile. onCreateView gets the UserService and inflates the layout, and
 * initView copies the stored icon, name, job and introduction into the form. selectIcon and
 * onActivityResult let the user pick a new image, which is saved to a file. commitData checks the
 * fields and posts them, with the icon file if one was saved, to the user edit endpoint. A
 * successful reply sets the personal page's flag, broadcasts MODIFYDATA and closes the screen.
 */
package com.weldavia.ck.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weldavia.ck.R;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.net.res.ModifyResponseObject;
import com.weldavia.ck.utils.PhotoSaveUtil;
import com.weldavia.ck.utils.UrlsUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 旧版个人资料编辑（头像、昵称、职位、简介），EditorPersonalInformationFragment 的前身
 */
@EFragment
public class InformationFragment extends Fragment {
    private View view;

    @ViewById protected LinearLayout information_title_ll;
    @ViewById protected ImageView back_iv;
    @ViewById protected TextView commit_tv;
    @ViewById protected RoundedImageView user_icon_iv;
    @ViewById protected EditText usename_et;
    @ViewById protected EditText usejob_et;
    @ViewById protected EditText introduction_et;

    UserService userService;
    String iconPath;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // userService is set here because initView reads it, and initView runs only after the
        // views from this inflated layout have been bound.
        userService = UserService.get(getActivity());
        view = inflater.inflate(R.layout.fragment_information, container, false);
        return view;
    }

    @AfterViews
    protected void initView() {
        // Without a stored icon, the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(userService.getUser().realmGet$icon())) {
            Picasso.with(getActivity()).load(userService.getUser().realmGet$icon()).placeholder(R.drawable.home_login_icon).into(user_icon_iv);
        }
        usename_et.setText(userService.getUser().realmGet$username());
        usejob_et.setText(userService.getUser().realmGet$job());
        introduction_et.setText(userService.getUser().realmGet$introduce());
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }

    @Click(R.id.introduction_et)
    protected void modifyintroduction(View view) {
        // Each tap moves the cursor to the end of the text, so typing continues after the existing
        // introduction.
        introduction_et.setSelection(introduction_et.getText().length());
    }

    @Click(R.id.user_icon_iv)
    protected void selectIcon(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");//选择图片
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the value onActivityResult checks before handling the picked image.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored, and any earlier iconPath stays in
        // place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Bitmap bitmap = PhotoSaveUtil.getCorrectlyOrientedImage(getActivity(), data.getData());
                user_icon_iv.setImageBitmap(bitmap);
                // commitData uploads the file at this path. If loading or saving throws, iconPath
                // keeps its earlier value, so no new icon is sent.
                iconPath = PhotoSaveUtil.save(bitmap, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Click(R.id.commit_tv)
    protected void commitData(View view) {
        String userName = usename_et.getText().toString().trim();
        String position = usejob_et.getText().toString().trim();
        String introduce = introduction_et.getText().toString().trim();
        // Lengths count characters after trimming: a one-letter name or a 21-character name is
        // refused with a toast and nothing is sent. The introduction is not checked and may be
        // empty.
        if (userName.length() < 2 || userName.length() > 20) {
            Toast.makeText(getActivity(), "请输入2~20字的用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (position.length() < 2 || position.length() > 10) {
            Toast.makeText(getActivity(), "请输入2~10字的职位名称", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient(false, 80, 443);
        RequestParams param = new RequestParams();
        // The icon is attached only when a new image was saved; if its file cannot be opened, the
        // profile is still sent without it.
        if (!TextUtils.isEmpty(iconPath)) {
            try {
                param.put("icon", new File(iconPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        param.put("uid", userService.getUser().realmGet$uid());
        param.put("nickname", userName);
        param.put("job", position);
        param.put("introduce", introduce);
        // Both callbacks close this dialog through cancelLoadingDialog, because neither keeps a
        // reference to it.
        LoadingDialog.loadingDialog(getActivity());
        mAsyncHttpClient.post(UrlsUtils.BASEURL + "/Home/Userapi/edit", param, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LoadingDialog.cancelLoadingDialog();
                Toast.makeText(getActivity(), "更新失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LoadingDialog.cancelLoadingDialog();
                try {
                    // The reply body is decoded as UTF-8 and mapped onto ModifyResponseObject by
                    // fastjson; code 200 means the update succeeded.
                    ModifyResponseObject modifyResponseObject = JSON.parseObject(new String(responseBody, "UTF-8"), ModifyResponseObject.class);
                    if (modifyResponseObject.getCode() == 200) {
                        Toast.makeText(getActivity(), "更新成功", Toast.LENGTH_SHORT).show();
                        // The static flag on PersonalFragment_ and the MODIFYDATA broadcast are
                        // set before finish; they are how this screen reports the change to other
                        // screens.
                        PersonalFragment_.ismodify_informaition = true;
                        Intent intent = new Intent();
                        intent.setAction(HomeActivity.MODIFYDATA);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    } else {
                        // Any other code shows the reply's data field as the message and keeps the
                        // form open for another try.
                        Toast.makeText(getActivity(), modifyResponseObject.getData(), Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

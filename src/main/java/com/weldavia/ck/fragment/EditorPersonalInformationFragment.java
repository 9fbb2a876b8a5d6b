/*
 * Profile-editing screen that fills its fields from the stored user, validates the edits and posts
 * them as a multipart form. AndroidAnnotations binds the @ViewById views and @Click handlers in
 * the generated EditorPersonalInformationFragment_, and initView depends on the userService that
 * onCreateView sets. selectProvince and selectCity are shared by initView, the region picker
 * callback, check and modifyUserData; iconPath is set only after a picked image is saved. On a 200
 * response it sets a static flag on PersonalFragment_, broadcasts HomeActivity.MODIFYDATA and
 * finishes the activity.
 */
package com.weldavia.ck.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.weldavia.ck.R;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.data.RegionManager;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.fragment.dialog.RegionPickerDialogFragment;
import com.weldavia.ck.fragment.dialog.RegionPickerDialogFragment_;
import com.weldavia.ck.net.res.ModifyResponseObject;
import com.weldavia.ck.utils.PhotoSaveUtil;
import com.weldavia.ck.utils.Tools;
import com.weldavia.ck.utils.UrlsUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
 public class EditorPersonalInformationFragment extends Fragment {
    private View view;

    @ViewById protected LinearLayout information_title_ll;
    @ViewById protected ImageView back_iv;
    @ViewById protected ImageView icon_et;
    @ViewById protected EditText usename_et;
    @ViewById protected EditText phone_et;
    @ViewById protected EditText job_et;
    @ViewById protected EditText email_et;
    @ViewById protected EditText company_et;
    @ViewById protected EditText detailAddress_et;
    @ViewById protected TextView gongzuodiqu_et;

    UserService userService;

    /**
     * Returns the generated subclass, because only that class wires up the annotated views and
     * click handlers.
     */
    public static EditorPersonalInformationFragment_ getInstance() {
        EditorPersonalInformationFragment_ editorPersonalInformationFragment = new  EditorPersonalInformationFragment_();
        new Bundle();
        return editorPersonalInformationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before the @AfterViews method initView runs, since that method reads the
        // stored user through it.
        userService = UserService.get(getActivity());
        view = inflater.inflate(R.layout.fragment_editor_personal_information, container, false);
        return view;
    }

    @Click(R.id.back_iv)
    protected void back(View view){
        getActivity().finish();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(information_title_ll!=null){
            // An alpha of 247 out of 255 leaves the title bar background slightly see-through.
            information_title_ll.getBackground().setAlpha(247);
        }
    }
    @AfterViews
    protected void initView(){
        // Each field is filled only when the stored value is non-empty, so empty values keep the
        // layout's default text or hint.
        if(!TextUtils.isEmpty(userService.getUser().realmGet$icon())){
            Picasso.with(getActivity()).load(userService.getUser().realmGet$icon()).placeholder(R.drawable.home_login_icon).into(icon_et);
        }
        if(!TextUtils.isEmpty(userService.getUser().realmGet$username())){
            usename_et.setText(userService.getUser().realmGet$username());
        }
        if(!TextUtils.isEmpty(userService.getUser().realmGet$job())){
            job_et.setText(userService.getUser().realmGet$job());
        }
        if(!TextUtils.isEmpty(userService.getUser().realmGet$showMobile())){
            phone_et.setText(userService.getUser().realmGet$showMobile());
        }
        if(!TextUtils.isEmpty(userService.getUser().realmGet$email())){
            email_et.setText(userService.getUser().realmGet$email());
        }
        if(!TextUtils.isEmpty(userService.getUser().realmGet$company())){
            company_et.setText(userService.getUser().realmGet$company());
        }

        // The region is restored only when both ids are stored; RegionManager maps them to the
        // objects the picker and the request use.
        if(userService.getUser().realmGet$province()!=null&&userService.getUser().realmGet$city()!=null){
            selectProvince = RegionManager.getInstance().getProvince(userService.getUser().realmGet$province());
            selectCity = RegionManager.getInstance().getCity(userService.getUser().realmGet$province(),userService.getUser().realmGet$city());
        }
       if(!TextUtils.isEmpty(userService.getUser().realmGet$address())){
           detailAddress_et.setText(userService.getUser().realmGet$address());
       }
        // Shows the restored region, or leaves the label untouched if either part is missing.
        resetRegion();

    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false.
     * Lengths are measured after trimming: a username of "A" (length 1) fails, while 2 to 20
     * characters pass. The job title allows 2 to 10 characters and the address 3 to 50; phone and
     * email formats are left to Tools.
     */
    private boolean check(){
        String userName = usename_et.getText().toString().trim();
        String company = company_et.getText().toString().trim();
        String position = job_et.getText().toString().trim();
        String phone = phone_et.getText().toString().trim();
        String address = detailAddress_et.getText().toString().trim();
        String email = email_et.getText().toString().trim();
        if(userName.length()<2||userName.length()>20){
            Toast.makeText(getActivity(),"请输入2~20字的用户名",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(company.length()<2||company.length()>20){
            Toast.makeText(getActivity(),"请输入2~20字的公司名称",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(position.length()<2||position.length()>10){
            Toast.makeText(getActivity(),"请输入2~10字的职位名称",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!Tools.verifyMobileNum(phone)){
            Toast.makeText(getActivity(),"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!Tools.isEmail(email)){
            Toast.makeText(getActivity(),"请输入正确的邮件地址",Toast.LENGTH_SHORT).show();
            return false;
        }

        // A region must come either from the stored user or from the picker before the form can be
        // sent.
        if(selectProvince==null||selectCity==null){
            Toast.makeText(getActivity(),"请输选择您的工作地区",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(address.length()<3||address.length()>50){
            Toast.makeText(getActivity(),"请输入3~50字的详细地址",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void modifyUserData(){
        if(!check()){
            return;
        }

        // The fields are read again here because check only returns a boolean.
        String userName = usename_et.getText().toString().trim();
        String company = company_et.getText().toString().trim();
        String position = job_et.getText().toString().trim();
        String phone = phone_et.getText().toString().trim();
        String address = detailAddress_et.getText().toString().trim();
        String email = email_et.getText().toString().trim();

        try {//发送post请求
            // With loopj's constructor, false skips its SSL workaround, and 80 and 443 are the
            // HTTP and HTTPS ports.
            AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient(false,80,443);
            RequestParams param = new RequestParams();
            // The icon part is attached only after a photo has been picked and saved; otherwise
            // the form carries no icon.
            if(!TextUtils.isEmpty(iconPath)){
                File myFile=new File(iconPath);
                param.put("icon", myFile);
            }
            param.put("uid",userService.getUser().realmGet$uid());
            param.put("nickname",userName);
            param.put("job",position);
            param.put("company",company);
            param.put("showMobile",phone);
            param.put("email",email);
            param.put("address",address);
            // check has already made sure both region objects are non-null, so these dereferences
            // cannot fail.
            param.put("province",selectProvince.id);
            param.put("city",selectCity.id);
            // The loading dialog is shown before the post and dismissed in both onFailure and
            // onSuccess.
            LoadingDialog.loadingDialog(getActivity());
            mAsyncHttpClient.post(UrlsUtils.BASEURL+"/Home/Userapi/edit", param,new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    LoadingDialog.cancelLoadingDialog();
                    Toast.makeText(getActivity(),"更新失败",Toast.LENGTH_SHORT).show();

                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LoadingDialog.cancelLoadingDialog();
                    try {
                        // The body is decoded as UTF-8 before fastjson maps it to
                        // ModifyResponseObject.
                        String res = new String(responseBody, "UTF-8");
                        Log.e("AAAAAAAAA",""+res);
                        ModifyResponseObject modifyResponseObject = JSON.parseObject(res,ModifyResponseObject.class);
                        // Only code 200 counts as success; any other code shows the response's
                        // data string as the toast text and keeps the screen open.
                        if(modifyResponseObject.getCode()==200){
                            Toast.makeText(getActivity(),"更新成功",Toast.LENGTH_SHORT).show();
                            // After the static flag is set, the MODIFYDATA broadcast goes to any
                            // registered receiver, and then the activity closes.
                            PersonalFragment_.ismodify_informaition = true;
                            Intent intent = new Intent();
                            intent.setAction(HomeActivity.MODIFYDATA);
                            getActivity().sendBroadcast(intent);
                            getActivity().finish();

                        }else{
                            Toast.makeText(getActivity(),modifyResponseObject.getData(),Toast.LENGTH_SHORT).show();
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch(Exception ex) {
        }
    }

    @Click(R.id.commit_iv)
    protected void commit(){
        modifyUserData();
    }
    @Click(R.id.photo_ll)
    protected  void selectPhoto(){
        Intent intent=new Intent();
        intent.setType("image/*");//选择图片
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the value onActivityResult checks to recognise this pick.
        startActivityForResult(intent,1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a result with no data is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // A pick that is no image decodes to null and changes nothing.
                Bitmap bitmap = PhotoSaveUtil.getCorrectlyOrientedImage(getActivity(), data.getData());
                if (bitmap != null) {
                    setPhoto(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // When reading the image fails, the user sees a toast and the previous photo
                // stays.
                Toast.makeText(getActivity(),"图片读取失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Path of the saved copy of the picked photo; null until a photo is picked, and then used as
     * the icon upload.
     */
    String iconPath;

    public void setPhoto(Bitmap bitmap){
        icon_et.setImageBitmap(bitmap);
         // The bitmap is shown right away, but it reaches the server only when commit is clicked.
         iconPath = PhotoSaveUtil.save(bitmap,getContext());
    }
    /**
     * Current region choice, set by initView from the stored user or by the picker callback.
     */
    RegionManager.Province selectProvince;
    RegionManager.City selectCity;
    /**
     * Joins the two names with one space, for example "A" and "B" become "A B"; the label is left
     * unchanged unless both are set.
     */
    private void resetRegion(){
        if(selectCity!=null&&selectProvince!=null){
            gongzuodiqu_et.setText(selectProvince.name+" "+selectCity.name);
        }

    }
    @Click(R.id.gongzuo_region_et)
    protected void selectRegion(){
        // A new picker is made on each click; its callback stores both parts, refreshes the label
        // and dismisses the dialog.
        final RegionPickerDialogFragment regionPickerDialogFragment = new RegionPickerDialogFragment_();
        regionPickerDialogFragment.setRegionSelectorListener(new RegionPickerDialogFragment.RegionSelectorListener() {
            @Override
            public void didRegionSelected(RegionManager.Province province, RegionManager.City city) {
                selectProvince = province;
                selectCity  = city;
                resetRegion();
                regionPickerDialogFragment.dismiss();
            }
        });
        // Shown through the activity's framework FragmentManager, not the support one this
        // fragment belongs to.
        regionPickerDialogFragment.show(getActivity().getFragmentManager(),"region");


    }
}

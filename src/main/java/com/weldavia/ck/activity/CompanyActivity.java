/*
 * Shows a company's profile: a header with name, logo and location, plus two switchable tabs
 * backed by fragments. initView reads the C_UID extra, shows tab 0 and fires two requests, one for
 * the name and logo and one for the location. Both success callbacks share the isOk flag, so
 * all_ll is made visible only when the second of them arrives. Tab clicks restyle the two labels
 * and swap the fragment through chooseLayout, which uses position to know which page to remove.
 */
package com.weldavia.ck.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.CompanyJobFragment_;
import com.weldavia.ck.fragment.CompanyMainFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.TokenObject;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看企业详情
 */
@EActivity(R.layout.activity_company)
public class CompanyActivity extends BaseFragmentActivity {
    @ViewById
    protected LinearLayout company_main_ll,company_job_ll,all_ll;
    @ViewById
    protected TextView company_main_tv,company_job_tv,zp_name_tv,zp_job_tv;
    @ViewById
    protected FrameLayout fl_layout_content;
    @ViewById
    protected ImageView zp_icon_iv ;

    private FragmentStatePagerAdapter adapter;
    private Fragment fragment,fragments;
    /**
     * Company user id as received; it is passed to both tab fragments as their C_UID argument and
     * parsed to int for the two requests.
     */
    private String c_uid;
    /**
     * Index of the tab currently shown, 0 or 1; chooseLayout reads it as the page to destroy
     * before the click handler updates it.
     */
    private int position;
    /**
     * Set by whichever profile request succeeds first, so the one that succeeds second reveals
     * all_ll.
     */
    private boolean isOk=false;
    @AfterViews
    protected void initView(){
        c_uid=getIntent().getStringExtra("C_UID");
        Log.e("dffdsafsf",c_uid);
        chooseLayout(0);
        // C_UID must hold a decimal integer, or Integer.parseInt throws NumberFormatException.
        getData(Integer.parseInt(c_uid));
        getUserData(Integer.parseInt(c_uid));
    }

    @Click(R.id.back_ll)
    protected void back(){
        finish();
    }

    @Click(R.id.company_main_ll)
    protected void company_main_ll(View view){
        company_main_tv.setTextColor(Color.parseColor("#ffffff"));
        company_job_tv.setTextColor(Color.parseColor("#ff5455"));
        company_main_tv.setBackgroundResource(R.drawable.left_selecte);
        company_job_tv.setBackgroundResource(R.drawable.right_noselecte);
        // Skips rebuilding when tab 0 is already shown; the label colours and backgrounds are
        // still reset on every click.
        if(position!=0)
        chooseLayout(0);
        // Assigned only after chooseLayout, because chooseLayout still needs the old index to
        // destroy the previous page.
        position=0;
    }

    @Click(R.id.company_job_ll)
    protected void company_job_ll(View view){
        company_job_tv.setTextColor(Color.parseColor("#ffffff"));
        company_main_tv.setTextColor(Color.parseColor("#ff5455"));
        company_main_tv.setBackgroundResource(R.drawable.left_noselecte);
        company_job_tv.setBackgroundResource(R.drawable.right_selecte);
        if(position!=1)
        chooseLayout(1);
        position=1;
    }

    //子Fragment
    private void chooseLayout(int index) {
        // Drives FragmentStatePagerAdapter by hand, without a pager. instantiateItem adds the
        // fragment for index into fl_layout_content, and finishUpdate commits the pending fragment
        // transaction. A new adapter is built on every call, after the previous fragment is removed.
        if (adapter != null && fragment != null) {
            // Here position is still the old tab index, so it matches the fragment being removed;
            // on the first call from initView adapter is null and this is skipped.
            adapter.destroyItem(fl_layout_content, position, fragment);
            adapter.finishUpdate(fl_layout_content);
        }
        setAdapter();
        fragment = (Fragment)adapter.instantiateItem(fl_layout_content, index);
        Log.e("000000","222222");
        adapter.setPrimaryItem(fl_layout_content, 0, fragment);
        Log.e("000000","333333");
        adapter.finishUpdate(fl_layout_content);
        Log.e("000000","444444");
    }

    private void setAdapter(){
        adapter =new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Two pages: 0 builds the main company fragment and 1 the company job fragment.
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // A position other than 0 or 1 leaves fragments null, and null is returned.
                fragments =null;
                switch (position){
                    case 0:
                        fragments =new CompanyMainFragment_();
                        Bundle bundle=new Bundle();
                        bundle.putString("C_UID",c_uid);
                        fragments.setArguments(bundle);
                        Log.e("000000","000000");
                        break;
                    case 1:
                        fragments =new CompanyJobFragment_();
                        Bundle bundles=new Bundle();
                        bundles.putString("C_UID",c_uid);
                        fragments.setArguments(bundles);
                        Log.e("000000","111111");
                        break;
                }
                return fragments;
            }
        };
    }

    //请求网络
    private void getData(int uid){
        // Sends uid as a GET to authInfo; the reply is handled as raw JSON text.
        TokenObject object=new TokenObject();
        object.uid=uid;
        HttpRequest<String> re=new HttpRequest<String>(this, UrlsUtils.BASEURL+"/Api/Job/authInfo",object,String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("JKJKJKJDFVC",obj.toString());
                if(isOk){
                    all_ll.setVisibility(View.VISIBLE);
                }
                isOk=true;
                try {
                    // Expects a body like {"data":{"name":...,"logo":...}}. A parse error, a
                    // missing key or a data value that is not an object throws JSONException,
                    // which is caught, so any field not yet set stays unchanged; a missing name
                    // also skips the logo.
                    JSONObject object=new JSONObject(obj);
                    Object data=object.get("data");
                    // A data value that prints as an empty string skips both the name and the
                    // logo.
                    if(!data.toString().isEmpty()){
                        String c_name=object.getJSONObject("data").getString("name");
                        if(!TextUtils.isEmpty(c_name)){
                            zp_name_tv.setText(c_name);
                        }
                    }
                    if(!data.toString().isEmpty()){
                        String c_iconUrl=object.getJSONObject("data").getString("logo");
                        if(!TextUtils.isEmpty(c_iconUrl)){
                            // Picasso loads the logo asynchronously and shows the default company
                            // drawable while loading and on error.
                            Picasso.with(CompanyActivity.this).load(c_iconUrl)
                                    .placeholder(R.drawable.zp_company_default)
                                    .error(R.drawable.zp_company_default)
                                    .into(zp_icon_iv);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        re.noLoadingStyle();
        re.get();
    }

    private void getUserData(int uid){
        UserObect userObect=new UserObect();
        userObect.uid=uid+"";
        HttpRequest<UserResponseObject> httpRequest=new HttpRequest<UserResponseObject>(this, UrlsUtils.BASEURL+"/Home/Userapi/info",userObect,UserResponseObject.class) {
            @Override
            public void requestSuccess(UserResponseObject obj) {
                Log.e("PPPPPfPP",obj.toString());
                if(isOk){
                    all_ll.setVisibility(View.VISIBLE);
                }
                isOk=true;
                // Builds the location text: for example province "A" and city "B" give "AB". If
                // one of them is empty only the other is shown, and if both are empty zp_job_tv is
                // left as it was.
                if(!TextUtils.isEmpty(obj.getData().getProvinceName())||!TextUtils.isEmpty(obj.getData().getCityName())){
                 if(TextUtils.isEmpty(obj.getData().getProvinceName())){
                     zp_job_tv.setText(obj.getData().getCityName()
                     );
                 }
                    else if(TextUtils.isEmpty(obj.getData().getCityName())){
                        zp_job_tv.setText(obj.getData().getProvinceName()
                        );
                    }else{
                        zp_job_tv.setText(obj.getData().getProvinceName()+obj.getData().getCityName());
                    }
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only delegates to the base handler; isOk is not set on failure, so a failed
                // request never counts toward revealing all_ll.
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        // Sent as a POST, unlike the GET in getData.
        httpRequest.post();
    }
}

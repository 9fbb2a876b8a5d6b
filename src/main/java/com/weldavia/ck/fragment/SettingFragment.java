/*
 * Shows the settings screen: a label for identity-verification status, rows that open help, about,
 * login, feedback, share and verification screens, and one row that downloads an app package.
 * userService is created in onCreateView and must exist before init runs, because init, setAuth
 * and the click handlers read the login state and the stored user from it. The verification row
 * fetches fresh user data from the server, stores it, updates the label and then opens the
 * verification activity. When that activity returns result 10, the data is fetched again without
 * reopening it.
 */
package com.weldavia.ck.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.AboutActivity_;
import com.weldavia.ck.activity.HelpActivity_;
import com.weldavia.ck.activity.IdentityVerifyActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.OpinionActivity_;
import com.weldavia.ck.db.entity.Authentication;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.utils.UrlsUtils;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class SettingFragment extends Fragment {
    @ViewById
    protected RelativeLayout information_rl;
    @ViewById
    protected RelativeLayout help_rl;
    @ViewById
    protected RelativeLayout qiehuan_rl;
    @ViewById
    protected RelativeLayout opinion_rl;
    @ViewById
    protected RelativeLayout about_rl;
    @ViewById
    protected RelativeLayout load_rl;
    @ViewById
    TextView order_tv;
    @ViewById
    protected ImageView back_iv;
    private View view;
    /**
     * Created in onCreateView; every login check and user read in this class goes through it.
     */
    UserService userService;
    public SettingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before inflating, so the @AfterViews init that runs later can use it.
        userService = new UserService(getActivity());
        view = inflater.inflate(R.layout.fragment_setting, container, false);

        return view;
    }

    @AfterViews
    protected void init() {
        // Default label, left in place when no one is logged in or no verification record with a
        // logo exists.
        order_tv.setText("认证");
        if (userService.isLogin()) {
            setAuth();
        }
    }

    /**
     * Maps the stored status to a label: "0" is in progress, "-1" is rejected and "1" is verified,
     * while any other value leaves the current text; it is called at start-up and after every
     * successful user fetch.
     */
    private void setAuth() {
        Authentication authentication = userService.getUser().getAuth();
        // A record without a logo is treated like no record, and the label is not touched.
        if (authentication!=null&&authentication.realmGet$logo()!=null){
            if(authentication.realmGet$status().equals("0")){
                order_tv.setText("认证中");
            }
            if(authentication.realmGet$status().equals("-1")){
                order_tv.setText("认证未通过");
            }
            if(authentication.realmGet$status().equals("1")){
                order_tv.setText("已认证");
            }
        }
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }

    @Click(R.id.load_rl)
    protected void load_rl(View view){
        // Checks a fixed package name; if it is installed only a toast is shown, otherwise the
        // system DownloadManager fetches the package in the background into the public Downloads
        // folder under a fixed file name.
        boolean installed =appInstalledOrNot("com.qihoo.appstore");
        if(installed)
        {
            System.out.println("App is already installed on your phone");
            Toast.makeText(getActivity(),"您已下载360手机助手",Toast.LENGTH_SHORT).show();
       }else{
            System.out.println("App is not currently installed on your phone");

            DownloadManager mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse("http://hot.m.shouji.360tpcdn.com/160413/ffbc1c6657a0f9e3c520415519ef2c9e/com.qihoo.appstore_300050104.apk");
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "360.apk");
            mDownloadManager.enqueue(request);
       }
    }

    @Click(R.id.help_rl)
    protected void toHelp(View view){
        Intent intent = new Intent(getActivity(),HelpActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.qiehuan_rl)
    protected void qiehuan_rl(View view){
        // Opens LoginActivity_ on top of the current activity without finishing it.
        Intent intent = new Intent(getActivity(),LoginActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.about_rl)
    protected void toAbout(View view){
        Intent intent = new Intent(getActivity(),AboutActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.share)
    protected void toShare(View view){
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment_();
        // Shown through the activity's platform fragment manager, not this fragment's support
        // manager, under the tag "share".
        shareDialogFragment.show(getActivity().getFragmentManager(),"share");

    }

    @Click(R.id.opinion_rl)
    protected void toOpinion(View view){
        // Without a login, the user is told to log in first and the host activity is closed.
        if(userService.isLogin()) {
            Intent intent = new Intent(getActivity(), OpinionActivity_.class);
            startActivity(intent);
        }else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Click(R.id.information_rl)
    protected void toInformation(View view){
        if(userService.isLogin()) {
           // Passing true means the verification screen opens after the refresh.
           getUserInfo(true);
        }else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    private void getUserInfo(final boolean toIdentifyActivity){
        // The logged-in uid fills both uid and viewer_uid, so the request asks for the user's own
        // profile.
        final UserObect userObect = new UserObect();
        userObect.uid =  userService.getUser().realmGet$uid();
        userObect.viewer_uid =  userService.getUser().realmGet$uid();
        // Posted to BASEURL plus the user-info path; only requestSuccess is overridden here, so
        // the label update and the navigation happen only on success.
        HttpRequest<UserResponseObject> httpRequest = new HttpRequest<UserResponseObject>(getActivity(),UrlsUtils.BASEURL+"/Home/Userapi/info",userObect,UserResponseObject.class){
            @Override
            public void requestSuccess(UserResponseObject obj) {

                // Stores the server copy first so that setAuth reads the updated status.
                userService.updateUser(obj);
                setAuth();

                if(toIdentifyActivity){
                    Intent intent = new Intent(getActivity(), IdentityVerifyActivity_.class);
                    // Request code 1 is the value onActivityResult checks for.
                    startActivityForResult(intent,1);
                }
            }
        };
        httpRequest.post();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 for request 1 triggers a refresh, and false keeps the verification
        // screen from opening again.
        if ((requestCode == 1) && (resultCode == 10)) {
            getUserInfo(false);

        }
    }

    /**
     * Returns true when getPackageInfo finds the named package; a NameNotFoundException means it
     * is absent.
     */
    private boolean  appInstalledOrNot(String uri){
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try
        {
            pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
    return app_installed ;
    }

    private String getSDPath(){
        File sdDir = null;
        // Reads the external storage root only when the storage state is MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if(sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString();
    }
}

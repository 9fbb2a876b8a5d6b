/*
 * Publish menu sheet: each option dismisses the sheet with its exit animation, starts a release
 * screen and records an event through Analysis.logEvent. Three options share toReleaseActivity
 * with different cate_id extras, and the IP option opens its own screen with cate_id 46. The job
 * option first checks the stored user's auth record.
 */
package com.weldavia.ck.fragment.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.IdentityVerifyActivity_;
import com.weldavia.ck.activity.ReleaseDemandActivity_;
import com.weldavia.ck.activity.ReleaseDemandIpActivity_;
import com.weldavia.ck.activity.ReleaseZhaoPingActivity_;
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.db.service.UserService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_indite_sheet)
public class InditeDialogFragment extends ActionSheetDialogFragment {

    @ViewById(R.id.bgImage)
    ImageView imageView;
    @ViewById(R.id.bottomView)
    RelativeLayout bottomView;
    @ViewById(R.id.contentView)
    RelativeLayout contentView;
    private UserService userService;

    @AfterViews
    @Override
    protected void init() {
        userService = new UserService(getActivity());
        super.init();
    }

    @Override
    public View backgroundView() {
        return imageView;
    }

    @Override
    public View contentView() {
        return bottomView;
    }


    @Click(R.id.ckrzQueryLayout)
    protected void larenrusuo() {
        // A user with no auth record, or whose auth has no logo, goes to IdentityVerifyActivity_;
        // only with both present does it lead to ReleaseZhaoPingActivity_. The event is logged in
        // all three cases.
        if (userService.getUser().realmGet$auth() == null) {
            Intent i = new Intent();
            i.setClass(getActivity(), IdentityVerifyActivity_.class);
            // dismiss only starts the exit animation; the sheet is removed 300 ms later, after the
            // new screen has been started.
            dismiss();
            getActivity().startActivity(i);
        } else if (userService.getUser().realmGet$auth().realmGet$logo() == null) {
            Intent i = new Intent();
            i.setClass(getActivity(), IdentityVerifyActivity_.class);
            dismiss();
            getActivity().startActivity(i);
        } else {
            Intent i = new Intent();
            i.setClass(getActivity(), ReleaseZhaoPingActivity_.class);
            dismiss();
            getActivity().startActivity(i);
        }

        Analysis.logEvent(getActivity(), "publish_job");
    }

    @Click(R.id.tongcheng)
    protected void yirentonggao() {
        toReleaseActivity(39);
        Analysis.logEvent(getActivity(), "publish_yirentonggao");
    }

    @Click(R.id.zhanshilayout)
    protected void xuanchuantuiguang() {
        toReleaseActivity(40);
        Analysis.logEvent(getActivity(), "publish_xuanchuantuiguang");
    }

    @Click(R.id.layout_zhizuo)
    protected void yingshizhizuo() {
        toReleaseActivity(41);
        Analysis.logEvent(getActivity(), "publish_yingshizhizuo");
    }

    @Click(R.id.ipLib)
    protected void ipLib() {
        Analysis.logEvent(getActivity(), "publish_ip");
        Intent i = new Intent();
        i.putExtra("cate_id", 46);
        i.setClass(getActivity(), ReleaseDemandIpActivity_.class);
        dismiss();
        getActivity().startActivity(i);
    }

    @Click(R.id.img_close)
    protected void close() {
        dismiss();
    }

    /**
     * Shared path for the category options: cateId becomes the cate_id Intent extra for
     * ReleaseDemandActivity_, and the sheet starts dismissing before the screen starts.
     */
    private void toReleaseActivity(int cateId) {
        Intent i = new Intent();
        i.putExtra("cate_id", cateId);
        i.setClass(getActivity(), ReleaseDemandActivity_.class);
        dismiss();
        getActivity().startActivity(i);
    }
}

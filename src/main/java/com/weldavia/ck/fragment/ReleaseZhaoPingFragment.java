/*
 * Collects a job posting in a form, checks it and posts it to the server, then may share the new
 * posting to WeChat Moments. onCreateView inflates the page and the dialog content views, and
 * initView fills the form from the stored user and sets default choices. Choice dialogs and the
 * region picker write into the shared fields workingAge, workingType, workingPay, thisprovince and
 * thiscity, while UserLabelAdapter keeps labels and selectionPositionList in step as tags are
 * picked or added. Both submit buttons go through commit_job, which validates in order and calls
 * releaseJob. releaseJob posts the request, and on success finishes the activity and calls share
 * with the returned id.
 */
package com.weldavia.ck.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.weldavia.ck.R;
import com.weldavia.ck.data.RegionManager;
import com.weldavia.ck.db.entity.Authentication;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.dialog.RegionPickerDialogFragment;
import com.weldavia.ck.fragment.dialog.RegionPickerDialogFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.ReleaseJobObject;
import com.weldavia.ck.net.res.ReleaseJobResponseObject;
import com.weldavia.ck.utils.ShareParamsUtils;
import com.weldavia.ck.utils.Tools;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.JobYouHuoItemView;
import com.weldavia.ck.view.JobYouHuoItemView_;
import com.weldavia.ck.view.grid.GridView;
import com.weldavia.ck.view.grid.GridViewAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ReleaseZhaoPingFragment extends Fragment implements View.OnTouchListener {


    /**
     * Tag grid: one cell per entry in labels plus a final add cell, laid out by UserLabelAdapter.
     */
    @ViewById
    protected GridView gridViews;

    @ViewById
    protected EditText trade_et;

    @ViewById
    protected EditText usecompany_et;

    @ViewById
    protected EditText address_et;

    @ViewById
    protected EditText emails_et;

    @ViewById
    protected TextView zp_releasezhaoping_tv;

    @ViewById
    protected TextView commits_tv;


    @ViewById
    protected TextView job_company_et;


    @ViewById
    protected LinearLayout information1_title_ll;


    @ViewById
    protected EditText zhiweiyouhuo_et;

    @ViewById
    protected ImageView backs_iv;

    @ViewById
    protected EditText zp_title_et;

    @ViewById
    protected ImageView fengxiang_iv;

    @ViewById
    protected ScrollView all_sv;


    @ViewById
    protected TextView jobneed_et;

    @ViewById
    protected TextView usejob_et;

    @ViewById
    protected TextView company_et;

    @ViewById
    protected RelativeLayout company_rl;


    /**
     * Whether the job is shared to WeChat Moments after a successful post; it starts true, and
     * each tap on fengxiang_iv flips it and swaps the icon.
     */
    private boolean isSelect = true;
    /**
     * Measure specs that itemWidth builds for the add cell; they are only held here between calls.
     */
    private int h;
    private int w;


    private UserLabelAdapter userLabelAdapter;
    /**
     * Count of selected tags, kept in step with selectionPositionList by the tag click handler and
     * used to cap picks at three.
     */
    private int selection = 0;

    /**
     * Codes sent to the server for experience, job type and pay; the 1000 start values are
     * replaced in initView by the defaults 3, 1 and 4, and then by each dialog choice.
     */
    private int workingAge = 1000;
    private int workingType = 1000;
    private int workingPay = 1000;

    /**
     * Comma-joined selected tags, rebuilt from null on every commit that passes validation.
     */
    private String alltag;


    private View view;

    /**
     * The add cell shown last in the tag grid, and the content view of the dialog that asks for a
     * new tag; both are inflated once and reused.
     */
    private View addView, addZhiWeiView;

    /**
     * Tag texts in grid order; new tags are only appended, so a cell's position keeps naming the
     * same tag.
     */
    private List<String> labels;

    /**
     * Positions of selected tags, stored as strings such as "0" or "3". Because the items are
     * Strings, remove(position + "") removes by value; an Integer argument would remove by index
     * instead.
     */
    private List<String> selectionPositionList;

    /**
     * Each choice dialog is built lazily on its first tap and then kept, so later taps only show
     * it again.
     */
    private AlertDialog alertDialog1;
    private View clickItem1;
    private AlertDialog.Builder builder1;
    private Window window1;

    private AlertDialog alertDialog4;
    private AlertDialog.Builder builder4;
    private Window window4;

    private AlertDialog alertDialog2;
    private View clickItem2;
    private AlertDialog.Builder builder2;
    private Window window2;

    private AlertDialog alertDialog3;
    private View clickItem3;
    private AlertDialog.Builder builder3;
    private Window window3;


    /**
     * Returns a new ReleaseZhaoPingFragment_ with no arguments set; the Bundle built here is never
     * attached.
     */
    public static ReleaseZhaoPingFragment_ getInstance() {
        ReleaseZhaoPingFragment_ releaseZhaoPingFragment = new ReleaseZhaoPingFragment_();

        Bundle args = new Bundle();


        return releaseZhaoPingFragment;
    }


    /**
     * Restores the title bar translucency (alpha 247 of 255) on each resume; the null check skips
     * this while the view field is still unbound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (information1_title_ll != null)
            information1_title_ll.getBackground().setAlpha(247);
    }


    private UserService userService;

    /**
     * Inflates the page and the content views for the experience, job type, pay and add-tag
     * dialogs once, so every later dialog reuses the same view objects.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        view = inflater.inflate(R.layout.fragment_zhaoping, container, false);

        clickItem1 = View.inflate(getActivity(), R.layout.dialog_release_zhaoping, null);
        clickItem2 = View.inflate(getActivity(), R.layout.dialog_release_zhiweiyaoqiu, null);
        clickItem3 = View.inflate(getActivity(), R.layout.dialog_release_xingchoufanwei, null);

        addView = View.inflate(getActivity(), R.layout.view_jobyouhuo_add, null);
        addZhiWeiView = View.inflate(getActivity(), R.layout.add_jobyouhuo_dialog, null);


        return view;

    }


    @AfterViews
    protected void initView() {


        // Any touch on the page closes the soft keyboard; returning false lets the ScrollView
        // still scroll.
        all_sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow()
                        .getDecorView().getWindowToken(), 0);
                return false;

            }
        });


        // Alpha 247 leaves the title bar background just slightly see-through.
        information1_title_ll.getBackground().setAlpha(247);


        // Consumes Enter key events so Enter in the title box has no effect. IME actions, which
        // arrive with a null event, return false and keep their default handling.
        zp_title_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    return true;
                }
                return false;
            }
        });

        // Each profile value is copied only when non-empty, so blank profile fields leave the
        // inputs as inflated.
        if (!TextUtils.isEmpty(userService.getUser().realmGet$company())) {
            usecompany_et.setText(userService.getUser().realmGet$company());
        }
        // Shows province then city, with a missing part treated as empty. For example, a null
        // province name and a city name C show just C.
        if (!TextUtils.isEmpty(userService.getUser().realmGet$cityName()) || !TextUtils.isEmpty(userService.getUser().realmGet$provinceName())) {
            job_company_et.setText((userService.getUser().realmGet$provinceName() == null ? "" : userService.getUser().realmGet$provinceName()) + (userService.getUser().realmGet$cityName() == null ? "" : userService.getUser().realmGet$cityName()));
        }
        if (!TextUtils.isEmpty(userService.getUser().realmGet$address())) {
            address_et.setText(userService.getUser().realmGet$address());
        }
        if (!TextUtils.isEmpty(userService.getUser().realmGet$email())) {
            emails_et.setText(userService.getUser().realmGet$email());
        }
        // Only the ids are copied from the profile; releaseJob later needs them as integers, and
        // the names come from the text set above.
        if (!TextUtils.isEmpty(userService.getUser().realmGet$province())) {
            thisprovince = new RegionManager.Province();
            thisprovince.id = userService.getUser().realmGet$province();
        }
        if (!TextUtils.isEmpty(userService.getUser().realmGet$city())) {
            thiscity = new RegionManager.City();
            thiscity.id = userService.getUser().realmGet$city();
        }



        // Fresh lists on each view binding, so selections never carry over from an earlier view.
        labels = new ArrayList<>();
        selectionPositionList = new ArrayList<>();


        // Routes touches on the description box to onTouch.
        zhiweiyouhuo_et.setOnTouchListener(this);


        // The five preset tags fill grid positions 0 to 4, and the add cell takes position 5.
        labels.add("五险一金");
        labels.add("带薪年假");
        labels.add("双休");
        labels.add("弹性工作");
        labels.add("海岛旅游");


        // Fixed row height and cell gaps for the tag grid.
        gridViews.columnHeight = 30;
        gridViews.columnHorizontalPadding = 10;
        gridViews.columnVerticalPadding = 10;
        userLabelAdapter = new UserLabelAdapter();
        gridViews.setAdapter(userLabelAdapter);

        gridViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Default choices. Each code matches the dialog button that shows the same text, so
        // commit_job sends 3, 1 and 4 unless the user picks something else.
        workingAge = 3;
        company_et.setText("1-3年");

        workingType = 1;
        jobneed_et.setText("全职");

        workingPay = 4;
        usejob_et.setText("10k-15k");


    }

    /**
     * Back arrow closes the whole host activity.
     */
    @Click(R.id.backs_iv)
    protected void back(View view) {
        getActivity().finish();
    }

    /**
     * Both the bottom button and the title bar button submit through commit_job, so they validate
     * and post in the same way.
     */
    @Click(R.id.commits_tv)
    protected void commits_tv(View view) {
        commit_job();
    }

    @Click(R.id.zp_releasezhaoping_tv)
    protected void zp_releasezhaoping_tv(View view) {

        commit_job();

    }

    /**
     * Picker created on first use and kept, so later taps reopen it rather than build a new one.
     */
    private RegionPickerDialogFragment regionPickerDialogFragment;


    /**
     * The listener stores the chosen province and city objects, which commit_job needs, and shows
     * their short names joined with no separator. The listener is attached only on first creation,
     * after show.
     */
    @Click(R.id.job_company_et)
    protected void job_company_et(View view) {
        if (regionPickerDialogFragment == null) {
            regionPickerDialogFragment = new RegionPickerDialogFragment_();
            regionPickerDialogFragment.show(getActivity().getFragmentManager(), "tagss");
            regionPickerDialogFragment.setRegionSelectorListener(new RegionPickerDialogFragment.RegionSelectorListener() {
                @Override
                public void didRegionSelected(RegionManager.Province province, RegionManager.City city) {
                    thisprovince = province;
                    thiscity = city;
                    job_company_et.setText(province.shortName + city.shortName);
                    regionPickerDialogFragment.dismiss();
                }
            });
        } else {
            regionPickerDialogFragment.show(getActivity().getFragmentManager(), "tagss");
        }
    }


    /**
     * Region ids for the post; they come from the user profile in initView or from the picker.
     * Until one of those sets both, commit_job stops with a city toast.
     */
    private RegionManager.Province thisprovince;
    private RegionManager.City thiscity;


    /**
     * Pay dialog. After it is shown, every button gets a new listener; since clickItem3 is the
     * same view each time, the new listeners replace the old ones.
     */
    @Click(R.id.usejob_et)
    protected void usejob_et(View view) {
        if (alertDialog3 == null) {
            builder3 = new AlertDialog.Builder(getActivity());
            alertDialog3 = builder3.setView(clickItem3).create();
            window3 = alertDialog3.getWindow();
            alertDialog3.getWindow().setBackgroundDrawable(new BitmapDrawable());
            alertDialog3.getWindow().setWindowAnimations(R.style.MyListAnimation);
            alertDialog3.show();
            window3.setGravity(Gravity.BOTTOM);
        } else {
            alertDialog3.show();
        }


        // The dismiss button closes the dialog and leaves the pay choice as it was.
        clickItem3.findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();
            }
        });

        clickItem3.findViewById(R.id.one_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();

                // Pay codes by button: one gives -1 (negotiable), then two through eight give 1 to
                // 7 in rising ranges. The label text is set with the code so the field shows what
                // will be sent.
                workingPay = -1;
                usejob_et.setText("面议");
            }
        });
        clickItem3.findViewById(R.id.two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();

                workingPay = 1;
                usejob_et.setText("2k以下");
            }
        });
        clickItem3.findViewById(R.id.three_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();

                workingPay = 2;
                usejob_et.setText("2k-5k");
            }
        });
        clickItem3.findViewById(R.id.four_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();

                workingPay = 3;
                usejob_et.setText("5k-10k");
            }
        });
        clickItem3.findViewById(R.id.five_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();

                workingPay = 4;
                usejob_et.setText("10k-15k");
            }
        });
        clickItem3.findViewById(R.id.six_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();

                workingPay = 5;
                usejob_et.setText("15k-25k");
            }
        });
        clickItem3.findViewById(R.id.seven_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();

                workingPay = 6;
                usejob_et.setText("25k-50k");
            }
        });
        clickItem3.findViewById(R.id.eight_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog3 != null)
                    alertDialog3.dismiss();

                workingPay = 7;
                usejob_et.setText("50k以上");
            }
        });
    }

    /**
     * Job type dialog, built and rebound the same way as the pay dialog.
     */
    @Click(R.id.jobneed_et)
    protected void jobneed_et(View view) {
        if (alertDialog2 == null) {
            builder2 = new AlertDialog.Builder(getActivity());
            alertDialog2 = builder2.setView(clickItem2).create();
            window2 = alertDialog2.getWindow();
            alertDialog2.getWindow().setBackgroundDrawable(new BitmapDrawable());
            alertDialog2.getWindow().setWindowAnimations(R.style.MyListAnimation);
            alertDialog2.show();
            window2.setGravity(Gravity.BOTTOM);
        } else {
            alertDialog2.show();
        }
        // The dismiss button closes the dialog and leaves workingType as it was.
        clickItem2.findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null)
                    alertDialog2.dismiss();
            }
        });

        clickItem2.findViewById(R.id.one_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null)
                    alertDialog2.dismiss();

                // Type codes by button: one gives 2, two gives 1 (the default), three gives -1
                // (any), four gives 3.
                workingType = 2;
                jobneed_et.setText("兼职");
            }
        });
        clickItem2.findViewById(R.id.two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null)
                    alertDialog2.dismiss();

                workingType = 1;
                jobneed_et.setText("全职");
            }
        });
        clickItem2.findViewById(R.id.three_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null)
                    alertDialog2.dismiss();

                workingType = -1;
                jobneed_et.setText("不限");
            }
        });
        clickItem2.findViewById(R.id.four_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog2 != null)
                    alertDialog2.dismiss();

                workingType = 3;
                jobneed_et.setText("实习");
            }
        });
    }

    /**
     * Toggles sharing. The first tap turns sharing off and shows the plain icon; the next turns it
     * back on with the selected icon.
     */
    @Click(R.id.fengxiang_iv)
    protected void fengxiang_iv(View view) {
        if (isSelect) {
            fengxiang_iv.setImageResource(R.drawable.fengxiang);
            isSelect = false;
        } else {
            fengxiang_iv.setImageResource(R.drawable.fengxiang_select);
            isSelect = true;
        }
    }

    /**
     * Experience dialog, built and rebound like the others.
     */
    @Click(R.id.company_rl)
    protected void company_rl(View view) {
        if (alertDialog1 == null) {
            builder1 = new AlertDialog.Builder(getActivity());
            alertDialog1 = builder1.setView(clickItem1).create();
            window1 = alertDialog1.getWindow();
            alertDialog1.getWindow().setBackgroundDrawable(new BitmapDrawable());
            alertDialog1.getWindow().setWindowAnimations(R.style.MyListAnimation);
            alertDialog1.show();
            window1.setGravity(Gravity.BOTTOM);
        } else {
            alertDialog1.show();
        }


        // The dismiss button closes the dialog and leaves workingAge as it was.
        clickItem1.findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null)
                    alertDialog1.dismiss();
            }
        });

        clickItem1.findViewById(R.id.one_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null)
                    alertDialog1.dismiss();

                // Experience codes by button: one to five give 2 to 6 for rising year ranges, six
                // gives 1 (new graduate), seven gives -1 (any).
                workingAge = 2;
                company_et.setText("1年以下");
            }
        });
        clickItem1.findViewById(R.id.two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null)
                    alertDialog1.dismiss();

                workingAge = 3;
                company_et.setText("1-3年");
            }
        });
        clickItem1.findViewById(R.id.three_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null)
                    alertDialog1.dismiss();

                workingAge = 4;
                company_et.setText("3-5年");
            }
        });
        clickItem1.findViewById(R.id.four_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null)
                    alertDialog1.dismiss();

                workingAge = 5;
                company_et.setText("5-10年");

            }
        });
        clickItem1.findViewById(R.id.five_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null)
                    alertDialog1.dismiss();

                workingAge = 6;
                company_et.setText("10年以上");
            }
        });
        clickItem1.findViewById(R.id.six_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null)
                    alertDialog1.dismiss();
                workingAge = 1;

                company_et.setText("应届毕业生");

            }
        });
        clickItem1.findViewById(R.id.seven_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog1 != null)
                    alertDialog1.dismiss();
                workingAge = -1;
                company_et.setText("不限");

            }
        });
    }


    /**
     * Builds the request body from the checked arguments and posts it. Success finishes the
     * activity and then shares with the new job id. Failure goes to the base handler.
     */
    private void releaseJob(String title, String job, int workingAge, int workingType, int workingPay, String company, int province, int city, String address, String email, String tag, String content) {
        ReleaseJobObject releaseJobObject = new ReleaseJobObject();
        // The stored uid is a string; Integer.parseInt throws NumberFormatException if it is not
        // numeric.
        releaseJobObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());

        releaseJobObject.title = title;
        releaseJobObject.job = job;
        releaseJobObject.workingAge = workingAge;
        releaseJobObject.workingType = workingType;
        releaseJobObject.workingPay = workingPay;
        releaseJobObject.company = company;
        releaseJobObject.province = province;
        releaseJobObject.city = city;
        releaseJobObject.address = address;
        releaseJobObject.email = email;
        releaseJobObject.tag = tag;
        releaseJobObject.content = content;

        // The endpoint is the base URL with "/Api/Job/add"; the response is parsed into
        // ReleaseJobResponseObject.
        HttpRequest<ReleaseJobResponseObject> httpRequest = new HttpRequest<ReleaseJobResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/add", releaseJobObject, ReleaseJobResponseObject.class) {
            @Override
            public void requestSuccess(ReleaseJobResponseObject obj) {
                getActivity().finish();

                // The returned id goes into the share link; share does nothing unless isSelect is
                // true.
                share(obj.getData().getId() + "");
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.post();
    }

    /**
     * Touch listener for the description box. While a finger is down, the parent may not
     * intercept, so a drag scrolls the box's own text instead of the page.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.zhiweiyouhuo_et:
                // Set on every event, not only on down, so the block holds through each move of
                // the gesture.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // On finger up the parent may intercept again, and the page scrolls
                        // normally on the next gesture.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
        }
        // Returning false lets the EditText still handle the touch for focus and cursor placement.
        return false;
    }


    /**
     * Checks run in order, and only the first failing rule shows a toast. Lengths are measured
     * after trimming, so "  abcd " counts as 4 and fails a five-character minimum. The description
     * has no separate empty check; an empty value fails its length rule. The region is checked
     * twice: once by its text, then by thisprovince and thiscity.
     */
    private void commit_job() {
        if (TextUtils.isEmpty(zp_title_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "标题未填写", Toast.LENGTH_LONG).show();
        } else if (zp_title_et.getText().toString().trim().length() < 5) {
            Toast.makeText(getActivity(), "标题最少输入5个字", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(trade_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "职位未填写", Toast.LENGTH_LONG).show();
        } else if (trade_et.getText().toString().trim().length() < 2) {
            Toast.makeText(getActivity(), "职位最少输入2个字", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(company_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "工作经验未选择", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(jobneed_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "工作要求未选择", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(usejob_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "薪酬范围未选择", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(usecompany_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "用人单位未填写", Toast.LENGTH_LONG).show();
        } else if (usecompany_et.getText().toString().trim().length() < 2) {
            Toast.makeText(getActivity(), "用人单位最少输入2个字", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(job_company_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "工作地区未选择", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(address_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "详细地址未填写", Toast.LENGTH_LONG).show();
        } else if (address_et.getText().toString().trim().length() < 5) {
            Toast.makeText(getActivity(), "详细地址最少输入5个字", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(emails_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "招聘邮箱未填写", Toast.LENGTH_LONG).show();
        } else if (!Tools.isEmail(emails_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "招聘邮箱填写不正确", Toast.LENGTH_LONG).show();
        } else if (zhiweiyouhuo_et.getText().toString().trim().length() < 5) {
            Toast.makeText(getActivity(), "职位描述最少输入5个字", Toast.LENGTH_LONG).show();
        } else if (selectionPositionList.size() < 1) {
            Toast.makeText(getActivity(), "请选择职位标签", Toast.LENGTH_LONG).show();
        } else if (thisprovince == null || thiscity == null) {
            Toast.makeText(getActivity(), "请选择工作城市", Toast.LENGTH_LONG).show();
        } else {
            // Reset so the join below starts empty on each submit.
            alltag = null;
            for (int a = 0; a < labels.size(); a++) {
                // Walks labels in grid order, not pick order. For example, picks "3" then "0" join
                // as label 0, then a comma, then label 3.
                if (selectionPositionList.contains(a + "")) {
                    if (TextUtils.isEmpty(alltag)) {
                        alltag = labels.get(a);
                    } else {
                        alltag = (alltag + "," + labels.get(a));
                    }
                    Log.e("allTga", alltag);
                }

            }


            // Every text value is trimmed before sending. The province and city ids go through
            // Integer.parseInt, so a non-numeric id throws.
            releaseJob(zp_title_et.getText().toString().trim(), trade_et.getText().toString().trim(), workingAge, workingType, workingPay, usecompany_et.getText().toString().trim(), Integer.parseInt(thisprovince.id), Integer.parseInt(thiscity.id), address_et.getText().toString().trim(), emails_et.getText().toString().trim(), alltag, zhiweiyouhuo_et.getText().toString().trim());
        }
    }


    /**
     * Shares the posted job to WeChat Moments through ShareSDK when sharing is on. The title is
     * the job title, the text is empty, the link is the job's web page, and the image is the
     * user's authenticated logo when one exists, otherwise the default logo.
     */
    private void share(String id) {
        String url = UrlsUtils.shareJobWebUrl(id);
        Authentication authentication = userService.getUser().getAuth();
        String jobLogo = "http://www.jobshare.example/Public/Home/images/logo_share.png";
        if (authentication != null) {
            if (authentication.realmGet$logo() != null) {
                jobLogo = authentication.realmGet$logo();
            }
        }
        // isSelect is read when the post succeeds, so toggling fengxiang_iv at any point before
        // that takes effect.
        if (isSelect) {
            Platform moments = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
            Platform.ShareParams shareParams = ShareParamsUtils.shareParams(getContext(), WechatMoments.NAME, zp_title_et.getText().toString().trim(), "", url, jobLogo);
            moments.share(shareParams);
        }

    }


    /**
     * Grid adapter over labels plus one add cell. Selection state lives in the fragment's lists,
     * not in the adapter, so replacing the adapter keeps the picks.
     */
    private class UserLabelAdapter extends GridViewAdapter {

        /**
         * Label cells take the width JobYouHuoItemView.width gives for their text. The add cell is
         * measured with unconstrained specs and uses its natural width.
         */
        @Override
        public int itemWidth(int position) {
            int width;
            if (position < labels.size()) {
                String label = labels.get(position);
                width = JobYouHuoItemView.width(getActivity(), label);
            } else {
                w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                addView.measure(w, h);
                width = addView.getMeasuredWidth();
            }
            return width;
        }

        @Override
        public int getCount() {
            // One more than labels for the add cell: five labels give six cells.
            return labels.size() + 1;
        }

        /**
         * Shows a toast and refreshes the grid.
         */
        public void nodify() {
            Toast.makeText(getActivity(), "刷新", Toast.LENGTH_LONG).show();
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            // Item and id are unused by this grid; cells are built straight from labels in
            // getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Label cells are new views each call, marked selected when their position string is in
         * selectionPositionList. The add cell is the one shared addView.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (position < labels.size()) {
                final String label = labels.get(position);
                final JobYouHuoItemView labelView = JobYouHuoItemView_.build(getActivity());
                labelView.setText(label);
                view = labelView;
                // A selected cell gets the red background, white text and the selected flag, so
                // picks still show after the adapter is replaced.
                if (selectionPositionList.contains(position + "")) {
                    labelView.findViewById(R.id.all_rl).setBackgroundResource(R.drawable.gv_jobyouhuo_red_shape);
                    ((TextView) labelView.findViewById(R.id.textView)).setTextColor(Color.WHITE);
                    labelView.setIsSelect(true);
                }
                labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click toggles using the view's own flag and updates the counter and
                        // position list together.
                        if (labelView.isSelect) {
                            labelView.setIsSelect(false);
                            //取消选择
                            selection--;
                            selectionPositionList.remove(position + "");
                            Log.e("fsfaf", "fsaf");
                        } else {

                            // 最多选择3个标签
                            if (selection >= 3) {
                                return;
                            } else {
                                labelView.setIsSelect(true);
                                selection++;
                                selectionPositionList.add(position + "");
                            }


                            //选择
                        }
                        Log.e("fsfaf", "fsaf111111");
                    }
                });
            } else {
                // The add-tag dialog is built on first tap. On later taps the input is cleared
                // before the dialog is shown again, so an old entry does not reappear.
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (alertDialog4 == null) {
                            builder4 = new AlertDialog.Builder(getActivity());
                            alertDialog4 = builder4.setView(addZhiWeiView).create();
                            window4 = alertDialog4.getWindow();
                            alertDialog4.getWindow().setBackgroundDrawable(new BitmapDrawable());
                            alertDialog4.getWindow().setWindowAnimations(R.style.MyListAnimation);
                            alertDialog4.show();
                        } else {
                            EditText tv = ((EditText) addZhiWeiView.findViewById(R.id.lianjie_et));
                            tv.setText("");
                            alertDialog4.show();
                        }

                        // Close and commit listeners are set again on each open, replacing those
                        // on the reused dialog view.
                        addZhiWeiView.findViewById(R.id.cance_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog4.dismiss();
                            }
                        });

                        addZhiWeiView.findViewById(R.id.lianjie_commit_tv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Input is trimmed. Blank input shows a prompt, and exact
                                // duplicates of an existing tag are refused with a toast.
                                if (((EditText) addZhiWeiView.findViewById(R.id.lianjie_et)).getText().toString().trim().length() > 0) {
                                    if (labels.contains(((EditText) addZhiWeiView.findViewById(R.id.lianjie_et)).getText().toString().trim())) {
                                        Toast.makeText(getActivity(), "该标签已存在", Toast.LENGTH_LONG).show();
                                    } else {
                                        alertDialog4.dismiss();
                                        labels.add(((EditText) addZhiWeiView.findViewById(R.id.lianjie_et)).getText().toString().trim());
                                        // A new adapter is set so the grid lays out again with the
                                        // new tag before the add cell. Old selection positions
                                        // still point to the same tags because the tag is appended
                                        // at the end.
                                        userLabelAdapter = new UserLabelAdapter();
                                        gridViews.setAdapter(userLabelAdapter);
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "请输入职位诱惑", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                });
                //add
                view = addView;
            }
            return view;
        }
    }
}

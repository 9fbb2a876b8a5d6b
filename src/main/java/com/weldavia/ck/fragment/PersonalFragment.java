/*
 * Shows the logged-in user's profile: basic details, wanted job, works paged three to a page, job
 * and education history, and tags, each filled by its own HTTP request started from initView once
 * views are bound. Without a login, onCreateView returns a placeholder layout and no requests
 * start. Receivers registered in onCreateView update the unread badge and message icons and, on a
 * modify broadcast, re-run only the loaders whose public static ismodify flags are set; each
 * loader clears its flags on success. Section taps open editor activities, and the chat entry
 * fetches an IM token before opening the conversation list.
 */
package com.weldavia.ck.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.weldavia.ck.R;
import com.weldavia.ck.activity.EditWantJobActivity_;
import com.weldavia.ck.activity.EditorPersonalInformationActivity_;
import com.weldavia.ck.activity.EditorProductionActivity_;
import com.weldavia.ck.activity.EducationEditorActivity_;
import com.weldavia.ck.activity.EducationExperienceActivity_;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.JobEditorActivity_;
import com.weldavia.ck.activity.JobExperienceActivity_;
import com.weldavia.ck.activity.LoginActivity;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.MyMsgActivity_;
import com.weldavia.ck.activity.PersonalLabelEditorActivity_;
import com.weldavia.ck.activity.ReleaseMessageActivity_;
import com.weldavia.ck.activity.SettingActivity_;
import com.weldavia.ck.adapter.ViewPagerAdapter_personal;
import com.weldavia.ck.db.entity.User;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DemandListObject;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.req.NewMsgObject;
import com.weldavia.ck.net.req.ReleaseMessageObject;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.GetApplyListResponseObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.net.res.GetUseEduExpObject;
import com.weldavia.ck.net.res.GetUseJobExpObject;
import com.weldavia.ck.net.res.GetUseTagsObject;
import com.weldavia.ck.net.res.NewMsgResponseObject;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.CircleImageView;
import com.weldavia.ck.view.ScrollViewY;
import com.weldavia.ck.view.UseTagItemView;
import com.weldavia.ck.view.UseTagItemView_;
import com.weldavia.ck.view.ZpEduExpView;
import com.weldavia.ck.view.ZpEduExpView_;
import com.weldavia.ck.view.ZpWorkExperienceView;
import com.weldavia.ck.view.ZpWorkExperienceView_;
import com.weldavia.ck.view.grid.GridView;
import com.weldavia.ck.view.grid.GridViewAdapter;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class PersonalFragment extends Fragment implements RongIM.UserInfoProvider,ScrollViewY.OnScrollListener{
    private Fragment mConversationFragment = null;
    /**
     * Height of personal_scroll, read again on every scroll event and used as the divisor for
     * scrollRatio.
     */
    private int headerHeight;
    /**
     * Scroll offset times ten divided by headerHeight, clamped to the range 0 to 1 in
     * onScrollChanged.
     */
    private float scrollRatio;
    /**
     * Receiver for the "msg" action, which swaps the back_iv2 icon. It is registered in every
     * onCreateView, whatever the login state.
     */
    private BroadcastReceiver msgBroadcastReceiver;
    /**
     * Receiver for the "UNREADCUNT" action. It is registered only for a logged-in user, so
     * otherwise it stays null, and onDestroy checks for that.
     */
    private BroadcastReceiver unReadNumBroadcastReceiver;
    /**
     * Receiver for HomeActivity.MODIFYDATA that reloads only the sections whose ismodify flags are
     * set.
     */
    private BroadcastReceiver broadcastReceiver;
    @ViewById
    protected ImageView set_iv;
    @ViewById
    protected ImageView set_iv2;
    @ViewById
    protected View between_line1;
    @ViewById
    protected View between_line2;
    @ViewById
    protected View between_line3;
    @ViewById
    protected View between_line4;
    @ViewById
    protected ImageView between_iv;
    @ViewById
    protected ImageView setting_iv;
    @ViewById
    protected ImageView newMsg_iv;
    @ViewById
    protected CircleImageView personalicon_iv;
    @ViewById
    protected TextView add_productions_tv;
    @ViewById
    protected TextView personalname_tv;
    @ViewById
    protected TextView personaljob_tv;
    @ViewById
    protected TextView personalintroduce_tv;
    @ViewById
    protected TextView gologin_tv;
    @ViewById
    protected LinearLayout news_ll;
    @ViewById
    protected LinearLayout personal_title_ll;
    @ViewById
    protected LinearLayout editor_ll;
    @ViewById
    protected LinearLayout personalintroduce_ll;
    @ViewById
    protected RelativeLayout newMsg_rl;
    @ViewById
    protected RelativeLayout release_message_rl;
    @ViewById
    protected RelativeLayout sixing_rl;
    @ViewById
    protected RelativeLayout goNext_rl;
    @ViewById
    protected LinearLayout add_job_exp;
    @ViewById
    protected LinearLayout production_ll;
    @ViewById
    protected LinearLayout add_edu_exp;
    @ViewById
    protected LinearLayout add_label;
    @ViewById
    protected LinearLayout add_want;
    @ViewById
    protected LinearLayout want_edit;
    @ViewById
    protected LinearLayout zong_pro_ll;
    @ViewById
    protected TextView type_tv;
    @ViewById
    protected TextView momney_tv;
    @ViewById
    protected View personallines;
    @ViewById
    protected GridView gridViews;
    /**
     * When true, getUserData skips the "GNGXING_db" broadcast after a successful load. Being
     * public static, it can be set from outside this class.
     */
    public static boolean isDelete = false;

    @ViewById
    protected LinearLayout all_want_ll;
    @ViewById
    protected LinearLayout all_job_ll;
    @ViewById
    protected LinearLayout all_edu_tv;
    @ViewById
    protected LinearLayout all_gv_ll;

    @ViewById
    protected TextView zp_job_tv;
    @ViewById
    protected TextView zp_name_tv;
    @ViewById
    protected View job_line;

    @ViewById
    protected View zong_line_job;

    @ViewById
    protected View zong_edu_line;
    @ViewById
    protected LinearLayout zong_want_ll;

    @ViewById
    protected LinearLayout zong_job_ll;
    @ViewById
    protected LinearLayout zong_edu_ll;
    @ViewById
    protected LinearLayout zong_tag_ll;
    /**
     * Placeholder layout returned when no user is logged in.
     */
    private View view_default;
    /**
     * Full profile layout. Both layouts are inflated on every onCreateView, and only one of them
     * is returned.
     */
    private View view;

    /**
     * Created at the start of onCreateView. Every loader reads the logged-in user's uid through
     * it, so it must exist before initView runs.
     */
    UserService userService;

    @ViewById
    protected ScrollViewY personal_scroll;

    /**
     * Unread badge, looked up by hand in onCreateView only for a logged-in user, so it stays null
     * when the placeholder layout is shown.
     */
    private TextView num_tv;

    @ViewById
    protected ImageView back_iv;

    @ViewById
    protected ImageView back_iv2;

    @ViewById
    protected RadioGroup personal_group;
    @ViewById
    protected ViewPager personal_viewpager;
    @ViewById
    protected LinearLayout all_zp_phone_ll;
    @ViewById
    protected LinearLayout all_zp_email_ll;
    @ViewById
    protected LinearLayout all_zp_place_ll;
    @ViewById
    protected LinearLayout zp_production_ll;
    @ViewById
    protected LinearLayout add_production_ll;

    @ViewById
    protected ImageView zp_icon_iv;
    @ViewById
    protected TextView zp_phone_tv;
    @ViewById
    protected TextView zp_email_tv;
    @ViewById
    protected TextView zp_place_tv;

    /**
     * Number of works pages, derived from the works count in getUserData.
     */
    private int pageCount;
    private List<String> labels;
    /**
     * Intermediate values of the page count: the works count divided by three, and its ceiling.
     */
    private double ceil;
    private double rowCount;
    /**
     * Works on the last partial page; 0 when every page is full.
     */
    private int remainder;
    /**
     * Last "value" extra received by msgBroadcastReceiver; -1 when the extra was missing.
     */
    private int msg;
    /**
     * Last "UNREADCUNT" extra received; -1 when the extra was missing.
     */
    private int unReadNum;
    private ViewPagerAdapter_personal viewPagerAdapter_personal;
    /**
     * Rebuilt on every successful tag load and set on gridViews.
     */
    private UserLabelAdapter userLabelAdapter;

    /**
     * Login state as seen by the latest onCreateView: true when the full layout was returned.
     */
    public static boolean isLog = false;
    /**
     * Dirty flags read by broadcastReceiver. getUserData clears this one and ismodify_pro, and the
     * job, education and tag loaders each clear their own.
     */
    public static boolean ismodify_informaition = false;
    public static boolean ismodify_job = false;
    public static boolean ismodify_edu = false;
    public static boolean ismodify_tag = false;
    public static boolean ismodify_pro = false;
    /**
     * All works of the user from the latest profile response. It is static and replaced by a new
     * empty list in every onCreateView, so a holder of the old reference will not see later loads.
     */
    public static ArrayList<UserResponseObject.Works> list;
    /**
     * Works from list whose video field is empty, rebuilt in the same pass as list.
     */
    public static ArrayList<UserResponseObject.Works> imgList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before the isLogin check below and before initView, which also calls isLogin.
        userService = new UserService(getActivity());
        // Both receivers are registered whatever the login state, which is why onDestroy
        // unregisters them without null checks.
        registerMsgBroadCast();
        registerBroadCast();
        list = new ArrayList<UserResponseObject.Works>();
        imgList = new ArrayList<UserResponseObject.Works>();
        // Which of the two inflated layouts is returned decides which views the annotations can
        // bind.
        view_default = inflater.inflate(R.layout.fragment_personal_default, container, false);
        view = inflater.inflate(R.layout.fragment_personal, container, false);
        if (userService.isLogin()) {
            registerUnReadNumBroadCast();
            view.findViewById(R.id.news_ll).setVisibility(View.VISIBLE);
            num_tv = (TextView) view.findViewById(R.id.num_tv);
            // Badge example: 0 hides it, 42 shows "42", and 150 shows "99+". The unread receiver
            // uses the same thresholds.
            if (HomeActivity_.unreadCount == 0) {
                num_tv.setVisibility(View.INVISIBLE);
            } else if (HomeActivity_.unreadCount <= 99) {
                num_tv.setText(HomeActivity_.unreadCount + "");
                num_tv.setVisibility(View.VISIBLE);
            } else {
                num_tv.setText("99+");
                num_tv.setVisibility(View.VISIBLE);
            }
            isLog = true;
            return view;
        } else {
            isLog = false;
            return view_default;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the case where the placeholder layout was returned and
        // personal_scroll was never bound. onResume runs after initView, so alpha 247 replaces the
        // zero alpha set there and leaves the header bar and divider nearly opaque.
        if (userService.isLogin()&&personal_scroll!=null) {
            personal_scroll.setOnScrollListener(this);
            news_ll.getBackground().setAlpha(247);
            personallines.getBackground().setAlpha(247);
            news_ll.getBackground().setAlpha(247);
            personallines.getBackground().setAlpha(247);
        }
    }

    @AfterViews
    protected void initView() {
        // Created here, not only on a tag load, so UserLabelAdapter always has a list to read.
        labels = new ArrayList<String>();
        if (userService.isLogin()) {
            personal_scroll.setOnScrollListener(this);
            // Sizing values for the custom tag grid, set before getUseTags attaches an adapter.
            gridViews.columnHeight = 21;
            gridViews.columnHorizontalPadding = 5;
            gridViews.columnVerticalPadding = 5;
            // The header starts fully transparent here, and onResume raises it to 247.
            news_ll.getBackground().setAlpha(0);
            personallines.getBackground().setAlpha(0);
            // These five requests run independently, and each fills its own section when it
            // returns, so their completion order does not matter.
            getUserData();
            getNewMsg();
            getUseWorkExp();
            getUseEduExp();
            getUseTags();
        }

    }

    /**
     * The empty-state button and the want_edit link below both open the wanted-job editor.
     */
    @Click(R.id.add_want)
    protected void add_want(View v) {
        Intent intent = new Intent(getActivity(), EditWantJobActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.want_edit)
    protected void want_edit(View v) {
        Intent intent = new Intent(getActivity(), EditWantJobActivity_.class);
        startActivity(intent);
    }

    /**
     * Opens settings, the same as setting_iv, while its icon reflects the new-message check in
     * getNewMsg.
     */
    @Click(R.id.back_iv)
    protected void backNext(View v) {
        Intent intent = new Intent(getActivity(), SettingActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.editor_ll)
    protected void editor_ll(View v) {
        Intent intent = new Intent(getActivity(), EditorPersonalInformationActivity_.class);
        startActivity(intent);
    }

    /**
     * The release list is fetched first and handed to the activity, so no screen opens unless that
     * request succeeds.
     */
    @Click(R.id.goNext_rl)
    protected void goReleaseMessage(View v) {
        getNextData();
    }

    @Click(R.id.setting_iv)
    protected void settingClick(View v) {
        Intent intent = new Intent(getActivity(), SettingActivity_.class);
        startActivity(intent);
    }

    /**
     * The empty-state row and the text link below both open the works editor.
     */
    @Click(R.id.add_production_ll)
    protected void add_production_ll(View v) {
        Intent intent = new Intent(getActivity(), EditorProductionActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.add_productions_tv)
    protected void add_production_tv(View v) {
        Intent intent = new Intent(getActivity(), EditorProductionActivity_.class);
        startActivity(intent);
    }

    /**
     * Started for a result with request code 22.
     */
    @Click(R.id.gologin_tv)
    protected void goLogin(View v) {
        Intent intent = new Intent(getActivity(), LoginActivity_.class);
        startActivityForResult(intent, 22);
    }

    /**
     * Fetches the first page of applications before MyMsgActivity_ opens, the same pattern as
     * goReleaseMessage.
     */
    @Click(R.id.back_iv2)
    protected void goMsg(View v) {
        getJobListData();
    }

    @Click(R.id.sixing_rl)
    protected void gosixing(View v) {
        if (RongIM.getInstance() != null) {
            // getToken only starts a request, and its connect callback opens the conversation list
            // once connected. With a token already present, the list opens right away.
            if (HomeActivity_.token == null) {
                getToken();
            } else {
                RongIM.getInstance().startConversationList(getActivity());
            }
        }
    }

    /**
     * The edit entries open list screens, while the add entries below open single-entry editors.
     * The label edit and add entries share PersonalLabelEditorActivity_.
     */
    @Click(R.id.eduEdit)
    protected void eduEdit() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EducationExperienceActivity_.class);
        getActivity().startActivity(intent);
    }

    @Click(R.id.jobEdit)
    protected void jobEdit() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), JobExperienceActivity_.class);
        getActivity().startActivity(intent);
    }

    @Click(R.id.labelEdit)
    protected void labelEdit() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalLabelEditorActivity_.class);
        getActivity().startActivity(intent);
    }

    @Click(R.id.addEduExp)
    protected void addEduExp() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EducationEditorActivity_.class);
        getActivity().startActivity(intent);
    }

    @Click(R.id.addJobExp)
    protected void addJobExp() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), JobEditorActivity_.class);
        getActivity().startActivity(intent);
    }

    @Click(R.id.addLabel)
    protected void addLabel() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PersonalLabelEditorActivity_.class);
        getActivity().startActivity(intent);
    }


    @SuppressWarnings("deprecation")
    private void getUserData() {
        between_iv.setVisibility(View.VISIBLE);
        // The same uid is sent as both the profile owner and the viewer, so the request asks for
        // the user's own profile.
        UserObect object = new UserObect();
        object.uid = userService.getUser().realmGet$uid();
        object.viewer_uid = userService.getUser().realmGet$uid();
        HttpRequest<UserResponseObject> request = new HttpRequest<UserResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/info", object, UserResponseObject.class) {

            @Override
            public void requestSuccess(final UserResponseObject obj) {
                Log.e("PPPPPPPfdcvfd", JSON.toJSONString(obj));
                ismodify_informaition = false;
                ismodify_pro = false;
                between_line1.setVisibility(View.VISIBLE);
                between_line2.setVisibility(View.VISIBLE);
                between_line3.setVisibility(View.VISIBLE);
                between_line4.setVisibility(View.VISIBLE);
                zong_pro_ll.setVisibility(View.VISIBLE);
                // The response is written to the local user store and then read back, so the
                // header and card fields below come from the stored User. The wanted-job and works
                // fields come straight from obj.
                userService.updateUser(obj);

                final User user = userService.getUser();
                // A type string or a pay string each hide the add button and show the value row;
                // the row is hidden only when both are empty. Example: a type with an empty pay
                // shows the type and a blank pay text.
                zong_want_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(obj.getData().getWorkingTypeStr())) {
                    type_tv.setText(obj.getData().getWorkingTypeStr());
                    add_want.setVisibility(View.GONE);
                    all_want_ll.setVisibility(View.VISIBLE);
                } else {
                    type_tv.setText("");
                }
                if (!TextUtils.isEmpty(obj.getData().getWorkingPayStr())) {
                    momney_tv.setText(obj.getData().getWorkingPayStr());
                    add_want.setVisibility(View.GONE);
                    all_want_ll.setVisibility(View.VISIBLE);
                } else {
                    momney_tv.setText("");
                }
                if (TextUtils.isEmpty(obj.getData().getWorkingTypeStr()) && TextUtils.isEmpty(obj.getData().getWorkingPayStr())) {
                    all_want_ll.setVisibility(View.GONE);
                }
                // Two broadcasts follow: "GNGXING_db" unless isDelete is set, and
                // LoginActivity.kLoginSuccess on every success.
                if (!isDelete) {
                    Intent intent = new Intent();
                    intent.setAction("GNGXING_db");
                    getActivity().sendBroadcast(intent);
                }
                Intent intent1 = new Intent();
                intent1.setAction(LoginActivity.kLoginSuccess);
                getActivity().sendBroadcast(intent1);
                Log.e("haohao", user.realmGet$productions().toString());
                // The header avatar is loaded only when an icon URL exists; otherwise the view
                // keeps whatever image it already had.
                if (!TextUtils.isEmpty(user.realmGet$icon())) {
                    Picasso.with(getActivity()).load(user.realmGet$icon()).placeholder(R.drawable.home_login_icon).into(personalicon_iv);
                }
                personalname_tv.setText(user.realmGet$username());
                if (!TextUtils.isEmpty(user.realmGet$job())) {
                    personaljob_tv.setText(user.realmGet$job());
                }
                if (!TextUtils.isEmpty(user.realmGet$introduce())) {
                    // The literal text "null" is treated like an empty introduction and hides the
                    // row.
                    if (!"null".equals(user.realmGet$introduce())) {
                        personalintroduce_ll.setVisibility(View.VISIBLE);
                        personalintroduce_tv.setText(user.realmGet$introduce());
                    } else {
                        personalintroduce_ll.setVisibility(View.GONE);
                    }
                } else {
                    personalintroduce_ll.setVisibility(View.GONE);
                }
                // When works are present, the pager shows them and the empty card is hidden. A
                // null works field takes the else branch instead, which empties list and shows the
                // card.
                if (obj.getData().getWorks() != null) {
                    production_ll.setVisibility(View.VISIBLE);
                    zp_production_ll.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(obj.getData().getWorks());
                    Log.e("KKKKKKK", list.toString());
                    // imgList keeps only the works without a video, in the same order as in list.
                    imgList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.isEmpty(list.get(i).getVideo())) {
                            imgList.add(list.get(i));
                        }
                    }
                    // three works per page
                    rowCount = list.size() / 3.00;
                    // Page count example: 7 works give 7 / 3.00 = 2.33, so 3 pages with remainder
                    // 1. 6 works give 2 pages with remainder 0. An empty list gives 0 pages.
                    ceil = Math.ceil(rowCount);
                    pageCount = (int) ceil;
                    remainder = list.size() % 3;
                    // The adapter receives list itself, and a new adapter replaces the old one on
                    // every load.
                    viewPagerAdapter_personal = new ViewPagerAdapter_personal(getChildFragmentManager(), list);
                    personal_viewpager.setAdapter(viewPagerAdapter_personal);
                    personal_viewpager.setCurrentItem(0);
                    // Old page buttons are removed before new ones are inflated, so repeated loads
                    // do not pile them up.
                    personal_group.removeAllViews();
                    for (int i = 0; i < pageCount; i++) {
                        // With exactly one page no button is inflated, and the pageCount > 1 block
                        // below is skipped, so a single page shows no indicator.
                        if (pageCount != 1) {
                            LayoutInflater.from(getActivity()).inflate(R.layout.personal_button, personal_group, true);
                        }
                    }
                    if (pageCount > 1) {
                        // Buttons are inflated in page order, so child i of personal_group matches
                        // page i. The page listener relies on this to check the button of the
                        // selected page.
                        personal_group.check(personal_group.getChildAt(0).getId());
                        personal_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                personal_group.check(personal_group.getChildAt(i).getId());
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                    }
                } else {
                    list.clear();
                    viewPagerAdapter_personal = new ViewPagerAdapter_personal(getChildFragmentManager(), list);
                    personal_viewpager.setAdapter(viewPagerAdapter_personal);
                    production_ll.setVisibility(View.GONE);
                    zp_production_ll.setVisibility(View.VISIBLE);
                }
                // The card avatar falls back to the bundled default drawable both when there is no
                // URL and when loading fails.
                if (!TextUtils.isEmpty(user.realmGet$icon())) {
                    Picasso.with(getActivity()).load(user.realmGet$icon()).placeholder(R.drawable.defaults).error(R.drawable.defaults).into(zp_icon_iv);
                } else {
                    Picasso.with(getActivity()).load(R.drawable.defaults).placeholder(R.drawable.defaults).error(R.drawable.defaults).into(zp_icon_iv);
                }
                if (!TextUtils.isEmpty(user.realmGet$username())) {
                    zp_name_tv.setText(user.realmGet$username());
                } else {
                    // A fixed placeholder name here, and a fixed placeholder job title below, fill
                    // the card when the stored values are empty.
                    zp_name_tv.setText("初小风");
                }
                if (!TextUtils.isEmpty(user.realmGet$job())) {
                    zp_job_tv.setText(user.realmGet$job());
                } else {
                    zp_job_tv.setText("初入行的小菜鸟");
                }
                // Each contact row is shown only when its value exists; otherwise the row is
                // hidden and its text set to "--".
                if (!TextUtils.isEmpty(user.realmGet$showMobile())) {
                    all_zp_phone_ll.setVisibility(View.VISIBLE);
                    zp_phone_tv.setText(user.realmGet$showMobile());
                } else {
                    all_zp_phone_ll.setVisibility(View.GONE);
                    zp_phone_tv.setText("--");
                }
                if (!TextUtils.isEmpty(user.realmGet$email())) {
                    all_zp_email_ll.setVisibility(View.VISIBLE);
                    zp_email_tv.setText(user.realmGet$email());
                } else {
                    all_zp_email_ll.setVisibility(View.GONE);
                    zp_email_tv.setText("--");
                }
                if (!TextUtils.isEmpty(user.realmGet$address())) {
                    all_zp_place_ll.setVisibility(View.VISIBLE);
                    // Province, city and address are joined with no separator, and only address is
                    // checked for emptiness.
                    zp_place_tv.setText(user.realmGet$provinceName() + user.realmGet$cityName() + user.realmGet$address());
                } else {
                    all_zp_place_ll.setVisibility(View.GONE);
                    zp_place_tv.setText("--");
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody,
                                       Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        request.post();
    }

    /**
     * A reload starts only for flagged sections. Because each successful loader resets its flag, a
     * later broadcast with no newly set flag starts no requests, and several set flags start
     * several independent requests.
     */
    protected void registerBroadCast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Profile info and works come from one request, so either flag reloads the whole
                // profile.
                if (ismodify_informaition || ismodify_pro) {
                    getUserData();
                }
                if (ismodify_job) {
                    getUseWorkExp();
                }
                if (ismodify_edu) {
                    getUseEduExp();
                }
                if (ismodify_tag) {
                    getUseTags();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(HomeActivity.MODIFYDATA);
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These two receivers are registered in every onCreateView and are unregistered
        // unconditionally; the unread receiver exists only after a logged-in creation.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(msgBroadcastReceiver);
        if (unReadNumBroadcastReceiver != null) {
            getActivity().unregisterReceiver(unReadNumBroadcastReceiver);
        }
    }

    private void getNextData() {
        ReleaseMessageObject object = new ReleaseMessageObject();
        // Integer.parseInt throws NumberFormatException when the stored uid is not a decimal
        // integer. The message, application and token requests use the same parse.
        object.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        // Only page 1, with up to 20 entries, is fetched, and ReleaseMessageActivity_ receives it
        // under the "ALL" extra.
        object.channel = 0;
        object.page = 1;
        object.pageSize = 20;
        HttpRequest<ReleaseMessageResponseObject> request = new HttpRequest<ReleaseMessageResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/myDocument", object, ReleaseMessageResponseObject.class) {
            @Override
            public void requestSuccess(ReleaseMessageResponseObject obj) {
                Intent intent = new Intent(getActivity(), ReleaseMessageActivity_.class);
                intent.putExtra("ALL", obj);
                startActivity(intent);
            }

        };
        request.post();
    }

    /**
     * The response data is read as a count: above zero selects message_no for back_iv, and zero or
     * less selects message. back_iv is made clickable in both cases.
     */
    private void getNewMsg() {
        NewMsgObject object = new NewMsgObject();
        object.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<NewMsgResponseObject> request = new HttpRequest<NewMsgResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Document/checkNewMsg", object, NewMsgResponseObject.class) {
            @Override
            public void requestSuccess(NewMsgResponseObject obj) {
                Log.e("JKJKJKJ", obj.toString());
                if (obj.getData() > 0) {
                    back_iv.setImageResource(R.drawable.message_no);
                    back_iv.setClickable(true);
                } else {
                    back_iv.setImageResource(R.drawable.message);
                    back_iv.setClickable(true);
                }
            }

        };
        request.get();
    }

    /**
     * Sends uid, page 1 and pageSize 20 as a GET, then hands the whole response to MyMsgActivity_
     * as the serializable "DEMANDLIST" extra.
     */
    private void getJobListData() {
        DemandListObject object = new DemandListObject();
        object.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        object.page = 1;
        object.pageSize = 20;
        HttpRequest<GetApplyListResponseObject> request = new HttpRequest<GetApplyListResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/applyList", object, GetApplyListResponseObject.class) {
            @Override
            public void requestSuccess(GetApplyListResponseObject obj) {
                Log.e("SSSSSSSSFFGV", obj.toString());
                Intent intent = new Intent(getActivity(), MyMsgActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DEMANDLIST", obj);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        request.get();
    }

    private void registerMsgBroadCast() {
        msgBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a value of exactly 1 selects message_havai. Any other value, including the
                // -1 used when the extra is missing, selects message_red.
                msg = intent.getIntExtra("value", -1);
                if (msg == 1) {
                    back_iv2.setImageResource(R.drawable.message_havai);
                    back_iv2.setClickable(true);
                } else {
                    back_iv2.setImageResource(R.drawable.message_red);
                    back_iv2.setClickable(true);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("msg");
        getActivity().registerReceiver(msgBroadcastReceiver, filter);
    }

    private void registerUnReadNumBroadCast() {
        unReadNumBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // num_tv is assigned right after this receiver is registered in onCreateView, and
                // broadcasts are delivered later on the main thread, so it is set by then. A
                // missing extra reads as -1, which takes the <=99 branch and is shown as text.
                unReadNum = intent.getIntExtra("UNREADCUNT", -1);
                if (unReadNum == 0) {
                    num_tv.setVisibility(View.INVISIBLE);
                } else if (unReadNum <= 99) {
                    num_tv.setVisibility(View.VISIBLE);
                    num_tv.setText(unReadNum + "");
                } else {
                    num_tv.setVisibility(View.VISIBLE);
                    num_tv.setText("99+");
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("UNREADCUNT");
        getActivity().registerReceiver(unReadNumBroadcastReceiver, filter);
    }

    /**
     * Fetches the IM token and connects with it. On a successful connect it opens the conversation
     * list.
     */
    private void getToken() {
        GetTokensObject object = new GetTokensObject();
        object.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<GetTokensResponseObject> request = new HttpRequest<GetTokensResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/RongCloud/getToken", object, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(GetTokensResponseObject obj) {
                Log.e("TOKEN", obj.toString());

                // The code is compared as the string "200". Any other code leaves
                // HomeActivity_.token unchanged and opens nothing.
                if (obj.getCode().equals("200")) {
                    // The token is stored in the shared static before connecting, so gosixing
                    // skips the fetch from then on. onTokenIncorrect and onError reset it to null,
                    // so the next tap requests a fresh token.
                    HomeActivity_.token = obj.getData().getToken();
                    Log.e("ololololo", HomeActivity_.token);
                    RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            HomeActivity_.token = null;
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("ppppppkkk", "链接融云成功");
                            // Guarded like gosixing, which also checks the instance before opening
                            // the list.
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().startConversationList(getActivity());
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            HomeActivity_.token = null;
                        }
                    });
                }
            }
        };
        request.get();
    }

    private void setUseInfo() {
        // Registers this fragment so that its getUserInfo answers the IM kit's user lookups.
        RongIM.setUserInfoProvider(this, true);
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // The requested id s is not used: every lookup returns the logged-in user's uid, name and
        // icon from the local store.
        return new UserInfo(userService.getUser().realmGet$uid(), userService.getUser().realmGet$username(), Uri.parse(userService.getUser().realmGet$icon()));
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Ratio example: with a 1000 px scroll view, t = 50 gives 50 * 10 / 1000 = 0.5, t = 150
        // gives 1.5, which is clamped to 1, and a negative t gives 0.
        headerHeight = personal_scroll.getHeight();
        scrollRatio = (t * 10) / (float) headerHeight;
        if (scrollRatio > 1) {
            scrollRatio = 1;
        }
        if (t < 0) {
            scrollRatio = 0;
        }
        news_ll.getBackground().setAlpha(247);
        personallines.getBackground().setAlpha(247);
        // Asks news_ll to redraw with the background alpha just set.
        news_ll.invalidate();
    }

    @Override
    public void onScrollStopped() {

    }

    @Override
    public void onScrolling() {

    }

    /**
     * Lays out labels as tag items in the custom GridView. Each item's width comes from
     * UseTagItemView.width for its text, so the grid can size items before building them.
     */
    private class UserLabelAdapter extends GridViewAdapter {

        @Override
        public int itemWidth(int position) {
            String lable = labels.get(position);
            int width = UseTagItemView.width(getActivity(), lable);
            return width;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every position, so items are
            // identified only by their position in labels.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String label = labels.get(position);
            // A new UseTagItemView is built on every call; convertView is not reused.
            UseTagItemView line = UseTagItemView_.build(getActivity());
            line.setText(label);
            return line;
        }
    }

    private void getUseWorkExp() {
        UserObect object = new UserObect();
        object.uid = userService.getUser().realmGet$uid();
        HttpRequest<GetUseJobExpObject> request = new HttpRequest<GetUseJobExpObject>(getActivity(), UrlsUtils.BASEURL + "/Api/User/getJobs", object, GetUseJobExpObject.class) {
            @Override
            public void requestSuccess(GetUseJobExpObject obj) {
                Log.e("JNBHGVBH", obj.toString());
                // Example of the rebuild below: 3 earlier entries mean 4 children, and
                // removeViews(1, 3) drops them before the new entry views are appended.
                zong_job_ll.setVisibility(View.VISIBLE);
                zong_line_job.setVisibility(View.VISIBLE);
                ismodify_job = false;
                // keep the header child, drop the previously added entries
                if (all_job_ll.getChildCount() > 1) {
                    all_job_ll.removeViews(1, all_job_ll.getChildCount() - 1);
                }
                // With entries, the add button and its divider are hidden; an empty list shows
                // them and leaves only the header child.
                if (obj.getData().size() > 0) {
                    add_job_exp.setVisibility(View.GONE);
                    job_line.setVisibility(View.GONE);

                } else {
                    add_job_exp.setVisibility(View.VISIBLE);
                    job_line.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < obj.getData().size(); i++) {
                    ZpWorkExperienceView workExperienceEditorView = ZpWorkExperienceView_.build(getActivity());
                    workExperienceEditorView.setInfo(obj.getData().get(i));
                    all_job_ll.addView(workExperienceEditorView);
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        request.get();
        // noLoadingStyle is called on the request right after the GET is started, as in the
        // education and tag loaders.
        request.noLoadingStyle();
    }

    private void getUseEduExp() {
        UserObect object = new UserObect();
        object.uid = userService.getUser().realmGet$uid();
        HttpRequest<GetUseEduExpObject> request = new HttpRequest<GetUseEduExpObject>(getActivity(), UrlsUtils.BASEURL + "/Api/User/getEdus", object, GetUseEduExpObject.class) {
            @Override
            public void requestSuccess(GetUseEduExpObject obj) {

                Log.e("KNJHBGGHBV", obj.toString());
                zong_edu_ll.setVisibility(View.VISIBLE);
                zong_edu_line.setVisibility(View.VISIBLE);
                ismodify_edu = false;
                // The same keep-first-child rebuild as the job list: with 2 old entries the layout
                // has 3 children, and removeViews(1, 2) leaves only the header.
                if (all_edu_tv.getChildCount() > 1) {
                    all_edu_tv.removeViews(1, all_edu_tv.getChildCount() - 1);
                }
                // Unlike the job section, no divider is toggled here; only the add button depends
                // on whether entries exist.
                if (obj.getData().size() > 0) {
                    add_edu_exp.setVisibility(View.GONE);
                } else {
                    add_edu_exp.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < obj.getData().size(); i++) {
                    ZpEduExpView zpWorkExperienceView = ZpEduExpView_.build(getActivity());
                    zpWorkExperienceView.setInfo(obj.getData().get(i));
                    all_edu_tv.addView(zpWorkExperienceView);
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        request.get();
        request.noLoadingStyle();
    }

    private void getUseTags() {
        UserObect object = new UserObect();
        object.uid = userService.getUser().realmGet$uid();
        HttpRequest<GetUseTagsObject> request = new HttpRequest<GetUseTagsObject>(getActivity(), UrlsUtils.BASEURL + "/Api/User/getTags", object, GetUseTagsObject.class) {
            @Override
            public void requestSuccess(GetUseTagsObject obj) {
                Log.e("KNJHBGGHBfsfssfV", obj.toString());
                zong_tag_ll.setVisibility(View.VISIBLE);
                ismodify_tag = false;
                // labels is cleared only when the response has tags. With none, the previous
                // labels stay in memory, but all_gv_ll is hidden and the add button is shown.
                if (obj.getData().size() > 0) {
                    labels.clear();
                    for (int i = 0; i < obj.getData().size(); i++) {
                        labels.add(obj.getData().get(i).getTag());
                    }
                    // A new adapter is set on each load, so the grid reads labels again and
                    // recomputes item widths.
                    userLabelAdapter = new UserLabelAdapter();
                    gridViews.setAdapter(userLabelAdapter);
                    add_label.setVisibility(View.GONE);
                    all_gv_ll.setVisibility(View.VISIBLE);
                } else {
                    add_label.setVisibility(View.VISIBLE);
                    all_gv_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        request.get();
        request.noLoadingStyle();
    }

    /**
     * Posts the same profile request as getUserData but asks HttpRequest for the body as a String
     * and only logs it; no view or stored user is changed.
     */
    private void getUserDataAsString() {
        UserObect object = new UserObect();
        object.uid = userService.getUser().realmGet$uid();
        object.viewer_uid = userService.getUser().realmGet$uid();
        HttpRequest<String> request = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/info", object, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("PPPPPPFDSADFSAFAFP", obj.toString());
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody,
                                       Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        request.post();
    }
}

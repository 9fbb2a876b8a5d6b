/*
 * Shows the detail screen for one item whose id arrives in the fragment arguments. onCreateView
 * inflates the page plus three detached views (a list header, a contact footer and an
 * access-request footer), initView binds their widgets, and getDetailData fetches the item; its
 * success callback runs parseToBean, which fills an IpDetailResponseObject, sets the adapter,
 * picks one footer from the grantInfo field and writes every label, then adds the header. One
 * onClick switch handles likes, comments, private chat through RongIM, call/copy actions and a
 * bottom dialog whose choice pushSelect posts. onScroll fades the title bar over the header and
 * slides the bottom bar, and a "SETCOMMENTCOUNT" broadcast bumps the comment count until onDestroy
 * unregisters it.
 */
package com.weldavia.ck.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.CommentListActivity_;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.adapter.DetailListViewAdapter;
import com.weldavia.ck.data.MemoryStorage;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.CommentListObject;
import com.weldavia.ck.net.req.DemandObject;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.req.ZanObject;
import com.weldavia.ck.net.res.CommentListResponseObject;
import com.weldavia.ck.net.res.DemandResponseObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.net.res.GrantInfo;
import com.weldavia.ck.net.res.IpDetailResponseObject;
import com.weldavia.ck.net.res.UserInfo;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.CircleImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click and scroll listener, so every clickable widget, including those in
 * the request dialog, is told apart only by view id in onClick, and the one onScroll drives both
 * the title fade and the bottom bar.
 */
public class JpushIpDetailFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {
    private ImageView imageViewWithWidth;
    private TextView title_tv, time_tv, place_tv, looked_tv, price_tv;
    private TextView phone_tv, QQ_tv, weixing_tv, weibo_tv, address_tv, icon_tv;
    private ImageView back_iv, QQ_iv, weixing_iv, weibo_iv, back_iv2, phone_iv;
    private TextView zan_ipdetail_tv, pinglun_ipdetail_tv;
    private CircleImageView icon_iv;
    private LinearLayout zan_ipdetail_ll, pinglun_ipdetail_ll, sixing_detail_ll, zan_all_ll, title_ll;
    private ListView list_lv;
    private List<String> list;
    private TextView title_tv01, title_tv02;//上面部分的标题
    /**
     * Starts from the parsed commentCount and is raised by one on each received broadcast; it is
     * public so other code can read it.
     */
    public int commentCounts;
    private String stringData;
    /**
     * id is the item id read from the arguments. zan is the status the next like tap sends: 1 to
     * like, -1 to unlike. It stays 0 until parseToBean runs, and onClick ignores like taps while
     * it is 0.
     */
    private int id, zan;
    private View headView;
    private View footView;
    private View fuzzyFootView;
    private View view;
    private TextView tv_connection_01, tv_connection_02, tv_connection_03, tv_connection_04;
    /**
     * Height of the first visible child, taken fresh on every scroll event while the list sits on
     * its first item, and used as the fade distance.
     */
    private int headerHeight;
    private UserInfo userInfo = new UserInfo();
    private DetailListViewAdapter detailListViewAdapter;
    private static final String CATEGORY = "category";//查询类型
    private IpDetailResponseObject detailResponseObject;
    private RelativeLayout ll_back;
    private View linkItem;
    private LinearLayout ll_add_address;
    private List<String> listUrl;
    private TextView demand_tv, buttom_tv;
    UserService userService;
    private LinearLayout select_ll_01, select_ll_02, select_ll_03;
    private TextView commit_tv;
    private EditText et;
    private ImageView select_iv01, select_iv02, select_iv03, colseDialog_iv;
    /**
     * Reset to false at each onScroll call and set only when the last row's bottom meets the
     * list's bottom, so it never carries over between events.
     */
    private Boolean isBottom = false;
    private PopupWindow window;
    private View popView;
    private Dialog dialog = null;
    /**
     * Which dialog option is chosen: 1 and 2 send fixed texts and 3 sends the edit text's content;
     * pushSelect maps the number to the request content.
     */
    private int selectPosition = 1;
    private BroadcastReceiver broadcastReceiver;
    private AbsListView mListView;
    /**
     * Nothing here assigns it, so it keeps its default 0 and any change of one pixel or more in
     * the first row's top counts as a real scroll.
     */
    private int mScrollThreshold;
    /**
     * Index of the first visible row at the last event; onScroll only compares pixel offsets while
     * this index is unchanged.
     */
    private int mPreviousFirstVisibleItem;
    /**
     * Top offset of the first visible row at the last event; a top offset is only comparable while
     * the same row stays first.
     */
    private int mLastScrollY;
    private View lines;

    /**
     * onCreateView reads the id back from this bundle; the category rides along under the CATEGORY
     * key.
     */
    public static JpushIpDetailFragment getInstance(int category, int id) {
        JpushIpDetailFragment ipDetailFragment = new JpushIpDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt(CATEGORY, category);
        ipDetailFragment.setArguments(bundle);
        return ipDetailFragment;
    }

    /**
     * The order matters: userService must exist before getDetailData checks the login, the header
     * and both footers must be inflated before initView looks up widgets inside them, and initView
     * must bind list_lv before the request's callback uses it. The receiver is registered on the
     * host activity, so this needs an attached fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        registerBroadCast();
        id = getArguments().getInt("id");
        view = inflater.inflate(R.layout.fragment_ip_detail, container, false);
        headView = View.inflate(getActivity(), R.layout.ip_detail_listview_head, null);
        footView = View.inflate(getActivity(), R.layout.ip_detail_listview_foot, null);
        fuzzyFootView = View.inflate(getActivity(), R.layout.fuzzy_demand, null);
        initView();
        getDetailData(id, getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Sends the item id, plus the user's uid when logged in so the server can report whether this
     * user already liked it. The uid is parsed with Integer.parseInt, which throws on a
     * non-numeric value.
     */
    public void getDetailData(int ids, Context context) {
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        if (userService.isLogin()) {
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        HttpRequest<String> httpRequest = new HttpRequest<String>(context, UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("JJJJJJJJJHHHHHHHHAAA", obj.toString());
                stringData = obj;
                parseToBean(stringData);
                // Runs after parseToBean, so by now the adapter is set and one footer is attached;
                // the header goes on last.
                list_lv.addHeaderView(headView);
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }

    /**
     * Sets the scroll listener again on each resume, in addition to the call in initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        list_lv.setOnScrollListener(this);
    }

    /**
     * Looks up widgets in four places: the page, the header, the contact footer and the
     * access-request footer. It must run after those views are inflated and before any click or
     * callback, and it creates the empty detailResponseObject that onClick reads before data
     * arrives.
     */
    public void initView() {
        popView = View.inflate(getActivity(), R.layout.demand_select, null);
        ll_back = (RelativeLayout) view.findViewById(R.id.ll_back);
        title_ll = (LinearLayout) view.findViewById(R.id.title_ll);
        title_tv01 = (TextView) view.findViewById(R.id.title_tv01);
        title_tv02 = (TextView) view.findViewById(R.id.title_tv02);
        list_lv = (ListView) view.findViewById(R.id.list_lv);
        back_iv = (ImageView) view.findViewById(R.id.back_iv);
        back_iv2 = (ImageView) view.findViewById(R.id.back_iv2);
        lines = view.findViewById(R.id.lines);
        zan_all_ll = (LinearLayout) view.findViewById(R.id.zan_all_ll);
        zan_ipdetail_ll = (LinearLayout) view.findViewById(R.id.zan_ipdetail_ll);
        zan_ipdetail_iv = (ImageView) view.findViewById(R.id.zan_ipdetail_iv);
        zan_ipdetail_tv = (TextView) view.findViewById(R.id.zan_ipdetail_tv);
        pinglun_ipdetail_ll = (LinearLayout) view.findViewById(R.id.pinglun_ipdetail_ll);
        pinglun_ipdetail_tv = (TextView) view.findViewById(R.id.pinglun_ipdetail_tv);


        sixing_detail_ll = (LinearLayout) view.findViewById(R.id.sixing_detail_ll);
        imageViewWithWidth = (ImageView) headView.findViewById(R.id.top_iv);
        title_tv = (TextView) headView.findViewById(R.id.title_tv);
        time_tv = (TextView) headView.findViewById(R.id.time_tv);
        place_tv = (TextView) headView.findViewById(R.id.place_tv);
        looked_tv = (TextView) headView.findViewById(R.id.looked_tv);
        price_tv = (TextView) headView.findViewById(R.id.price_tv);
        phone_tv = (TextView) footView.findViewById(R.id.phone_tv);
        QQ_tv = (TextView) footView.findViewById(R.id.QQ_tv);
        weixing_tv = (TextView) footView.findViewById(R.id.weixing_tv);
        weibo_tv = (TextView) footView.findViewById(R.id.weibo_tv);
        ll_add_address = (LinearLayout) footView.findViewById(R.id.ll_add_address);
        address_tv = (TextView) footView.findViewById(R.id.address_tv);
        icon_iv = (CircleImageView) footView.findViewById(R.id.icon_iv);
        icon_tv = (TextView) footView.findViewById(R.id.icon_tv);

        //左边手机部分文字
        tv_connection_01 = (TextView) footView.findViewById(R.id.tv_connection_01);
        tv_connection_02 = (TextView) footView.findViewById(R.id.tv_connection_02);
        tv_connection_03 = (TextView) footView.findViewById(R.id.tv_connection_03);
        tv_connection_04 = (TextView) footView.findViewById(R.id.tv_connection_04);

        //左边手机图标
        phone_iv = (ImageView) footView.findViewById(R.id.phone_iv);
        QQ_iv = (ImageView) footView.findViewById(R.id.QQ_iv);
        weixing_iv = (ImageView) footView.findViewById(R.id.weixing_iv);
        weibo_iv = (ImageView) footView.findViewById(R.id.weibo_iv);

        demand_tv = (TextView) fuzzyFootView.findViewById(R.id.demand_tv);
        buttom_tv = (TextView) fuzzyFootView.findViewById(R.id.buttom_tv);
        // Both title views get the same text; onScroll draws one dark and one white and
        // cross-fades them as the header scrolls away.
        title_tv01.setText("IP\u5e93\u8be6\u60c5");
        title_tv02.setText("IP\u5e93\u8be6\u60c5");
        back_iv2.setVisibility(View.VISIBLE);
        list_lv.setOnScrollListener(this);
        back_iv.setImageResource(R.drawable.back_02);
        detailResponseObject = new IpDetailResponseObject();
        // setOnClickListener also makes a view clickable, so the setClickable(false) calls in
        // parseToBean and pushSelect only hold because they run after this method.
        ll_back.setOnClickListener(this);
        phone_tv.setOnClickListener(this);
        QQ_tv.setOnClickListener(this);
        weixing_tv.setOnClickListener(this);
        weibo_tv.setOnClickListener(this);
        demand_tv.setOnClickListener(this);
        zan_ipdetail_ll.setOnClickListener(this);
        pinglun_ipdetail_ll.setOnClickListener(this);
        sixing_detail_ll.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logged-out users are sent to login. Otherwise zan must already be set by
            // parseToBean, so taps made before the detail has loaded do nothing.
            case R.id.zan_ipdetail_ll://点赞
                if (!userService.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity_.class));
                } else if (!TextUtils.isEmpty(detailResponseObject.getId() + "") && zan != 0) {
                    zan(detailResponseObject.getId(), "document", zan);
                }
                break;
            case R.id.pinglun_ipdetail_ll://评论
                if (!userService.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity_.class));
                } else if (!TextUtils.isEmpty(id + "")) {
                    getCommentListData(id);
                }
                break;
            // Without a cached chat token, getToken fetches one, connects and then opens the chat
            // itself; with a token the chat opens at once, using the publisher's uid and an empty
            // title.
            case R.id.sixing_detail_ll://私信
                if (userService.isLogin()) {
                    if (HomeActivity_.token == null) {
                        getToken();
                        Log.e("111111111", "111111111");
                    } else {
                        if (RongIM.getInstance() != null) {
                            Log.e("22222222222", "2222222");
                            RongIM.getInstance().startPrivateChat(getActivity(), detailResponseObject.getUserInfo().getUid(), "");
                            Log.e("jjjjjjkkkjjjkk", detailResponseObject.getId() + "");
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_.class);
                    getActivity().startActivity(intent);
                }

                break;
            // This and the cases below, up to the phone case, belong to the dialog built in
            // showDialog, whose widgets are bound only when it is shown.
            case R.id.commit_tv://点击提交的接口
                pushSelect();
                break;
            case R.id.colseDialog_iv:
                if (dialog != null)
                    dialog.dismiss();

                break;
            // Each option clears all three radio icons through deleteSelect, then marks its own
            // and records its number for pushSelect.
            case R.id.select_ll_01:
                deleteSelect();
                selectPosition = 1;
                select_iv01.setImageResource(R.drawable.radio_select);
                break;
            case R.id.select_ll_02:
                deleteSelect();
                selectPosition = 2;
                select_iv02.setImageResource(R.drawable.radio_select);

                break;
            case R.id.select_ll_03:
                deleteSelect();
                selectPosition = 3;
                select_iv03.setImageResource(R.drawable.radio_select);
                break;
            // Tapping the edit box picks option 3 as well, so the typed text is what gets sent.
            case R.id.et:
                deleteSelect();
                selectPosition = 3;
                select_iv03.setImageResource(R.drawable.radio_select);
                break;
            // ACTION_CALL dials straight away and needs the CALL_PHONE permission on the device.
            case R.id.phone_tv://打电话
                if (!TextUtils.isEmpty(detailResponseObject.getTelephone()))
                    phoneCall(detailResponseObject.getTelephone());
                break;
            case R.id.QQ_tv://复制QQ
                if (!TextUtils.isEmpty(detailResponseObject.getQq()))
                    copy(detailResponseObject.getQq());
                break;
            case R.id.weixing_tv://复制微信
                if (!TextUtils.isEmpty(detailResponseObject.getWeixin()))
                    copy(detailResponseObject.getWeixin());
                break;
            // weibo_tv holds the email address, so this copies the email.
            case R.id.weibo_tv://复制邮箱
                if (!TextUtils.isEmpty(detailResponseObject.getEmail()))
                    copy(detailResponseObject.getEmail());
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
            // demand_tv sits in the access-request footer, which parseToBean attaches only when
            // the grant type is not pass.
            case R.id.demand_tv:
                if (userService.isLogin()) {
                    showDialog();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_.class);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Asks the server for a chat token for the current uid, keeps it in HomeActivity_.token,
     * connects RongIM with it and opens the private chat once connected, this time passing the
     * publisher's nickname as the title.
     */
    private void getToken() {
        GetTokensObject getTokensObject = new GetTokensObject();
        getTokensObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(GetTokensResponseObject obj) {
                Log.e("TOKEN", obj.toString());
                // The token response code is compared as the string "200"; any other code leaves
                // the token null, so the tap has no effect.
                if (obj.getCode().equals("200")) {
                    // The token is stored before connect reports back and cleared again if the
                    // connect fails, so the next tap fetches a new one.
                    HomeActivity_.token = obj.getData().getToken();
                    RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            HomeActivity_.token = null;
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("ppppppkkk", "\u94fe\u63a5\u878d\u4e91\u6210\u529f");
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().startPrivateChat(getActivity(), detailResponseObject.getUserInfo().getUid() + "", detailResponseObject.getUserInfo().getNickname());
                                Log.e("jjjjjjkkkjjjkk", detailResponseObject.getId() + "");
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
        httpRequest.get();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Handles two things: while the first row is at the top it fades the title bar in step with
     * scroll distance, and it slides the bottom bar away when content moves up and back when it
     * moves down or reaches the end.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the index of the last visible row; it equals totalItemCount when the final row,
        // such as the footer, is on screen.
        int bottomEdgeLis = firstVisibleItem + visibleItemCount;
        if (firstVisibleItem == 0) {
            View firstVisibleItemView = list_lv.getChildAt(0);
            if (firstVisibleItemView != null) {
                // The first child's top is zero or negative as it scrolls off, so negating it
                // gives the distance scrolled in pixels.
                int scrollDistance = -firstVisibleItemView.getTop();
                headerHeight = firstVisibleItemView.getHeight();
                //处理头部滑动的时候透明度的判断
                if (scrollDistance <= headerHeight && scrollDistance >= 0) {
                    // The fade completes after a third of the header height. Example: height 600
                    // and distance 100 give 3*100/600 = 0.5, so the bar alpha is 127, the dark
                    // title alpha 123, the white title alpha 127, and each back icon is half
                    // visible; from 200 pixels on, percent is clamped to 1.
                    float percent = 3 * scrollDistance / (float) headerHeight;
                    if (percent > 1) {
                        percent = 1;
                    }

                    title_ll.getBackground().setAlpha((int) (255 * percent));
                    title_tv01.setTextColor(Color.argb((int) (255 * percent * 0.97), 0, 0, 0));
                    title_tv02.setTextColor(Color.argb((int) (255 - 255 * percent), 255, 255, 255));
                    lines.getBackground().setAlpha((int) (255 * percent * 0.97));
                    back_iv.setAlpha(1 - percent);
                    back_iv2.setAlpha(percent);
                    title_ll.invalidate();
                }
            }
        } else if (firstVisibleItem > 0) {
            // 247 is 255 * 0.97 rounded down, the same alpha the bar and line reach at full fade,
            // so the bar stays solid once the header has scrolled off.
            title_ll.getBackground().setAlpha(247);
        } else {
            title_ll.getBackground().setAlpha(0);
        }
        // The bottom check must start false on every call; only this event's geometry may set it.
        isBottom = false;
        // An empty list has no rows to measure, so the bar is left where it is.
        if (totalItemCount == 0) return;
        if (isSameRow(firstVisibleItem)) {
            // Same first row: the movement is measured by the change in its top offset. Example:
            // last top -40 and new top -55 give dy 15, which is above the threshold, and since -40
            // > -55 the content moved up.
            final int newScrollY = getTopItemScrollY();
            final int dy = mLastScrollY - newScrollY;
            final boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
            if (isSignificantDelta) {
                if (mLastScrollY > newScrollY) {
                    // On an upward move the bar hides unless the final row is visible and its
                    // bottom lines up with the list's bottom, so the bar comes back once the end
                    // of the content is reached.
                    if (bottomEdgeLis == totalItemCount) {
                        View lastVisibleItemView = list_lv.getChildAt(list_lv.getChildCount() - 1);
                        if (list_lv.getBottom() == lastVisibleItemView.getBottom()) {
                            Log.e("KKOOKLKHGG", "\u5230\u5e95\u90e8\u4e86");
                            isBottom = true;
                        }
                    }
                    //向上滑动
                    if (isBottom) {
                        //列表滑到底部，需要显示
                        showViews();
                    } else {
                        //列表不在底部，需要隐藏
                        hideViews();
                    }
                } else {
                    //向下滑动，显示工具栏
                    showViews();
                }
            }
            mLastScrollY = newScrollY;
        } else {
            // The first row changed, so pixel offsets can't be compared; the direction comes from
            // the row index instead, and the baseline is reset for the new first row.
            if (firstVisibleItem > mPreviousFirstVisibleItem) {
                //上滑的时候，要隐藏
                hideViews();
            } else {
                //下滑的时候，要显示
                showViews();
            }

            mLastScrollY = getTopItemScrollY();
            mPreviousFirstVisibleItem = firstVisibleItem;
        }
    }

    public void setListView(AbsListView listView) {
        mListView = listView;
    }

    /**
     * True while the same row stays first, the only case where top offsets from two events can be
     * subtracted.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    //返回第一个可见item的top
    private int getTopItemScrollY() {
        // Returns 0 before the list is bound or while it has no children, so the first comparison
        // after an empty state starts from 0.
        if (list_lv == null || list_lv.getChildAt(0) == null) {
            return 0;
        }
        View topChild = list_lv.getChildAt(0);
        return topChild.getTop();
    }

    /**
     * Fills detailResponseObject and the header, footer and action bar from the raw JSON.
     * getString, getInt, getLong, getBoolean and getJSONObject throw JSONException when a key is
     * missing; the catch at the end only prints it, so every step after the missing key is left
     * undone.
     */
    private void parseToBean(String str) {
        Log.e("JJJJJJAASS", str.toString());
        // Both lists are new on each call; list feeds the adapter and listUrl the link rows.
        list = new ArrayList<>();
        listUrl = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(str);
            int code = object.getInt("code");
            detailResponseObject.setCode(code);
            JSONObject data = object.getJSONObject("data");
            // This local id and the local view further down shadow the fields of the same names
            // inside this method only.
            int id = data.getInt("id");
            // Set from the same response the screen shows.
            MemoryStorage.document_ids = id;
            detailResponseObject.setId(id);
            String title = data.getString("title");
            detailResponseObject.setTitle(title);
            String description = data.getString("description");
            detailResponseObject.setDescription(description);
            String cover = data.getString("cover");
            detailResponseObject.setCover(cover);
            int view = data.getInt("view");
            detailResponseObject.setView(view);
            // Dates default to 0 when absent, and the time label below treats 0 as no date.
            long start_date = 0;
            long end_date = 0;
            if (data.has("start_date")) {
                start_date = data.getLong("start_date");
                detailResponseObject.setStart_date(start_date);
            }
            String area = data.getString("area");
            detailResponseObject.setArea(area);
            if (data.has("update_time")) {
                int update_time = data.getInt("update_time");
                detailResponseObject.setUpdate_time(update_time);
            }
            if (data.has("end_date")) {
                end_date = data.getLong("end_date");
                detailResponseObject.setEnd_date(end_date);
            }
            String price = data.getString("price");
            detailResponseObject.setPrice(price);
            String category_id = data.getString("category_id");
            detailResponseObject.setCategory_id(category_id);
            String likeCount = data.getString("likeCount");
            detailResponseObject.setLikeCount(likeCount);
            String commentCount = data.getString("commentCount");
            detailResponseObject.setCommentCount(commentCount);
            boolean isLike = data.getBoolean("isLike");
            detailResponseObject.setIsLike(isLike);

            // The publisher's uid, nickname and icon go into the shared userInfo object, which
            // private chat and the footer header read later.
            JSONObject userInfos = data.getJSONObject("userInfo");
            String uid = userInfos.getString("uid");
            userInfo.setUid(uid);
            String nickname = userInfos.getString("nickname");
            userInfo.setNickname(nickname);
            String icon = userInfos.getString("icon");
            userInfo.setIcon(icon);
            detailResponseObject.setUserInfo(userInfo);
            // content is optional; each array entry becomes one list row.
            if (data.has("content")) {
                JSONArray content = data.getJSONArray("content");
                for (int a = 0; a < content.length(); a++) {
                    String string = content.getString(a);
                    list.add(string);
                }
            }

            // Chooses the footer and action bar. A pass type, an empty type or no grantInfo at all
            // gives the like state, the visible bottom bar and the contact footer. Any other type
            // hides the bar and attaches the access-request footer, styled by type.
            if (data.has("grantInfo")) {
                JSONObject jsonObject = data.getJSONObject("grantInfo");
                // The same grantInfo field object is reused and overwritten on each parse.
                grantInfo.setNum(jsonObject.getInt("num"));
                grantInfo.setType(jsonObject.getString("type"));
                detailResponseObject.setGrantInfo(grantInfo);
                //判断是否是通过的
                if (!TextUtils.isEmpty(detailResponseObject.getGrantInfo().getType())) {
                    if (detailResponseObject.getGrantInfo().getType().equals("pass")) {
                        if (detailResponseObject.isLike()) {
                            // Already liked means the next tap must unlike, so -1 is sent;
                            // otherwise 1 is sent.
                            zan = -1;
                            zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_red_img);
                            zan_ipdetail_tv.setText("\u53d6\u6d88\u8d5e");
                        } else {
                            zan = 1;
                            zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_img);
                            zan_ipdetail_tv.setText("\u8d5e");
                        }
                        zan_all_ll.setVisibility(View.VISIBLE);
                        list_lv.addFooterView(footView);
                    } else {
                        // The action bar is hidden, so like, comment and chat are unreachable
                        // while access is not granted.
                        zan_all_ll.setVisibility(View.GONE);
                        list_lv.addFooterView(fuzzyFootView);

                        if (detailResponseObject.getGrantInfo().getType().equals("unpass")) {
                            // Only a num of exactly 5 locks the request button; any other num
                            // leaves it clickable.
                            if (detailResponseObject.getGrantInfo().getNum() == 5) {
                                demand_tv.setText("\u4e0d\u53ef\u7533\u8bf7");
                                demand_tv.setClickable(false);
                                demand_tv.setTextColor(Color.parseColor("#ffffff"));
                                demand_tv.setBackgroundResource(R.drawable.unpass_bg);
                                buttom_tv.setText("\u88ab\u62d2\u7edd5\u6b21\u4e0d\u53ef\u518d\u7533\u8bf7");
                                buttom_tv.setTextColor(Color.parseColor("#999999"));
                            } else {
                                demand_tv.setText("\u7533\u8bf7\u67e5\u770b");
                                demand_tv.setClickable(true);
                                demand_tv.setTextColor(Color.parseColor("#ffffff"));
                                demand_tv.setBackgroundResource(R.drawable.land_bg);
                                buttom_tv.setText("\u60a8\u53ef\u4ee5\u7533\u8bf7\u6388\u6743\u67e5\u770b\u5168\u90e8\u5185\u5bb9");
                                buttom_tv.setTextColor(Color.parseColor("#999999"));
                            }

                        }
                        // A pending request shows the button disabled. Types other than pass,
                        // unpass and underpass keep the button as the layout defines it.
                        if (detailResponseObject.getGrantInfo().getType().equals("underpass")) {
                            demand_tv.setText("\u7533\u8bf7\u4e2d");
                            demand_tv.setClickable(false);
                            demand_tv.setTextColor(Color.parseColor("#ffffff"));
                            demand_tv.setBackgroundResource(R.drawable.underpass_bg);
                            buttom_tv.setText("\u7b49\u5f85IP\u63d0\u4f9b\u8005\u6388\u6743");
                            buttom_tv.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                } else {
                    if (detailResponseObject.isLike()) {
                        zan = -1;
                        zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_red_img);
                        zan_ipdetail_tv.setText("\u53d6\u6d88\u8d5e");
                    } else {
                        zan = 1;
                        zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_img);
                        zan_ipdetail_tv.setText("\u8d5e");
                    }
                    zan_all_ll.setVisibility(View.VISIBLE);
                    list_lv.addFooterView(footView);
                }
            } else {
                // Stored as null so later code can tell that the response carried no grantInfo.
                detailResponseObject.setGrantInfo(null);
                if (detailResponseObject.isLike()) {
                    zan = -1;
                    zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_red_img);
                    zan_ipdetail_tv.setText("\u53d6\u6d88\u8d5e");
                } else {
                    zan = 1;
                    zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_img);
                    zan_ipdetail_tv.setText("\u8d5e");
                }
                zan_all_ll.setVisibility(View.VISIBLE);
                list_lv.addFooterView(footView);
            }

            // These four keys are read with getString and are therefore required; the contact rows
            // below hide themselves when a value is empty.
            String telephone = data.getString("telephone");
            detailResponseObject.setTelephone(telephone);
            String qq = data.getString("qq");
            detailResponseObject.setQq(qq);
            String weixin = data.getString("weixin");
            detailResponseObject.setWeixin(weixin);
            String email = data.getString("email");
            detailResponseObject.setEmail(email);
            // url is required as an array; empty entries are skipped so they never become blank
            // link rows.
            JSONArray url = data.getJSONArray("url");
            for (int i = 0; i < url.length(); i++) {
                String string = url.getString(i);
                if (!TextUtils.isEmpty(string)) {
                    listUrl.add(string);
                }
            }
            Log.e("zzzzzzz", detailResponseObject.toString());
            // The adapter is built once. When grantInfo exists and its type is anything but pass,
            // the content rows are cleared first, so only the header and footer show.
            if (detailListViewAdapter == null) {
                if (data.has("grantInfo") && !detailResponseObject.getGrantInfo().getType().equals("pass")) {
                    list.clear();
                }

                detailListViewAdapter = new DetailListViewAdapter(getActivity(), list);
                list_lv.setAdapter(detailListViewAdapter);
            } else {
                detailListViewAdapter.notifyDataSetChanged();
            }
            // With no cover URL the placeholder drawable is set directly instead of going through
            // Picasso.
            if (!TextUtils.isEmpty(detailResponseObject.getCover())) {
                Picasso.with(getActivity()).load(detailResponseObject.getCover()).placeholder(R.drawable.head_new_img).error(R.drawable.head_new_img).into(imageViewWithWidth);
            } else {
                imageViewWithWidth.setImageResource(R.drawable.head_new_img);
            }
            title_tv.setText(detailResponseObject.getTitle());

            // Timestamps are in seconds. The label prefers a start-end range, then the end date
            // alone, then the start date alone, then update_time; when all are 0, time_tv keeps
            // its layout text.
            if (!TextUtils.isEmpty(detailResponseObject.getStart_date() + "") && !TextUtils.isEmpty(detailResponseObject.getEnd_date() + "") && !"0".equals(detailResponseObject.getStart_date() + "") && !"0".equals(detailResponseObject.getEnd_date() + "")) {
                Date date = new Date(detailResponseObject.getStart_date() * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                Date date2 = new Date(detailResponseObject.getEnd_date() * 1000L);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("\u65f6\u95f4\uff1a" + sdf.format(date) + "-" + sdf2.format(date2));
            } else if (!TextUtils.isEmpty(detailResponseObject.getEnd_date() + "") && !"0".equals(detailResponseObject.getEnd_date() + "")) {
                Date date2 = new Date(detailResponseObject.getEnd_date() * 1000L);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("\u65f6\u95f4\uff1a" + sdf2.format(date2));
            } else if (!TextUtils.isEmpty(detailResponseObject.getStart_date() + "") && !"0".equals(detailResponseObject.getStart_date() + "")) {
                Date date = new Date(detailResponseObject.getStart_date() * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("\u65f6\u95f4\uff1a" + sdf.format(date));
            } else if (!TextUtils.isEmpty(detailResponseObject.getUpdate_time() + "") && !"0".equals(detailResponseObject.getUpdate_time() + "")) {
                // The 1000L literal makes the product a long; a value of about 1.5e9 seconds times
                // 1000 would overflow an int.
                Date date = new Date(detailResponseObject.getUpdate_time() * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("\u65f6\u95f4\uff1a" + sdf.format(date));
            }


            // org.json returns the text "null" from getString for a JSON null, so that text is
            // treated as no area.
            if (!TextUtils.isEmpty(detailResponseObject.getArea()) && !detailResponseObject.getArea().equals("null")) {
                place_tv.setText("\u5730\u70b9\uff1a" + detailResponseObject.getArea());
            }
            looked_tv.setText(detailResponseObject.getView() + "\u4eba\u5df2\u6d4f\u89c8");
            // "0.00" gets one fixed label, "-1.00" or "-1" another, and any other non-empty value
            // is shown after a symbol; an empty price leaves the layout text.
            if (!TextUtils.isEmpty(detailResponseObject.getPrice())) {
                String a = detailResponseObject.getPrice();
                if (a.equals("0.00")) {
                    price_tv.setText("\u514d\u8d39");
                } else {
                    if (a.equals("-1.00") || a.equals("-1")) {
                        price_tv.setText("\u9762\u8bae");
                    } else {
                        price_tv.setText("\uffe5" + detailResponseObject.getPrice());
                    }
                }
            }
            // The label and the counter that setCommentCount increments both start from this
            // value.
            if (!TextUtils.isEmpty(detailResponseObject.getCommentCount())) {
                pinglun_ipdetail_tv.setText("\u8bc4\u8bba(" + detailResponseObject.getCommentCount() + ")");
                commentCounts = Integer.parseInt(detailResponseObject.getCommentCount());
            }

            // The avatar is resized to 200x200 pixels before display, with the default head image
            // shown while it loads or if it fails.
            if (!TextUtils.isEmpty(detailResponseObject.getUserInfo().getIcon()))
                Picasso.with(getActivity()).load(detailResponseObject.getUserInfo().getIcon()).resize(200, 200).placeholder(R.drawable.head_default).error(R.drawable.head_default).into(icon_iv);
            if (!TextUtils.isEmpty(detailResponseObject.getUserInfo().getNickname()))
                icon_tv.setText(detailResponseObject.getUserInfo().getNickname());
            // An empty contact value hides that row's text, icon and label together, so no empty
            // row is left.
            if (!TextUtils.isEmpty(detailResponseObject.getQq()))
                QQ_tv.setText(detailResponseObject.getQq());
            else {
                QQ_tv.setVisibility(View.GONE);
                QQ_iv.setVisibility(View.GONE);
                tv_connection_02.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detailResponseObject.getWeixin())) {
                weixing_tv.setText(detailResponseObject.getWeixin());
            } else {
                weixing_tv.setVisibility(View.GONE);
                weixing_iv.setVisibility(View.GONE);
                tv_connection_03.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detailResponseObject.getEmail())) {
                weibo_tv.setText(detailResponseObject.getEmail());
            } else {
                weibo_tv.setVisibility(View.GONE);
                weibo_iv.setVisibility(View.GONE);
                tv_connection_04.setVisibility(View.GONE);

            }

            // With no telephone, the first row still shown among QQ, weixin and email loses its
            // label text, in that order; at most one label is cleared.
            if (!TextUtils.isEmpty(detailResponseObject.getTelephone()))
                phone_tv.setText(detailResponseObject.getTelephone());
            else {
                phone_tv.setVisibility(View.GONE);
                phone_iv.setVisibility(View.GONE);
                tv_connection_01.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(detailResponseObject.getQq())) {
                    tv_connection_02.setText("");
                } else if (!TextUtils.isEmpty(detailResponseObject.getWeixin())) {
                    tv_connection_03.setText("");
                } else if (!TextUtils.isEmpty(detailResponseObject.getEmail())) {
                    tv_connection_04.setText("");
                }
            }
            // No links hides the address label; otherwise one inflated link row per URL is
            // appended to ll_add_address.
            if (listUrl.size() == 0) {
                address_tv.setVisibility(View.GONE);
            }
            for (int a = 0; a < listUrl.size(); a++) {
                linkItem = View.inflate(getActivity(), R.layout.link_item, null);
                TextView tv = (TextView) linkItem.findViewById(R.id.address);
                tv.setText(listUrl.get(a));
                ll_add_address.addView(linkItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打电话方法
     */
    public void phoneCall(String str) {
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + str));
            startActivity(intent);
        }
    }

    /**
     * 复制方法
     */
    public void copy(String str) {
        // Copies the text to the system clipboard, then confirms with a toast only while the
        // fragment is still attached.
        ClipboardManager cb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setText(str);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reused by parseToBean for every parse instead of creating a new GrantInfo each time.
     */
    private GrantInfo grantInfo = new GrantInfo();
    private ImageView zan_ipdetail_iv;

    /**
     * Inflates a fresh dialog layout on each call and rebinds the select, close, commit and edit
     * widgets, so onClick and pushSelect always act on the dialog currently shown.
     */
    private void showDialog() {
        View view = View.inflate(getActivity(), R.layout.demand_select, null);
        select_ll_01 = (LinearLayout) view.findViewById(R.id.select_ll_01);
        select_ll_02 = (LinearLayout) view.findViewById(R.id.select_ll_02);
        select_ll_03 = (LinearLayout) view.findViewById(R.id.select_ll_03);
        select_iv01 = (ImageView) view.findViewById(R.id.select_iv01);
        select_iv02 = (ImageView) view.findViewById(R.id.select_iv02);
        select_iv03 = (ImageView) view.findViewById(R.id.select_iv03);
        colseDialog_iv = (ImageView) view.findViewById(R.id.colseDialog_iv);
        commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        et = (EditText) view.findViewById(R.id.et);
        select_ll_01.setOnClickListener(this);
        select_ll_02.setOnClickListener(this);
        select_ll_03.setOnClickListener(this);
        colseDialog_iv.setOnClickListener(this);
        commit_tv.setOnClickListener(this);
        et.setOnClickListener(this);

        // The Dialog is created once and reused. requestFeature must run before any content is
        // set, so it is called only at creation.
        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        }
        dialog.getWindow().setWindowAnimations(R.style.MyListAnimation);//设置窗口弹出动画
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.blank); //设置窗口背景
        dialog.setContentView(view);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 设置窗口大小
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 设置dialog生成位置
        dialog.show();
    }

    /**
     * Needs showDialog to have bound the three icons; it is only reached from clicks inside that
     * dialog.
     */
    private void deleteSelect() {
        select_iv01.setImageResource(R.drawable.radio_select_no);
        select_iv02.setImageResource(R.drawable.radio_select_no);
        select_iv03.setImageResource(R.drawable.radio_select_no);
    }

    /**
     * Posts an access request for the current item and uid. The content is one of two fixed texts,
     * or for option 3 whatever the edit box holds, including an empty string.
     */
    private void pushSelect() {
        final DemandObject demandObject = new DemandObject();
        demandObject.document_id = detailResponseObject.getId();
        demandObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        switch (selectPosition) {
            case 1:
                demandObject.content = "\u611f\u5174\u8da3\uff0c\u53ef\u80fd\u8d2d\u4e70IP";
                break;
            case 2:
                demandObject.content = "\u6211\u60f3\u6d4f\u89c8\u8fd9\u6761\u4fe1\u606f";
                break;
            case 3:
                demandObject.content = et.getText().toString();
                break;
        }
        HttpRequest<DemandResponseObject> httpRequest = new HttpRequest<DemandResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Document/grant", demandObject, DemandResponseObject.class) {
            @Override
            public void requestSuccess(DemandResponseObject obj) {
                // This response code is compared as an int. On success the button takes the same
                // disabled pending look that parseToBean gives an underpass grant; on failure the
                // dialog only closes.
                if (obj.getCode() == 200) {
                    Toast.makeText(getActivity(), "\u63d0\u4ea4\u7533\u8bf7\u6210\u529f", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                        demand_tv.setText("\u7533\u8bf7\u4e2d");
                        demand_tv.setClickable(false);
                        demand_tv.setTextColor(Color.parseColor("#ffffff"));
                        demand_tv.setBackgroundResource(R.drawable.underpass_bg);
                        buttom_tv.setText("\u7b49\u5f85IP\u63d0\u4f9b\u8005\u6388\u6743");
                        buttom_tv.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    Toast.makeText(getActivity(), "\u63d0\u4ea4\u7533\u8bf7\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        };
        httpRequest.post();
    }

    /**
     * Sends status 1 to like or -1 to unlike. On any successful response the icon, label and zan
     * flip to the opposite state; the response body is only logged, not checked.
     */
    private void zan(int id, String type, int status) {
        ZanObject zanObject = new ZanObject();
        zanObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        zanObject.id = id;
        zanObject.type = type;
        zanObject.status = status;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/comment/like", zanObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                if (status == 1) {
                    Toast.makeText(getActivity(), "\u70b9\u8d5e\u6210\u529f", Toast.LENGTH_SHORT).show();
                    zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_red_img);
                    zan_ipdetail_tv.setText("\u53d6\u6d88\u8d5e");
                    zan = -1;
                } else {
                    Toast.makeText(getActivity(), "\u53d6\u6d88\u70b9\u8d5e", Toast.LENGTH_SHORT).show();
                    zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_img);
                    zan_ipdetail_tv.setText("\u8d5e");
                    zan = 1;
                }
                Log.e("ZAN", obj.toString());
            }
        };
        httpRequest.get();
    }

    /**
     * Loads the first page of comments before opening the comment screen, then hands it both the
     * item id and the fetched list in the intent.
     */
    private void getCommentListData(final int document_id) {
        CommentListObject commentListObject = new CommentListObject();
        commentListObject.document_id = document_id;
        commentListObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        commentListObject.page = 1;
        HttpRequest<CommentListResponseObject> httpRequest = new HttpRequest<CommentListResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/comment/lists", commentListObject, CommentListResponseObject.class) {
            @Override
            public void requestSuccess(CommentListResponseObject obj) {
                Intent intent = new Intent(getActivity(), CommentListActivity_.class);
                intent.putExtra("DOCUMENT_ID", document_id);
                intent.putExtra("COMMENTLISTDATA", obj);
                startActivity(intent);
            }
        };
        httpRequest.get();
    }

    /**
     * Called from the broadcast receiver; it raises only the local count and label and does not
     * reload from the server.
     */
    public void setCommentCount() {
        commentCounts = commentCounts + 1;
        pinglun_ipdetail_tv.setText("\u8bc4\u8bba(" + commentCounts + ")");
    }

    /**
     * Registered on the host activity, so it catches "SETCOMMENTCOUNT" broadcasts sent anywhere in
     * the app while this fragment lives.
     */
    protected void registerBroadCast() {
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                setCommentCount();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SETCOMMENTCOUNT");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Pairs with the registration in onCreateView; unregistering a receiver that was never
     * registered would throw IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Moves the bar down by its own height so it slides fully off the bottom, speeding up as it
     * goes; calling this again just restarts the move toward the same target.
     */
    private void hideViews() {
        zan_all_ll.animate().translationY(zan_all_ll.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Returns the bar to its laid-out position, slowing at the end; repeated calls while it is
     * already shown cost only a no-op animation.
     */
    private void showViews() {
        zan_all_ll.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();

    }
}

/*
 * Shows one document's detail screen. It reads a category and an id from its arguments and fetches
 * the document's JSON by id. The JSON is parsed into a DetailResponseObject that fills a list: the
 * header holds cover, title, dates, place, views and price, and the footer holds the author,
 * contacts and links. The parsed state then drives the bottom bar: like or unlike, the comment
 * list, copying or dialing contacts, and a RongIM private chat. A token is fetched first when
 * HomeActivity_.token is null. Scrolling fades the title bar and slides the bottom bar, and a
 * broadcast receiver bumps the comment count.
 */
package com.weldavia.ck.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.CommentListActivity_;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.adapter.DetailListViewAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.CommentListObject;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.req.ZanObject;
import com.weldavia.ck.net.res.CommentListResponseObject;
import com.weldavia.ck.net.res.DetailResponseObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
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
 * Acts as its own click listener, its own scroll listener and a RongIM user info provider; the
 * provider role only takes effect once setUseInfo registers it.
 */
public class JpushDetailFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, RongIM.UserInfoProvider {
    private RelativeLayout ll_back;
    private LinearLayout title_ll;
    private TextView title_tv01;
    private TextView title_tv02;
    private ListView list_lv;
    private ImageView back_iv;
    private ImageView back_iv2;
    private View lines;
    private LinearLayout pinglun_detail_ll;
    private ImageView zan_detail_iv;
    private TextView zan_detail_tv;
    private TextView pinglun_detail_tv;
    private ImageView imageViewWithWidth;
    private TextView title_tv;
    private TextView time_tv;
    private TextView place_tv;
    private TextView looked_tv;
    public static int document_ids;
    private TextView price_tv;
    private LinearLayout sixing_detail_ll;
    private LinearLayout detail_bottton_ll;
    private LinearLayout zan_detail_ll;

    private CircleImageView icon_iv;
    private TextView icon_tv;
    private TextView phone_tv;
    private TextView QQ_tv;
    private TextView weixing_tv;
    private TextView weibo_tv;
    private LinearLayout ll_add_address;
    private TextView address_tv;
    private ImageView phone_iv;
    private ImageView QQ_iv;
    private ImageView weixing_iv;
    private ImageView weibo_iv;

    private TextView tv_connection_01;
    private TextView tv_connection_02;
    private TextView tv_connection_03;
    private TextView tv_connection_04;
    private View headView;
    private DetailListViewAdapter detailListViewAdapter;
    private View linkItem;
    private View footView;
    UserService userService;
    private static final String DATA = "data";
    private static final String CATEGORY = "category";
    private View view;
    private DetailResponseObject detailResponseObject;
    private String stringData;
    private List<String> list;
    private List<String> listUrl;
    /**
     * Height of the first visible child, refreshed on each scroll while item 0 is on top, and used
     * as the divisor of the title bar fade ratio.
     */
    private int headerHeight;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Seeded from the parsed commentCount and raised by one per SETCOMMENTCOUNT broadcast through
     * setCommentCount.
     */
    public int commentCounts;
    /**
     * Top offset of the first visible child from the previous onScroll call; the next call
     * compares against it to tell scroll direction within one row.
     */
    private int mLastScrollY;
    /**
     * Never assigned in this class, so it stays 0 and any change of offset counts as a significant
     * move.
     */
    private int mScrollThreshold;
    /**
     * Index of the first visible item when the row last changed; a larger new index means the list
     * moved toward its end.
     */
    private int mPreviousFirstVisibleItem;
    private AbsListView mListView;
    /**
     * Static, so every instance shares it: set from the arguments in onCreateView, then
     * overwritten by the parsed channel, which picks the title text.
     */
    public static int category;
    private int id;
    /**
     * One object reused by every parse: parseToBean writes the author's uid, nickname and icon
     * into it and attaches it to detailResponseObject.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Reset to false at each onScroll and set true only when the list's last child sits at the
     * list's bottom.
     */
    private Boolean isBottom = false;
    /**
     * 0 until the detail is parsed; then 1 when the next tap should like and -1 when it should
     * unlike.
     */
    private int zan;

    /**
     * Stores category and id in the arguments bundle so they survive recreation of the fragment;
     * onCreateView reads them back under the same keys.
     */
    public static JpushDetailFragment getInstance(int category, int id) {
        JpushDetailFragment detailFragment = new JpushDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY, category);
        bundle.putInt("id", id);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // userService must exist before any login check, and registerBroadCast needs
        // getActivity(), which is attached by the time onCreateView runs.
        userService = new UserService(getActivity());
        registerBroadCast();
        Bundle bundle = getArguments();
        category = bundle.getInt(CATEGORY);
        id = bundle.getInt("id");
        // The header and footer are inflated with no parent because ListView hosts them itself;
        // initView looks up their children, so it has to run after these three inflates.
        view = inflater.inflate(R.layout.fragment_detail, container, false);
        headView = View.inflate(getActivity(), R.layout.detail_listview_head, null);
        footView = View.inflate(getActivity(), R.layout.detail_listview_foot, null);
        initView();
        // Header and footer are added here, before parseToBean sets the adapter; on older Android
        // versions calling addHeaderView after setAdapter throws.
        list_lv.addHeaderView(headView);
        list_lv.addFooterView(footView);
        return view;
    }

    /**
     * Starts the detail request only once the views exist, since its success callback writes
     * straight into them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDetailData(id, getActivity());
    }


    /**
     * Re-attaches the same scroll listener that initView already set, on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        list_lv.setOnScrollListener(this);
    }

    /**
     * Looks up views in three trees: the title bar and bottom bar in the fragment layout, the
     * cover and summary in headView, the author and contacts in footView.
     */
    public void initView() {
        ll_back = (RelativeLayout) view.findViewById(R.id.ll_back);
        title_ll = (LinearLayout) view.findViewById(R.id.title_ll);
        title_tv01 = (TextView) view.findViewById(R.id.title_tv01);
        title_tv02 = (TextView) view.findViewById(R.id.title_tv02);
        list_lv = (ListView) view.findViewById(R.id.list_lv);
        back_iv = (ImageView) view.findViewById(R.id.back_iv);
        back_iv2 = (ImageView) view.findViewById(R.id.back_iv2);
        lines = view.findViewById(R.id.lines);
        pinglun_detail_ll = (LinearLayout) view.findViewById(R.id.pinglun_detail_ll);
        detail_bottton_ll = (LinearLayout) view.findViewById(R.id.detail_bottton_ll);
        sixing_detail_ll = (LinearLayout) view.findViewById(R.id.sixing_detail_ll);
        zan_detail_ll = (LinearLayout) view.findViewById(R.id.zan_detail_ll);
        zan_detail_iv = (ImageView) view.findViewById(R.id.zan_detail_iv);
        zan_detail_tv = (TextView) view.findViewById(R.id.zan_detail_tv);
        pinglun_detail_tv = (TextView) view.findViewById(R.id.pinglun_detail_tv);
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


        tv_connection_01 = (TextView) footView.findViewById(R.id.tv_connection_01);
        tv_connection_02 = (TextView) footView.findViewById(R.id.tv_connection_02);
        tv_connection_03 = (TextView) footView.findViewById(R.id.tv_connection_03);
        tv_connection_04 = (TextView) footView.findViewById(R.id.tv_connection_04);
        phone_iv = (ImageView) footView.findViewById(R.id.phone_iv);
        QQ_iv = (ImageView) footView.findViewById(R.id.QQ_iv);
        weixing_iv = (ImageView) footView.findViewById(R.id.weixing_iv);
        weibo_iv = (ImageView) footView.findViewById(R.id.weibo_iv);

        // back_iv2 starts visible; onScroll sets its alpha opposite to back_iv's, so one back icon
        // shows over the clear bar and the other over the opaque bar.
        back_iv2.setVisibility(View.VISIBLE);
        zan_detail_ll.setVisibility(View.VISIBLE);
        list_lv.setOnScrollListener(this);
        back_iv.setImageResource(R.drawable.back_02);
        // Starts as an empty object; parseToBean fills it field by field, and every click handler
        // reads from it.
        detailResponseObject = new DetailResponseObject();
        ll_back.setOnClickListener(this);
        phone_tv.setOnClickListener(this);
        QQ_tv.setOnClickListener(this);

        weixing_tv.setOnClickListener(this);
        weibo_tv.setOnClickListener(this);
        zan_detail_ll.setOnClickListener(this);
        pinglun_detail_ll.setOnClickListener(this);
        detail_bottton_ll.setOnClickListener(this);
        sixing_detail_ll.setOnClickListener(this);


    }

    /**
     * Dispatches by view id. Chat, like and comments open LoginActivity_ when no user is logged
     * in, while the contact rows act without login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sixing_detail_ll:
                if (userService.isLogin()) {
                    // A null static token means RongIM is not connected yet; getToken fetches one,
                    // connects and opens the chat from its own callback, so that tap takes the
                    // longer path.
                    if (HomeActivity_.token == null) {
                        getToken();
                        Log.e("111111111", "111111111");
                    } else {
                        if (RongIM.getInstance() != null) {
                            Log.e("22222222222", "2222222");
                            // Chats with the author uid parsed from the detail, with an empty
                            // title; the getToken path passes the nickname instead.
                            RongIM.getInstance().startPrivateChat(getActivity(), detailResponseObject.getUserInfo().getUid(), "");
                            Log.e("jjjjjjkkkjjjkk", detailResponseObject.getId() + "");
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_.class);
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.ll_back:
                // Closes the host activity as a whole rather than popping this fragment.
                getActivity().finish();
                break;
            case R.id.phone_tv:
                // Only a non-empty phone is dialed; phoneCall checks emptiness again itself.
                if (!TextUtils.isEmpty(detailResponseObject.getTelephone())) {
                    phoneCall(detailResponseObject.getTelephone());
                }
                break;
            case R.id.QQ_tv:
                if (!TextUtils.isEmpty(detailResponseObject.getQq())) {
                    copy(detailResponseObject.getQq());
                }
                break;
            case R.id.weixing_tv:
                if (!TextUtils.isEmpty(detailResponseObject.getWeixin())) {
                    copy(detailResponseObject.getWeixin());
                }
                break;
            case R.id.weibo_tv:
                // The weibo row shows and copies the email field, matching how parseToBean fills
                // weibo_tv.
                if (!TextUtils.isEmpty(detailResponseObject.getEmail())) {
                    copy(detailResponseObject.getEmail());
                }
                break;
            case R.id.zan_detail_ll:
                // An int turned into text is never empty, so this test passes once the detail has
                // set zan, and then the login decides.
                if (!TextUtils.isEmpty(detailResponseObject.getId() + "") && zan != 0) {
                    if (userService.isLogin()) {
                        zan(detailResponseObject.getId(), "document", zan);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        getActivity().startActivity(intent);
                    }
                }
                break;
            case R.id.pinglun_detail_ll:
                /*
                * 获取评论列表*/
                if (!TextUtils.isEmpty(id + "")) {
                    // Logged-in users get page 1 of the comments fetched first;
                    // CommentListActivity_ opens only from that request's success.
                    if (userService.isLogin()) {
                        getCommentListData(id);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        getActivity().startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Does two independent jobs per scroll: fades the title bar while item 0 (the header) is on
     * top, and decides whether to slide the bottom bar in or out.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible index; when it equals totalItemCount the final item, the
        // footer, is on screen.
        int lastItem = firstVisibleItem + visibleItemCount;
        if (firstVisibleItem == 0) {
            View view3 = list_lv.getChildAt(0);
            if (view3 != null) {
                // Negated so it counts pixels scrolled past: 0 at rest, headerHeight when the
                // header has just left the screen.
                int top = -view3.getTop();
                headerHeight = view3.getHeight();
                if (top <= headerHeight && top >= 0) {
                    // Full opacity comes after a third of the header has scrolled. With
                    // headerHeight 600 and top 100, f is 300/600 = 0.5, giving background 127,
                    // title_tv01 alpha 123 and title_tv02 alpha 127. From top 200 on, f is capped
                    // at 1.
                    float f = 3 * top / (float) headerHeight;
                    if (f > 1) {
                        f = 1;
                    }
                    title_ll.getBackground().setAlpha((int) (255 * f));
                    title_tv01.setTextColor(Color.argb((int) (255 * f * 0.97), 0, 0, 0));
                    // The white title_tv02 fades out while the black title_tv01 fades in, so the
                    // two titles cross-fade as the bar turns opaque.
                    title_tv02.setTextColor(Color.argb((int) (255 - 255 * f), 255, 255, 255));
                    lines.getBackground().setAlpha((int) (255 * f * 0.97));


                    // View alpha runs from 0 to 1, so the two back icons always sum to full
                    // opacity.
                    back_iv.setAlpha(1 - f);
                    back_iv2.setAlpha(f);

                    title_ll.invalidate();
                }
            }
        } else if (firstVisibleItem > 0) {
            // Once the header has left the screen the bar stays at alpha 247, the 0.97 ceiling the
            // fade reaches (255 × 0.97 = 247.35).
            title_ll.getBackground().setAlpha(247);
        } else {
            // Reached only for a negative first index, which leaves the bar fully clear.
            title_ll.getBackground().setAlpha(0);
        }

        isBottom = false;

        // An empty list has nothing to measure, so direction tracking stops here and the stored
        // row and offset stay as they were.
        if (totalItemCount == 0) return;
        if (isSameRow(firstVisibleItem)) {
            int newScrollY = getTopItemScrollY();
            // With the threshold at 0, a change of one pixel already counts; a callback with no
            // movement leaves the bar where it is.
            boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
            if (isSignificantDelta) {
                // The top child's top shrinking means content moved up, that is toward the end, so
                // the bar hides unless the end of the list is reached.
                if (mLastScrollY > newScrollY) {
                    Log.e("hjhjhjnnn", "上");
                    if (lastItem == totalItemCount) {
                        View lastItemView = list_lv.getChildAt(list_lv.getChildCount() - 1);
                        // Compares the list's own bottom with the bottom of its last child; when
                        // they match the bar is shown rather than hidden.
                        if (list_lv.getBottom() == lastItemView.getBottom()) {
                            Log.e("KKOOKLKHGG", "到底部了");
                            isBottom = true;
                        }
                    }

                    if (isBottom == true) {
                        showViews();
                    } else {
                        hideViews();
                    }

                } else {
                    showViews();
                }
            }
            // Stored on every same-row call, so the next delta is measured from the latest
            // position.
            mLastScrollY = newScrollY;
        } else {
            // The row changed: a larger index hides the bar, and an equal or smaller one shows it.
            // The offset and index are then reset for the new row.
            if (firstVisibleItem > mPreviousFirstVisibleItem) {
                hideViews();
            } else {
                showViews();
            }
            mLastScrollY = getTopItemScrollY();
            mPreviousFirstVisibleItem = firstVisibleItem;
        }
    }


    public void setListView(AbsListView listView) {
        mListView = listView;

    }

    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the first visible child's top, or 0 when the list or child is missing; at rest it is
     * 0 and it turns negative as the row scrolls up.
     */
    private int getTopItemScrollY() {
        if (list_lv == null || list_lv.getChildAt(0) == null) return 0;
        View topChild = list_lv.getChildAt(0);
        return topChild.getTop();
    }

    /**
     * Every key read with getX is required, and a missing one throws JSONException. The exception
     * is caught and printed, and every view after that point stays unfilled. list and listUrl are
     * new lists on each call.
     */
    private void parseToBean(String str) {
        Log.e("JJJJJJ", str.toString());
        list = new ArrayList<>();
        listUrl = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(str);
            int code = object.getInt("code");
            detailResponseObject.setCode(code);
            JSONObject data = object.getJSONObject("data");
            // This local id shadows the fragment's id field; only the static document_ids and the
            // response object get the parsed value.
            int id = data.getInt("id");
            detailResponseObject.setId(id);
            // This field is static and shared by every instance; the comment button uses the
            // instance's own id.
            document_ids = id;

            String title = data.getString("title");
            detailResponseObject.setTitle(title);
            String description = data.getString("description");
            detailResponseObject.setDescription(description);
            String cover = data.getString("cover");
            detailResponseObject.setCover(cover);
            int view = data.getInt("view");
            detailResponseObject.setView(view);
            // start_date, update_time and end_date are optional and stay unset when absent; the
            // date text below treats unset as 0.
            if (data.has("start_date")) {
                long start_date = data.getLong("start_date");
                detailResponseObject.setStart_date(start_date);
            }
            String area = data.getString("area");
            detailResponseObject.setArea(area);
            if (data.has("update_time")) {
                int update_time = data.getInt("update_time");
                detailResponseObject.setUpdate_time(update_time);
            }
            if (data.has("end_date")) {
                long end_date = data.getLong("end_date");
                detailResponseObject.setEnd_date(end_date);
            }
            String price = data.getString("price");
            detailResponseObject.setPrice(price);
            String category_id = data.getString("category_id");
            detailResponseObject.setCategory_id(category_id);
            String channel = data.getString("channel");
            detailResponseObject.setChannel(channel);
            // The static category takes the channel, which must be integer text for parseInt; it
            // picks the title text at the end of this method.
            category = Integer.parseInt(channel);

            String likeCount = data.getString("likeCount");
            detailResponseObject.setLikeCount(likeCount);
            String commentCount = data.getString("commentCount");
            detailResponseObject.setCommentCount(commentCount);
            boolean isLike = data.getBoolean("isLike");
            detailResponseObject.setIsLike(isLike);
            // Author fields go into the shared userInfo field, not a fresh object.
            JSONObject userInfos = data.getJSONObject("userInfo");
            String uid = userInfos.getString("uid");
            userInfo.setUid(uid);
            String nickname = userInfos.getString("nickname");
            userInfo.setNickname(nickname);
            String icon = userInfos.getString("icon");
            userInfo.setIcon(icon);
            detailResponseObject.setUserInfo(userInfo);
            JSONArray content = data.getJSONArray("content");
            // Each content string becomes one row of the list adapter, in server order.
            for (int a = 0; a < content.length(); a++) {
                String string = content.getString(a);
                list.add(string);
            }
            String telephone = data.getString("telephone");
            detailResponseObject.setTelephone(telephone);
            String qq = data.getString("qq");
            detailResponseObject.setQq(qq);
            String weixin = data.getString("weixin");
            detailResponseObject.setWeixin(weixin);
            String email = data.getString("email");
            detailResponseObject.setEmail(email);
            JSONArray url = data.getJSONArray("url");
            // Empty link strings are dropped, so they get no row in the footer.
            for (int i = 0; i < url.length(); i++) {
                String string = url.getString(i);
                if (!TextUtils.isEmpty(string)) {
                    listUrl.add(string);
                }
            }
            Log.e("zzzzzzz", detailResponseObject.toString());
            // Seeds zan as the opposite of the current state, so the next tap toggles it: liked
            // gives -1 and the red icon with the unlike label.
            if (detailResponseObject.isLike()) {
                zan = -1;
                zan_detail_iv.setImageResource(R.drawable.zan_detail_red_img);
                zan_detail_tv.setText("取消赞");
            } else {
                zan = 1;
                zan_detail_iv.setImageResource(R.drawable.zan_detail_img);
                zan_detail_tv.setText("赞");
            }
            // The adapter is created on the first parse; later parses only notify the adapter
            // created then.
            if (detailListViewAdapter == null) {
                detailListViewAdapter = new DetailListViewAdapter(getActivity(), list);
                list_lv.setAdapter(detailListViewAdapter);
            } else {
                detailListViewAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(detailResponseObject.getCover())) {
                // Picasso shows head_new_img while loading and on failure; an empty cover uses it
                // directly.
                Picasso.with(getActivity()).load(detailResponseObject.getCover()).placeholder(R.drawable.head_new_img).error(R.drawable.head_new_img).into(imageViewWithWidth);
            } else {
                imageViewWithWidth.setImageResource(R.drawable.head_new_img);
            }
            title_tv.setText(detailResponseObject.getTitle());
            // Dates are epoch seconds times 1000L, giving milliseconds. A number plus "" is never
            // empty text, so the "0" tests decide the case. Both dates give start-end, then end
            // alone, then start alone, then update_time. When all are zero, time_tv is left as
            // laid out.
            if (!TextUtils.isEmpty(detailResponseObject.getStart_date() + "") && !TextUtils.isEmpty(detailResponseObject.getEnd_date() + "") && !"0".equals("" + detailResponseObject.getStart_date()) && !"0".equals("" + detailResponseObject.getEnd_date())) {
                Date date = new Date(detailResponseObject.getStart_date() * 1000L);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                Date date2 = new Date(detailResponseObject.getEnd_date() * 1000L);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("时间：" + simpleDateFormat.format(date) + "-" + simpleDateFormat2.format(date2));
            } else if (!TextUtils.isEmpty(detailResponseObject.getEnd_date() + "") && !"0".equals("" + detailResponseObject.getEnd_date())) {
                Date date2 = new Date(detailResponseObject.getEnd_date() * 1000L);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("时间：" + simpleDateFormat2.format(date2));
            } else if (!TextUtils.isEmpty(detailResponseObject.getStart_date() + "") && !"0".equals("" + detailResponseObject.getStart_date())) {
                Date date = new Date(detailResponseObject.getStart_date() * 1000L);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("时间：" + simpleDateFormat.format(date));
            } else if (!TextUtils.isEmpty(detailResponseObject.getUpdate_time() + "") && !"0".equals(detailResponseObject.getUpdate_time() + "")) {
                Date date3 = new Date(detailResponseObject.getUpdate_time() * 1000L);
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("时间：" + simpleDateFormat3.format(date3));
            }
            // getString returns a JSON null as the text "null", so that text is treated the same
            // as no area.
            if (!TextUtils.isEmpty(detailResponseObject.getArea()) && !detailResponseObject.getArea().equals("null")) {
                place_tv.setText("地点：" + detailResponseObject.getArea());

            }
            looked_tv.setText(detailResponseObject.getView() + "人已浏览");
            // Prices match as exact text: "0.00" shows the free label, "-1.00" or "-1" the
            // negotiable label, and anything else gets the currency sign. So "0" or "-1.0" fall to
            // the last case.
            if (!TextUtils.isEmpty(detailResponseObject.getPrice())) {
                String a = detailResponseObject.getPrice();
                if (a.equals("0.00")) {
                    price_tv.setText("免费");
                } else if (a.equals("-1.00") || a.equals("-1")) {
                    price_tv.setText("面议");
                } else {
                    price_tv.setText("￥" + detailResponseObject.getPrice());
                }
            }
            if (!TextUtils.isEmpty(detailResponseObject.getCommentCount())) {
                pinglun_detail_tv.setText("评论(" + detailResponseObject.getCommentCount() + ")");
                // commentCount must be integer text; it seeds the counter that setCommentCount
                // raises.
                commentCounts = Integer.parseInt(detailResponseObject.getCommentCount());
            }

            if (!TextUtils.isEmpty(detailResponseObject.getUserInfo().getIcon())) {
                // The author icon is scaled to 200 by 200 pixels, with head_default while loading
                // or on failure; an empty icon leaves the view as laid out.
                Picasso.with(getActivity()).load(detailResponseObject.getUserInfo().getIcon()).resize(200, 200).placeholder(R.drawable.head_default).error(R.drawable.head_default).into(icon_iv);
            }

            if (!TextUtils.isEmpty(detailResponseObject.getUserInfo().getNickname())) {
                icon_tv.setText(detailResponseObject.getUserInfo().getNickname());
            }
            // Each empty contact field hides its text, icon and label together; a filled one shows
            // its value in the row that copies it.
            if (!TextUtils.isEmpty(detailResponseObject.getQq())) {
                QQ_tv.setText(detailResponseObject.getQq());
            } else {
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
            // With no phone, the phone row goes. The first present contact, checked in the order
            // QQ, Weixin, email, has its label text cleared; only that one changes.
            if (!TextUtils.isEmpty(detailResponseObject.getTelephone())) {
                phone_tv.setText(detailResponseObject.getTelephone());
            } else {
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

            // Link rows are appended to ll_add_address on each parse, not replaced; address_tv
            // hides only when no links came back.
            if (listUrl.size() == 0) {
                address_tv.setVisibility(View.GONE);
            }
            for (int a = 0; a < listUrl.size(); a++) {
                linkItem = View.inflate(getActivity(), R.layout.link_item, null);
                TextView tv = (TextView) linkItem.findViewById(R.id.address);
                tv.setText(listUrl.get(a));
                ll_add_address.addView(linkItem);
            }
            // Six fixed category values map to fixed titles, and any other value uses
            // MainFragment_.title_tuiguang. Both title views get the same text so the cross-fade
            // swaps colour only.
            switch (category) {
                case 41:
                    title_tv01.setText("影视制作详情");
                    title_tv02.setText("影视制作详情");
                    break;
                case 42:
                    title_tv01.setText("影片协助详情");
                    title_tv02.setText("影片协助详情");
                    break;
                case 39:
                    title_tv01.setText("艺人通告详情");
                    title_tv02.setText("艺人通告详情");
                    break;
                case 40:
                    title_tv01.setText("宣传推广详情");
                    title_tv02.setText("宣传推广详情");
                    break;
                case 46:
                    title_tv01.setText("IP库详情");
                    title_tv02.setText("IP库详情");
                    break;
                case 45:
                    title_tv01.setText("代理商详情");
                    title_tv02.setText("代理商详情");
                    break;
                default:
                    title_tv01.setText(MainFragment_.title_tuiguang);
                    title_tv02.setText(MainFragment_.title_tuiguang);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void phoneCall(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + phone));
            startActivity(intent);
        }
    }

    /**
     * Puts str on the system clipboard and confirms with a short toast.
     */
    public void copy(String str) {
        ClipboardManager cb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        cb.setText(str);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "已复制", Toast.LENGTH_SHORT).show();
        }

    }

    //赞和取消赞
    private void zan(int id, String type, int status) {
        // status is the change being asked for: 1 to like, -1 to unlike. The button and zan are
        // set from it only in requestSuccess, so a request that does not succeed leaves them as
        // they were. The stored uid must be integer text.
        ZanObject zanObject = new ZanObject();
        zanObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        zanObject.id = id;
        zanObject.type = type;
        zanObject.status = status;

        // Sent as a GET to the like endpoint carrying uid, document id, the type "document" and
        // the status.
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/comment/like", zanObject, String.class) {
            // Status 1 turns the icon red, labels it unlike and sets zan to -1; status -1 does the
            // reverse, so the next tap asks for the opposite change.
            @Override
            public void requestSuccess(String obj) {
                if (status == 1) {
                    Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                    zan_detail_iv.setImageResource(R.drawable.zan_detail_red_img);
                    zan_detail_tv.setText("取消赞");
                    zan = -1;
                } else {
                    Toast.makeText(getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
                    zan_detail_iv.setImageResource(R.drawable.zan_detail_img);
                    zan_detail_tv.setText("赞");
                    zan = 1;
                }
                Log.e("ZAN", obj.toString() + zan);
            }

        };
        httpRequest.get();
    }

    /**
     * The uid is added only when a user is logged in. The raw response text is kept in stringData
     * and handed to parseToBean, which updates the views.
     */
    public void getDetailData(int ids, final Context context) {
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
            }

            // Failure only defers to HttpRequest's own handling, so the screen keeps its laid-out
            // placeholders.
            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }

    //拿评论列表
    private void getCommentListData(final int document_id) {
        // Requests page 1 of comments for document_id; CommentListActivity_ opens only from
        // requestSuccess, with the id and the parsed response as extras.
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
     * Same request as getCommentListData, but the reply is read as a String and only logged.
     */
    private void getCommentListDataAsString(final int document_id) {

        CommentListObject commentListObject = new CommentListObject();
        commentListObject.document_id = document_id;
        commentListObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        commentListObject.page = 1;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/comment/lists", commentListObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("COMMENTDDDDDDDDDLISTddd", obj.toString());

            }
        };
        httpRequest.get();

    }

    /**
     * Adds one to commentCounts and rewrites the label; each SETCOMMENTCOUNT broadcast calls it
     * once.
     */
    public void setCommentCount() {
        commentCounts = commentCounts + 1;
        pinglun_detail_tv.setText("评论(" + commentCounts + ")");
    }

    /**
     * Registers on the host activity, so an activity must be attached; it runs each time
     * onCreateView runs, and onDestroy unregisters the receiver object stored here.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    private void hideViews() {
        // Slides the bottom bar down by its own height, so it moves fully below its laid-out spot;
        // AccelerateInterpolator(2) starts slow and speeds up.
        detail_bottton_ll.animate().translationY(detail_bottton_ll.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();

    }

    private void showViews() {
        // Moves the bar back to its laid-out spot; DecelerateInterpolator(2) starts fast and slows
        // down as it arrives.
        detail_bottton_ll.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /*
    * 获取融云Token*/
    private void getToken() {
        // Asks the server for a RongIM token for the logged-in uid; only a code of "200" stores it
        // in the static HomeActivity_.token and connects.
        GetTokensObject getTokensObject = new GetTokensObject();
        getTokensObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(GetTokensResponseObject obj) {
                Log.e("TOKEN", obj.toString());
                if (obj.getCode().equals("200")) {
                    HomeActivity_.token = obj.getData().getToken();
                    RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {

                        @Override
                        public void onTokenIncorrect() {
                            // Clearing the shared token makes the next chat tap fetch a fresh one
                            // instead of reusing a bad one.
                            HomeActivity_.token = null;

                        }

                        // Once connected, the chat opens straight away, so the user's first tap
                        // still ends in the conversation.
                        @Override
                        public void onSuccess(String s) {
                            Log.e("ppppppkkk", "链接融云成功");
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().startPrivateChat(getActivity(), detailResponseObject.getUserInfo().getUid() + "", detailResponseObject.getUserInfo().getNickname());
                                Log.e("jjjjjjkkkjjjkk", detailResponseObject.getId() + "");
                            }
                        }

                        // Any connect error also clears the token, sending the next tap back
                        // through getToken.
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

    private void setUseInfo() {
        // The second argument true asks RongIM to cache the info this provider returns.
        RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。

    }

    /**
     * Ignores the requested id s and always answers with the logged-in user's uid, username and
     * icon.
     */
    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String s) {
        return new io.rong.imlib.model.UserInfo(userService.getUser().realmGet$uid(), userService.getUser().realmGet$username(), Uri.parse(userService.getUser().realmGet$icon()));
    }
}

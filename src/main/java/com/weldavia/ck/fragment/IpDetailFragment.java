/*
 * Shows the detail page for one item from a JSON string passed in as a fragment argument. The page
 * is a ListView whose header holds the cover, title, dates, view count and price, and whose footer
 * shows either the owner's contacts or an access-request panel. onCreateView inflates the layouts,
 * initView binds the widgets, and parseToBean fills detailResponseObject and the views and picks
 * the footer. Taps go through onClick to HttpRequest subclasses, whose requestSuccess callbacks
 * update the like, comment, chat and request widgets. onScroll fades the title bar and slides the
 * bottom action bar, and a "SETCOMMENTCOUNT" broadcast bumps the shown comment count.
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
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.CommentListObject;
import com.weldavia.ck.net.req.DemandObject;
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
 * Acts as its own click listener for the page widgets and the request dialog, and as its own
 * scroll listener for the list. Both roles route through one onClick switch and one onScroll
 * method.
 */
public class IpDetailFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Keys for the argument bundle built in getInstance; only the DATA value is read back, in
     * onCreateView.
     */
    private static final String DATA = "data";
    private static final String CATEGORY = "category";
    private View view;

    private String stringData;
    private IpDetailResponseObject detailResponseObject;
    /**
     * Filled in place by parseToBean from the "userInfo" object and then attached to
     * detailResponseObject.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Filled only when the JSON has "grantInfo"; otherwise detailResponseObject gets null for its
     * grant info.
     */
    private GrantInfo grantInfo = new GrantInfo();
    /**
     * Content strings handed to DetailListViewAdapter; cleared before the adapter is built when
     * grantInfo exists with a type other than "pass".
     */
    private List<String> list;
    /**
     * Non-empty strings from the "url" array; each becomes one link_item row in ll_add_address.
     */
    private List<String> listUrl;

    private CircleImageView icon_iv;

    private ListView list_lv;
    private DetailListViewAdapter detailListViewAdapter;

    /**
     * Height of the list's first child, re-read on each scroll while the header is at the top; it
     * is the divisor for the title fade.
     */
    private int headerHeight;

    /**
     * Created lazily on the first showDialog and then reused, with a freshly inflated content view
     * on every showing.
     */
    private Dialog dialog = null;

    private TextView title_tv01;//菜单栏标题
    private TextView title_tv02;//菜单栏标题

    private LinearLayout title_ll;
    private RelativeLayout ll_back;

    private TextView time_tv;
    private TextView place_tv;
    private TextView looked_tv;
    private TextView price_tv;
    private TextView QQ_tv;
    private TextView weixing_tv;
    private TextView weibo_tv;
    private TextView demand_tv;
    private TextView icon_tv;
    private TextView title_tv;
    private TextView phone_tv;
    private TextView address_tv;

    private TextView tv_connection_01;
    private TextView tv_connection_02;
    private TextView tv_connection_03;
    private TextView tv_connection_04;

    private ImageView phone_iv;
    private ImageView QQ_iv;
    private ImageView weixing_iv;
    private ImageView weibo_iv;
    private ImageView back_iv;
    private ImageView back_iv2;

    private ImageView colseDialog_iv;
    /**
     * The radio rows, their icons, the close button, submit and the text field are rebound each
     * time showDialog runs. They are only valid after the dialog has been shown once, which is the
     * only way their click cases can fire.
     */
    private LinearLayout select_ll_01;
    private LinearLayout select_ll_02;
    private LinearLayout select_ll_03;
    private ImageView select_iv01;
    private ImageView select_iv02;
    private ImageView select_iv03;

    private TextView commit_tv;
    private EditText et;

    private TextView buttom_tv;

    private ImageView imageViewWithWidth;

    private View headView;
    private View footView;

    private PopupWindow window;
    private View popView;
    private View linkItem;

    private View lines;
    private LinearLayout ll_add_address;

    private View fuzzyFootView;
    /**
     * Chosen request option: 1 and 2 send fixed texts and 3 sends the typed text. showDialog does
     * not reset it, so it keeps its last value across openings.
     */
    private int selectPosition = 1;
    UserService userService;
    private BroadcastReceiver broadcastReceiver;

    private LinearLayout zan_all_ll;
    private LinearLayout zan_ipdetail_ll;
    private ImageView zan_ipdetail_iv;
    private TextView zan_ipdetail_tv;
    private LinearLayout pinglun_ipdetail_ll;
    private TextView pinglun_ipdetail_tv;
    /**
     * Parsed from "commentCount" and then incremented by each SETCOMMENTCOUNT broadcast.
     */
    public int commentCounts;
    /**
     * Status sent with the next like tap: 1 to like and -1 to unlike. It starts from isLike and is
     * flipped in zan's success callback.
     */
    private int zan;
    private LinearLayout sixing_detail_ll;

    /**
     * Scroll tracking for the bottom bar. mScrollThreshold is never assigned in this class, so it
     * stays 0 and any change in offset counts as significant.
     */
    private int mScrollThreshold;
    private AbsListView mListView;
    private int mLastScrollY;
    private int mPreviousFirstVisibleItem;


    public IpDetailFragment() {
    }

    /**
     * Stores the raw JSON and the category in the arguments bundle, so the values survive the
     * fragment being recreated by the system.
     */
    public static IpDetailFragment getInstance(String string, int category) {

        IpDetailFragment ipDetailFragment = new IpDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, string);
        bundle.putInt(CATEGORY, category);
        ipDetailFragment.setArguments(bundle);
        return ipDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        // Runs on every view creation; registerBroadCast drops any earlier receiver first, so only
        // one stays registered.
        registerBroadCast();
        stringData = getArguments().getString(DATA);
        view = inflater.inflate(R.layout.fragment_ip_detail, container, false);
        headView = View.inflate(getActivity(), R.layout.ip_detail_listview_head, null);
        footView = View.inflate(getActivity(), R.layout.ip_detail_listview_foot, null);
        fuzzyFootView = View.inflate(getActivity(), R.layout.fuzzy_demand, null);
        initView();
        parseToBean(stringData);
        list_lv.addHeaderView(headView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the scroll listener again on each resume. initView already set it, so this just
        // keeps it in place after the fragment returns to the foreground.
        list_lv.setOnScrollListener(this);
    }

    public void initView() {

        popView = View.inflate(getActivity(), R.layout.demand_select, null);
        ll_back = (RelativeLayout) view.findViewById(R.id.ll_back);
        title_ll = (LinearLayout) view.findViewById(R.id.title_ll);
        title_tv01 = (TextView) view.findViewById(R.id.title_tv01);
        title_tv02 = (TextView) view.findViewById(R.id.title_tv02);
        list_lv = (ListView) view.findViewById(R.id.list_lv);
        back_iv = (ImageView) view.findViewById(R.id.back_iv);
        back_iv2 = (ImageView) view.findViewById(R.id.back_iv2);
        lines = (View) view.findViewById(R.id.lines);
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

        tv_connection_01 = (TextView) footView.findViewById(R.id.tv_connection_01);
        tv_connection_02 = (TextView) footView.findViewById(R.id.tv_connection_02);
        tv_connection_03 = (TextView) footView.findViewById(R.id.tv_connection_03);
        tv_connection_04 = (TextView) footView.findViewById(R.id.tv_connection_04);

        phone_iv = (ImageView) footView.findViewById(R.id.phone_iv);
        QQ_iv = (ImageView) footView.findViewById(R.id.QQ_iv);
        weixing_iv = (ImageView) footView.findViewById(R.id.weixing_iv);
        weibo_iv = (ImageView) footView.findViewById(R.id.weibo_iv);

        demand_tv = (TextView) fuzzyFootView.findViewById(R.id.demand_tv);
        buttom_tv = (TextView) fuzzyFootView.findViewById(R.id.buttom_tv);

        // Two copies of the same title sit on top of each other, one dark and one white; onScroll
        // cross-fades them as the header scrolls away.
        title_tv01.setText("IP库详情");
        title_tv02.setText("IP库详情");
        back_iv2.setVisibility(View.VISIBLE);

        list_lv.setOnScrollListener(this);

        back_iv.setImageResource(R.drawable.back_02);
        // detailResponseObject has no field initializer, so it must be created here before
        // parseToBean writes into it.
        detailResponseObject = new IpDetailResponseObject();

        // Only the page's own widgets are wired here; the dialog's widgets get this listener in
        // showDialog.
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
        // Dispatches on view id for both the page widgets and the dialog content, since all of
        // them use this fragment as listener.
        switch (v.getId()) {
            case R.id.commit_tv:
                pushSelect();
                break;
            case R.id.colseDialog_iv:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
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
            // Tapping the text field also selects option 3, so typing a custom reason selects it
            // without a tap on the third radio row.
            case R.id.et:
                deleteSelect();
                selectPosition = 3;
                select_iv03.setImageResource(R.drawable.radio_select);
                break;
            // The phone, QQ, WeChat and email rows each act only when their value is non-empty.
            // The phone row dials, and the other three copy the value to the clipboard.
            case R.id.phone_tv:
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
            // The weibo_tv row shows and copies the email field, matching what parseToBean puts in
            // it.
            case R.id.weibo_tv:
                if (!TextUtils.isEmpty(detailResponseObject.getEmail())) {
                    copy(detailResponseObject.getEmail());
                }
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.sixing_detail_ll:
                //需要判断是否登录
                if (userService.isLogin()) {

                    // HomeActivity_.token is a static shared with other screens. When it is null,
                    // getToken fetches a token and connects, and opens the chat itself on success;
                    // the early return stops a chat from starting before the connection exists.
                    if (HomeActivity_.token == null) {
                        // 先获取融云 token，连接成功后再开始私聊
                        getToken();
                        Log.e("111111111","111111111");
                        return;
                    }
                    if (RongIM.getInstance() != null) {
                        Log.e("22222222222","2222222");
                        // This path passes an empty title, while the path after connecting in
                        // getToken passes the owner's nickname.
                        RongIM.getInstance().startPrivateChat(getActivity(), detailResponseObject.getUserInfo().getUid(), "");
                        Log.e("jjjjjjkkkjjjkk",detailResponseObject.getId() + "");
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.zan_ipdetail_ll:
                if (!userService.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity_.class));
                } else if (!TextUtils.isEmpty(detailResponseObject.getId() + "")) {
                    zan(detailResponseObject.getId(), "document", zan);
                }
                break;
            case R.id.pinglun_ipdetail_ll:
                if (!userService.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity_.class));
                } else if (!TextUtils.isEmpty(detailResponseObject.getId() + "")) {
                    getCommentListData(detailResponseObject.getId());
                }
                break;
            case R.id.demand_tv:
                if (userService.isLogin()) {
                    showDialog();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity_.class);
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
   /**
    * Requests a chat token for the logged-in user, stores it in the shared static and connects the
    * RongIM client. Integer.parseInt throws NumberFormatException if the stored uid is not a whole
    * number.
    */
   private  void getToken(){
       GetTokensObject  getTokensObject=new GetTokensObject();
       getTokensObject.uid= Integer.parseInt(userService.getUser().realmGet$uid());
       HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {
           @Override
           public void requestSuccess(GetTokensResponseObject obj) {
               Log.e("TOKEN", obj.toString());
               // Here the response code is compared as the string "200". Any other code leaves the
               // token null, so the next chat tap tries again.
               if (obj.getCode().equals("200")) {
                   HomeActivity_.token=obj.getData().getToken();

                   RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {
                       /**
                        * Token 错误
                        */
                       @Override
                       public void onTokenIncorrect() {
                           // Clearing the shared token on a bad token or a connect error makes the
                           // next chat tap run getToken again instead of trying to chat without a
                           // connection.
                           HomeActivity_.token = null;
                       }

                       /**
                        * 连接融云成功
                        * @param userid 当前 token 对应的用户 id
                        */
                       @Override
                       public void onSuccess(String userid) {
                           Log.e("ppppppkkk","链接融云成功");
                           if (RongIM.getInstance() != null) {
                               // Opens the private chat only after a successful connection, using
                               // the owner's uid and nickname from the parsed detail.
                               RongIM.getInstance().startPrivateChat(getActivity(), detailResponseObject.getUserInfo().getUid() + "", detailResponseObject.getUserInfo().getNickname());
                               Log.e("jjjjjjkkkjjjkk",detailResponseObject.getId() + "");
                           }
                       }

                       /**
                        * 连接融云失败
                        * @param errorCode 错误码
                        */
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

    private Boolean isBottom = false;

    /**
     * Two jobs. While the header (position 0) is on screen, the title bar fades in as it scrolls
     * away. The bottom action bar hides when the list moves toward its end and shows when it moves
     * back, or when the end is reached.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final int lastItem = firstVisibleItem + visibleItemCount;
        if (firstVisibleItem == 0) {
            View view3 = list_lv.getChildAt(0);
            if (view3 != null) {
                // getTop of the first child is 0 or negative when scrolled, so negating it gives
                // how far the header has moved up.
                int top = -view3.getTop();
                headerHeight = view3.getHeight();
                if (top <= headerHeight && top >= 0) {
                    // The factor reaches 1 after scrolling a third of the header. For a 600 px
                    // header scrolled 100 px, f = 300/600 = 0.5: background alpha 127, dark title
                    // alpha (int)(0.97*0.5*255) = 123, white title alpha 127, and both back icons
                    // at 0.5.
                    float f = (float) top * 3 / headerHeight;
                    if (f > 1) {
                        f = 1f;
                    }
                    title_ll.getBackground().setAlpha((int) (f * 255));
                    title_tv01.setTextColor(Color.argb((int) (0.97 * f * 255), 0, 0, 0));
                    title_tv02.setTextColor(Color.argb((int) ((1 - f) * 255), 255, 255, 255));
                    lines.getBackground().setAlpha((int) (0.97 * f * 255));
                    back_iv.setAlpha(1 - f);
                    back_iv2.setAlpha(f);
                    title_ll.invalidate();
                }
            }
        } else if (firstVisibleItem > 0) {
            // Once the header has left the screen, the bar is fixed at 247, which is
            // (int)(0.97*255), the same value the dark title and line reach at full fade.
            title_ll.getBackground().setAlpha(247);
        } else {
            title_ll.getBackground().setAlpha(0);
        }
        // Reset on every call so that only the current event can mark the bottom as reached.
        isBottom = false;
        // With no items there is no child to measure, so the bar logic is skipped.
        if (totalItemCount == 0) {
            return;
        }

        // On the same first row, direction comes from the first child's top offset. When the row
        // changes, it comes from comparing row indexes, because offsets of different rows can't be
        // compared.
        if (isSameRow(firstVisibleItem)) {
            final int newScrollY = getTopItemScrollY();
            final boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
            if (isSignificantDelta) {
                // A smaller top offset than last time means the content moved up, toward the end
                // of the list. That hides the bar, unless the last item is fully shown with its
                // bottom equal to the list's bottom, in which case the bar is shown again.
                if (mLastScrollY > newScrollY) {
                    if (lastItem == totalItemCount) {
                        final View lastItemView = list_lv.getChildAt(list_lv.getChildCount() - 1);
                        if (list_lv.getBottom() == lastItemView.getBottom()) {
                            Log.e("KKOOKLKHGG", "到底部了");
                            isBottom = true;
                        }
                    }
                    if (isBottom) {
                        showViews();
                    } else {
                        hideViews();
                    }
                } else {
                    showViews();
                }
            }
            mLastScrollY = newScrollY;
        } else {
            // Moving to a later first row counts as scrolling toward the end and hides the bar; an
            // earlier row shows it. Both branches then record the new row and offset as the
            // baseline.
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

    /**
     * True when the first visible position is unchanged since the last row switch recorded in
     * mPreviousFirstVisibleItem.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the first child's top in list coordinates, or 0 when the list has no children yet.
     */
    private int getTopItemScrollY() {
        int result = 0;
        if (list_lv == null || list_lv.getChildAt(0) == null) {

        } else {
            View topChild = list_lv.getChildAt(0);
            result = topChild.getTop();
        }
        return result;
    }

    /**
     * Reads the detail JSON into detailResponseObject and fills every view. getString, getInt and
     * getJSONArray throw JSONException for missing keys, so a missing required key skips
     * everything after it, up to the catch. Only "start_date", "update_time", "end_date",
     * "content" and "grantInfo" are checked with has() first.
     */
    private void parseToBean(String string) {
        Log.e("JJJJJJAASS", string.toString());
        list = new ArrayList<String>();
        listUrl = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(string);
            int code = jsonObject.getInt("code");
            detailResponseObject.setCode(code);
            JSONObject data = jsonObject.getJSONObject("data");
            int id = data.getInt("id");
            Analysis.logDetail(getActivity(), 46, String.valueOf(id));
            // DetailFragment.document_ids is a shared static; the comment button reads this
            // object's id instead.
            DetailFragment.document_ids = id;
            detailResponseObject.setId(id);
            String title = data.getString("title");
            detailResponseObject.setTitle(title);
            String description = data.getString("description");
            detailResponseObject.setDescription(description);
            String cover = data.getString("cover");
            detailResponseObject.setCover(cover);
            int view = data.getInt("view");
            detailResponseObject.setView(view);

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
            String likeCount = data.getString("likeCount");
            detailResponseObject.setLikeCount(likeCount);
            String commentCount = data.getString("commentCount");
            detailResponseObject.setCommentCount(commentCount);
            boolean isLike = data.getBoolean("isLike");
            detailResponseObject.setIsLike(isLike);

            JSONObject userInfos = data.getJSONObject("userInfo");
            String uid = userInfos.getString("uid");
            userInfo.setUid(uid);
            String nickname = userInfos.getString("nickname");
            userInfo.setNickname(nickname);
            String icon = userInfos.getString("icon");
            userInfo.setIcon(icon);
            detailResponseObject.setUserInfo(userInfo);

            if (data.has("content")) {
                JSONArray content = data.getJSONArray("content");
                for (int i = 0; i < content.length(); i++) {
                    String jsonStr = content.getString(i);
                    list.add(jsonStr);
                }
            }

            // Chooses the footer and like bar. Type "pass", an empty type, or no grantInfo at all
            // shows the like bar and the contact footer. Any other non-empty type hides the bar
            // and adds the request footer, which is then set up for "unpass" or "underpass".
            if (data.has("grantInfo")) {
                JSONObject jsonObject1 = data.getJSONObject("grantInfo");
                grantInfo.setNum(jsonObject1.getInt("num"));
                grantInfo.setType(jsonObject1.getString("type"));
                detailResponseObject.setGrantInfo(grantInfo);

                if (!TextUtils.isEmpty(detailResponseObject.getGrantInfo().getType())) {
                    if (detailResponseObject.getGrantInfo().getType().equals("pass")) {
                        // zan is seeded here as the opposite of the current like state. A liked
                        // item gets -1 so the next tap unlikes; an unliked one gets 1.
                        if (detailResponseObject.isLike()) {
                            zan = -1;
                            zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_red_img);
                            zan_ipdetail_tv.setText("取消赞");
                        } else {
                            zan = 1;
                            zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_img);
                            zan_ipdetail_tv.setText("赞");
                        }
                        zan_all_ll.setVisibility(View.VISIBLE);
                        list_lv.addFooterView(footView);
                    } else {
                        zan_all_ll.setVisibility(View.GONE);
                        list_lv.addFooterView(fuzzyFootView);

                        if (detailResponseObject.getGrantInfo().getType().equals("unpass")) {
                            // Only a count of exactly 5 disables the request button. For example,
                            // "unpass" with num 3 shows the enabled request button with its
                            // prompt.
                            if (detailResponseObject.getGrantInfo().getNum() == 5) {
                                demand_tv.setText("不可申请");
                                demand_tv.setClickable(false);
                                demand_tv.setTextColor(Color.parseColor("#ffffff"));
                                demand_tv.setBackgroundResource(R.drawable.unpass_bg);
                                buttom_tv.setText("被拒绝5次不可再申请");
                                buttom_tv.setTextColor(Color.parseColor("#999999"));
                            } else {
                                demand_tv.setText("申请查看");
                                demand_tv.setClickable(true);
                                demand_tv.setTextColor(Color.parseColor("#ffffff"));
                                demand_tv.setBackgroundResource(R.drawable.land_bg);
                                buttom_tv.setText("您可以申请授权查看全部内容");
                                buttom_tv.setTextColor(Color.parseColor("#999999"));
                            }
                        }
                        // "underpass" shows the pending state: a non-clickable button, the same
                        // look pushSelect sets after a request succeeds.
                        if (detailResponseObject.getGrantInfo().getType().equals("underpass")) {
                            demand_tv.setText("申请中");
                            demand_tv.setClickable(false);
                            demand_tv.setTextColor(Color.parseColor("#ffffff"));
                            demand_tv.setBackgroundResource(R.drawable.underpass_bg);
                            buttom_tv.setText("等待IP提供者授权");
                            buttom_tv.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                } else {
                    if (detailResponseObject.isLike()) {
                        zan = -1;
                        zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_red_img);
                        zan_ipdetail_tv.setText("取消赞");
                    } else {
                        zan = 1;
                        zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_img);
                        zan_ipdetail_tv.setText("赞");
                    }
                    zan_all_ll.setVisibility(View.VISIBLE);
                    list_lv.addFooterView(footView);
                }
            } else {
                // Storing null is safe for the check before building the adapter, since that check
                // reads getGrantInfo only when the JSON has "grantInfo".
                detailResponseObject.setGrantInfo(null);
                if (detailResponseObject.isLike()) {
                    zan = -1;
                    zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_red_img);
                    zan_ipdetail_tv.setText("取消赞");
                } else {
                    zan = 1;
                    zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_img);
                    zan_ipdetail_tv.setText("赞");
                }
                zan_all_ll.setVisibility(View.VISIBLE);
                list_lv.addFooterView(footView);
            }

            String telephone = data.getString("telephone");
            detailResponseObject.setTelephone(telephone);
            String qq = data.getString("qq");
            detailResponseObject.setQq(qq);
            String weixin = data.getString("weixin");
            detailResponseObject.setWeixin(weixin);
            String email = data.getString("email");
            detailResponseObject.setEmail(email);
            // "url" is read with getJSONArray without a has() check, so when it is missing the
            // adapter, header text, contacts and links below are never set. Empty strings in the
            // array are dropped.
            JSONArray url = data.getJSONArray("url");
            for (int i = 0; i < url.length(); i++) {
                String jsonStr = url.getString(i);
                if(!TextUtils.isEmpty(jsonStr)){
                    listUrl.add(jsonStr);
                }
            }
            Log.e("zzzzzzz", detailResponseObject.toString());
            // The adapter is built once per fragment. The content list is emptied first when
            // access has not been granted, so only the header and the request footer show.
            if (detailListViewAdapter == null) {
                if (data.has("grantInfo") && !detailResponseObject.getGrantInfo().getType().equals("pass")) {
                    list.clear();
                }
                detailListViewAdapter = new DetailListViewAdapter(getActivity(), list);
                list_lv.setAdapter(detailListViewAdapter);
            } else {
                detailListViewAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(detailResponseObject.getCover())) {
                Picasso.with(getActivity()).load(detailResponseObject.getCover()).placeholder(R.drawable.head_new_img)
                        .error(R.drawable.head_new_img).into(imageViewWithWidth);
            } else {
                imageViewWithWidth.setImageResource(R.drawable.head_new_img);
            }
            title_tv.setText(detailResponseObject.getTitle());
            // Date priority: the start–end range when both are non-zero, then the end alone, then
            // the start alone, then update_time. Appending "" to a number never gives an empty
            // string, so in practice only the "0" tests decide. Values are seconds and are
            // multiplied by 1000L into milliseconds. If all are 0, time_tv is left unchanged.
            if (!TextUtils.isEmpty(detailResponseObject.getStart_date() + "") && !TextUtils.isEmpty(detailResponseObject.getEnd_date() + "")
                    && !"0".equals(detailResponseObject.getStart_date() + "") && !"0".equals(detailResponseObject.getEnd_date() + "")) {
                Date date = new Date(detailResponseObject.getStart_date() * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                Date date1 = new Date(detailResponseObject.getEnd_date() * 1000L);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("时间：" + sdf.format(date) + "-" + sdf1.format(date1));
            } else if (!TextUtils.isEmpty(detailResponseObject.getEnd_date() + "") && !"0".equals(detailResponseObject.getEnd_date() + "")) {
                Date date = new Date(detailResponseObject.getEnd_date() * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("时间：" + sdf.format(date));
            } else if (!TextUtils.isEmpty(detailResponseObject.getStart_date() + "") && !"0".equals(detailResponseObject.getStart_date() + "")) {
                Date date = new Date(detailResponseObject.getStart_date() * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("时间：" + sdf.format(date));
            } else if (!TextUtils.isEmpty(detailResponseObject.getUpdate_time() + "") && !"0".equals(detailResponseObject.getUpdate_time() + "")) {
                // update_time is an int; multiplying by 1000L widens it to long before the
                // multiplication, so it can't overflow as an int.
                Date date = new Date(detailResponseObject.getUpdate_time() * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                time_tv.setText("时间：" + sdf.format(date));
            }
            // Skips the literal text "null" as well as empty, so a JSON null area leaves place_tv
            // blank.
            if (!TextUtils.isEmpty(detailResponseObject.getArea()) && !detailResponseObject.getArea().equals("null")) {
                place_tv.setText("地点：" + detailResponseObject.getArea());
            }
            looked_tv.setText(detailResponseObject.getView() + "人已浏览");
            if (!TextUtils.isEmpty(detailResponseObject.getPrice())) {
                String priceValue = detailResponseObject.getPrice();
                // Exact string matches: "0.00" shows the free label, "-1.00" or "-1" shows the
                // negotiable label, and anything else is shown with a ¥ prefix. A value such as
                // "0" does not match the free case.
                if (priceValue.equals("0.00")) {
                    price_tv.setText("免费");
                } else if (priceValue.equals("-1.00") || priceValue.equals("-1")) {
                    price_tv.setText("面议");
                } else {
                    price_tv.setText("￥" + detailResponseObject.getPrice());
                }

            }
            if (!TextUtils.isEmpty(detailResponseObject.getCommentCount())) {
                pinglun_ipdetail_tv.setText("评论(" + detailResponseObject.getCommentCount() + ")");
                // A non-numeric count throws NumberFormatException. It is not caught by the
                // JSONException handler, so it leaves this method.
                commentCounts = Integer.parseInt(detailResponseObject.getCommentCount());
            }
            if (!TextUtils.isEmpty(detailResponseObject.getUserInfo().getIcon())) {
                Picasso.with(getActivity()).load(detailResponseObject.getUserInfo().getIcon()).resize(200, 200).placeholder(R.drawable.head_default)
                        .error(R.drawable.head_default)
                        .into(icon_iv);
            }
            if (!TextUtils.isEmpty(detailResponseObject.getUserInfo().getNickname())) {
                icon_tv.setText(detailResponseObject.getUserInfo().getNickname());
            }

            // Each contact kind with an empty value hides its text, icon and connector view;
            // non-empty values are shown as text and become tappable through onClick.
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
            if (!TextUtils.isEmpty(detailResponseObject.getTelephone())) {
                phone_tv.setText(detailResponseObject.getTelephone());
            } else {
                phone_tv.setVisibility(View.GONE);
                phone_iv.setVisibility(View.GONE);
                tv_connection_01.setVisibility(View.GONE);

                // With no phone, the connector text of the first remaining contact row is blanked,
                // checking QQ, then WeChat, then email, so the list doesn't start with a stray
                // connector.
                if (!TextUtils.isEmpty(detailResponseObject.getQq())) {
                    tv_connection_02.setText("");
                } else if (!TextUtils.isEmpty(detailResponseObject.getWeixin())) {
                    tv_connection_03.setText("");
                } else if (!TextUtils.isEmpty(detailResponseObject.getEmail())) {
                    tv_connection_04.setText("");
                }
            }
            // The link header is hidden when no URLs survived the empty-string filter. Each URL
            // then gets its own inflated row; linkItem ends up holding only the last one.
            if (listUrl.size() == 0) {
                address_tv.setVisibility(View.GONE);
            }
            for (int i = 0; i < listUrl.size(); i++) {
                linkItem = View.inflate(getActivity(), R.layout.link_item, null);
                TextView address = (TextView) linkItem.findViewById(R.id.address);
                address.setText(listUrl.get(i));

                ll_add_address.addView(linkItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void phoneCall(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + phoneNum));
            startActivity(intent);
        }
    }

    /**
     * Puts the text on the system clipboard through the setText method of
     * android.content.ClipboardManager and confirms with a short toast.
     */
    public void copy(String str) {
        ClipboardManager cb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setText(str);
        if (getActivity() != null)
            Toast.makeText(getActivity(), "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates new dialog content on every call and rebinds the select, close, submit and text
     * fields to it, so onClick always acts on the visible dialog. requestFeature runs only when
     * the Dialog is first created, before any setContentView, as Android requires.
     */
    private void showDialog(){
        final View view = View.inflate(getActivity(),R.layout.demand_select,null);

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

        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.getWindow().setWindowAnimations(R.style.MyListAnimation);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.blank);
        dialog.setContentView(view);
        // Full width, height set by the content, and pinned to the bottom, so the dialog shows as
        // a bottom sheet with the MyListAnimation window style.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Clears all three radio icons so the caller can mark just the one chosen; it needs showDialog
     * to have bound the icons.
     */
    private void deleteSelect() {
        select_iv01.setImageResource(R.drawable.radio_select_no);
        select_iv02.setImageResource(R.drawable.radio_select_no);
        select_iv03.setImageResource(R.drawable.radio_select_no);
    }

    /**
     * Builds the access request from the item id, the user's uid and the text for selectPosition,
     * then POSTs it to /Api/Document/grant. Option 3 sends the field text as typed, even if empty.
     * A uid that is not numeric throws NumberFormatException before any request is made.
     */
    private void pushSelect() {
        DemandObject demandObject = new DemandObject();
        demandObject.document_id = detailResponseObject.getId();
        demandObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        switch (selectPosition) {
            case 1:
                demandObject.content = "感兴趣，可能购买IP";
                break;
            case 2:
                demandObject.content = "我想浏览这条信息";
                break;
            case 3:
                demandObject.content = et.getText().toString();
                break;
            default:
                break;
        }
        HttpRequest<DemandResponseObject> httpRequest = new HttpRequest<DemandResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Document/grant", demandObject, DemandResponseObject.class) {
            @Override
            public void requestSuccess(DemandResponseObject obj) {
                // Here the code is compared as an int. Success closes the dialog and switches the
                // request button to the same pending look as "underpass"; any other code closes
                // the dialog with the failure toast and leaves the button as it was.
                if (obj.getCode() == 200) {
                    Toast.makeText(getActivity(), "提交申请成功", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                        demand_tv.setText("申请中");
                        demand_tv.setClickable(false);
                        demand_tv.setTextColor(Color.parseColor("#ffffff"));
                        demand_tv.setBackgroundResource(R.drawable.underpass_bg);
                        buttom_tv.setText("等待IP提供者授权");
                        buttom_tv.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    Toast.makeText(getActivity(), "提交申请失败", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        };
        httpRequest.post();
    }

    /**
     * Sends uid, item id, type and the requested status to /Api/comment/like with GET. status is
     * final so the callback can read the value that was sent.
     */
    private void zan(int id, String type, final int status) {
        ZanObject zanObject = new ZanObject();
        zanObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        zanObject.id = id;
        zanObject.type = type;
        zanObject.status = status;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/comment/like", zanObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                // Any successful response sets the state from the status sent, and the body is
                // only logged. zan becomes the opposite status for the next tap.
                if (status == 1) {
                    Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                    zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_red_img);
                    zan_ipdetail_tv.setText("取消赞");
                    zan = -1;
                } else {
                    Toast.makeText(getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
                    zan_ipdetail_iv.setImageResource(R.drawable.zan_detail_img);
                    zan_ipdetail_tv.setText("赞");
                    zan = 1;
                }
                Log.e("ZAN", obj.toString());
            }
        };
        httpRequest.get();
    }

    /**
     * Loads page 1 of comments and opens CommentListActivity_ only after the response arrives,
     * passing the document id and the whole response object as extras. Nothing happens on screen
     * until the request succeeds.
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
     * Adds one to the locally held count and redraws the label; it is driven by the
     * SETCOMMENTCOUNT broadcast rather than by a reload of the detail.
     */
    public void setCommentCount() {
        commentCounts += 1;
        pinglun_ipdetail_tv.setText("评论(" + commentCounts + ")");
    }

    /**
     * Replaces any receiver this fragment registered before, so a second onCreateView doesn't
     * leave two receivers each adding 1 per broadcast.
     */
    protected void registerBroadCast() {
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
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
        // Pairs with the registration in onCreateView; broadcastReceiver is set there, so it is
        // non-null by the time this runs.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Moves the bar down by its own height so it slides off the bottom edge, speeding up as it
     * goes. A new animate() call on the same property replaces any slide still running.
     */
    private void hideViews() {
        zan_all_ll.animate().translationY(zan_all_ll.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Returns the bar to its layout position and slows down as it arrives, reversing hideViews.
     */
    private void showViews() {
        zan_all_ll.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
}

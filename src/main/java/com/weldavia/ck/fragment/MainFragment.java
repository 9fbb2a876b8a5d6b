/*
 * Runs the app's home screen: a list whose header area holds an auto-scrolling banner carousel,
 * job and model recommendation strips and promotion slots, and whose rows are a paged job list.
 * Setup happens in two steps. onCreateView inflates the list, adds its header and footer and arms
 * the message poll. initView then runs once the views are injected, sizes the banner and starts
 * all the network requests. Each request's success callback fills only its own part of the screen.
 * The banner adapter, the timer task and the click handlers share bannerCount, mBannerPosition and
 * the static focusResponseObjects. onDestroyView stops the timers, the poll and the login receiver
 * that the view's creation started.
 */
package com.weldavia.ck.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.R;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.LaRenRuHuoActivity_;
import com.weldavia.ck.activity.List_ipActivity_;
import com.weldavia.ck.activity.LoginActivity;
import com.weldavia.ck.activity.ModelListActivity_;
import com.weldavia.ck.activity.PersonalActivity_;
import com.weldavia.ck.activity.SearchActivity_;
import com.weldavia.ck.activity.ServiceInformationActivity_;
import com.weldavia.ck.activity.TuiGuangActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.LaRenRuHuoAdapter;
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.data.RegionManager;
import com.weldavia.ck.db.entity.User;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.listener.BrandingSelectedListener;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.IpSearchListObject;
import com.weldavia.ck.net.req.JobListObject;
import com.weldavia.ck.net.req.NewMsgObject;
import com.weldavia.ck.net.res.ChildrenList;
import com.weldavia.ck.net.res.FocusResponseObject;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.net.res.JobRecommendListResponseObject;
import com.weldavia.ck.net.res.ModelRecommendList;
import com.weldavia.ck.net.res.NewChildren;
import com.weldavia.ck.net.res.NewData;
import com.weldavia.ck.net.res.NewList;
import com.weldavia.ck.net.res.NewMsgResponseObject;
import com.weldavia.ck.net.res.NewTGResponseObject;
import com.weldavia.ck.net.res.RecommendResponseObject;
import com.weldavia.ck.net.res.SpreadResponseObject;
import com.weldavia.ck.utils.BrandingLayoutUtils;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.CustomViewPager;
import com.weldavia.ck.view.ImageViewWithWidth;
import com.weldavia.ck.view.RecommendListView;
import com.weldavia.ck.view.branding.BrandingType1;
import com.weldavia.ck.view.branding.BrandingType1_;
import com.weldavia.ck.view.branding.BrandingType2;
import com.weldavia.ck.view.branding.BrandingType2_;
import com.weldavia.ck.view.branding.BrandingType3;
import com.weldavia.ck.view.branding.BrandingType3_;
import com.weldavia.ck.view.branding.BrandingType4;
import com.weldavia.ck.view.branding.BrandingType4_;
import com.weldavia.ck.view.branding.BrandingViewPager;
import com.weldavia.ck.view.branding.BrandingViewPager_;
import com.weldavia.ck.view.listView.CKRefreshListView;
import com.weldavia.ck.view.listView.OnPLScrollListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 首页
 */
@EFragment
public class MainFragment extends Fragment implements OnPLScrollListener, View.OnClickListener,
        CKRefreshListView.OnLoadMoreListener {
    /**
     * AndroidAnnotations fills these fields from views whose ids match the field names. They are
     * still null inside onCreateView and are first usable in initView.
     */
    @ViewById
    ImageView back_iv, search_red_iv, serach_iv;
    @ViewById
    LinearLayout search_ll;
    @ViewById
    TextView title_tv01, title_tv02;
    @ViewById
    View background, lines;
    @ViewById
    RelativeLayout main_rl;
    @ViewById
    LinearLayout title_ll, zan_detail_ll, ll_income01, ll_income06, fengge_5, main_ll;

    @ViewById
    RadioGroup group;
    @ViewById
    protected FrameLayout main_fl;
    /**
     * Pager for the banner carousel. getFocusData gives it its adapter, page listener and touch
     * listener.
     */
    @ViewById
    CustomViewPager fg_main_viewpager;
    /**
     * Not injected. onCreateView sets it to the ListView inside ckRefreshListView, so the header,
     * footer, adapter and item clicks all go through this inner list.
     */
    ListView main_fg_lv;
    private View headView;
    private View footView;
    private View view;
    private int index = 0;
    /**
     * Display width in pixels, read in onCreateView. initView uses it to size the banner frame,
     * because the frame cannot be reached before injection.
     */
    private int width;
    private int headerHeight;
    private SpreadResponseObject object;
    private int bannerCount;//viewPager的页数
    private BannerAdapter bannerAdapter;
    /**
     * Latest banner response. Banner taps read their target from here, not from the adapter's
     * list. Being static, it is shared by every instance and outlives the fragment.
     */
    public static FocusResponseObject focusResponseObjects;
    /**
     * Number of banners, the same value as bannerCount. Dot buttons and the auto-scroll timer are
     * set up only when it is not 1, and onPageSelected checks it before touching the dots.
     */
    private int sizes;
    public static int page;
    private int channel;//内容详情接口 分类
    /**
     * News id of the last tapped banner. It is written just before getDetailData_tuiguang runs and
     * is read when that method builds its request. getDetailData sends it too.
     */
    private int ids;
    /**
     * Holds the last intent that getNewMsg built and broadcast.
     */
    private Intent msg;
    /**
     * parseDataToBean replaces these four lists and newTGResponseObject with new empty objects on
     * every call.
     */
    private List<NewData> newDataList;
    private List<NewList> newLists;
    private List<NewChildren> newChildren;
    private List<ChildrenList> childrenList;
    private NewTGResponseObject newTGResponseObject;
    private float ff;
    /**
     * Set by onClick to 39 for the job entry or 46 for the IP entry.
     */
    private int positionss;
    private int pages = 1;//招聘列表的分页
    /**
     * Wrapper that provides load-more around main_fg_lv. Pull-to-refresh is turned off in
     * onCreateView.
     */
    private CKRefreshListView ckRefreshListView;
    /**
     * Created in initView with no data. getRecommendData then replaces its contents on page 1 and
     * appends to them on later pages.
     */
    private LaRenRuHuoAdapter laRenRuHuoAdapter;
    @ViewById
    LinearLayout modelRecommendContainer;
    @ViewById
    LinearLayout recommendContainer;
    @ViewById
    RecommendListView modelRecommendListView;
    @ViewById
    RecommendListView recommendListView;
    @ViewById
    RoundedImageView loginButton;
    /**
     * Created first in onCreateView, before the first poll is posted, because handleMessage and
     * getNewMsg both read it.
     */
    UserService userService;
    @ViewById
    LinearLayout all_tuiguang_ll;
    /**
     * This message loop reposts itself every 30 s whether or not a user is logged in. That way
     * polling for new messages starts on its own once someone logs in. The first post is made in
     * onCreateView, and onDestroyView removes it.
     */
    private Handler sendMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getNewMsg parses the stored user's uid, so it is only called while someone is logged
            // in.
            if (userService.isLogin()) {
                getNewMsg();
            }
            // Code 2 is the only message this handler uses, which lets onDestroyView stop the loop
            // with removeMessages(2). The handler was created with no Looper argument, so it runs
            // on the thread that built the fragment.
            sendMsgHandler.sendEmptyMessageDelayed(2, 30 * 1000);
        }
    };

    /**
     * The adapter reports 100 pages but holds only bannerCount real banners, so the banner
     * can be swiped in both directions. Each page maps back to a banner by position %
     * bannerCount, so with 4 banners page 57 shows banner 57 % 4 = 1.
     */
    private final int FAKE_BANNER_SIZE = 100;
    private int mBannerPosition = 0; //记录当前滑动的位置，当滑动到头部时，重新定义。
    /**
     * Declared volatile because the pager's touch listener writes it on the UI thread while
     * mTimerTask reads it on the Timer thread.
     */
    private volatile boolean mIsUserTouched = false; //是否手动滑动

    /**
     * Acts both as the banner pager's adapter and as its page-change listener. It inflates one
     * image page per fake position, maps each to a banner, routes taps by news id and keeps the
     * dots and timer position in step.
     */
    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private LayoutInflater mInflater;
        /**
         * Banner data given at construction. Images load from this list, while the tap handler
         * reads focusResponseObjects at the same index.
         */
        private List<FocusResponseObject.Data> list;

        public BannerAdapter(Context context, List<FocusResponseObject.Data> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return FAKE_BANNER_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // bannerCount is the divisor here, so it must be set to a nonzero banner count
            // before this adapter is attached to the pager.
            final int pos = position % bannerCount;
            // Inflated with attachToRoot false and added by hand below, so destroyItem removes
            // exactly the view that was returned.
            View view = mInflater.inflate(R.layout.viewpager_item, container, false);
            ImageViewWithWidth imageView = (ImageViewWithWidth) view.findViewById(R.id.viewPager_iv);
            // Picasso loads the image asynchronously, with the same drawable used as placeholder
            // and on error.
            Picasso.with(getActivity()).load(list.get(pos).getPic())
                    .placeholder(R.drawable.head_new_img)
                    .error(R.drawable.head_new_img)
                    .into(imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is the banner index fixed when this page was built. The tap does nothing
                    // if the stored response has no banners.
                    if (focusResponseObjects.getData().size() > 0) {
                        // A news id of "0" sends the tap to the banner's URL. Any other id is
                        // parsed as an int and fetched as a news detail.
                        if (focusResponseObjects.getData().get(pos).getNews_id().equals("0")) {
                            // URLs ending in "mov" go to an external player through ACTION_VIEW
                            // with type video/mov. Other URLs open in TuiGuangActivity_ with TITLE
                            // and URL extras.
                            if (focusResponseObjects.getData().get(pos).getUrl().endsWith("mov")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(focusResponseObjects.getData().get(pos).getUrl());
                                intent.setDataAndType(uri, "video/mov");
                                // startActivity throws when no installed app handles the intent.
                                // Catching the exception shows a toast instead of crashing the
                                // screen.
                                try {
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    // 手机没有安装可打开mov的浏览器
                                    Toast.makeText(getActivity(), "找不到可用的视屏播放器", Toast.LENGTH_LONG).show();
                                    ex.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), TuiGuangActivity_.class);
                                intent.putExtra("TITLE", focusResponseObjects.getData().get(pos).getTitle());
                                intent.putExtra("URL", focusResponseObjects.getData().get(pos).getUrl());
                                startActivity(intent);
                            }
                        } else {
                            // The id and title go into fields first because getDetailData_tuiguang
                            // takes no arguments and reads ids. Integer.parseInt throws
                            // NumberFormatException on a non-numeric id.
                            ids = Integer.parseInt(focusResponseObjects.getData().get(pos).getNews_id());
                            title_tuiguang = focusResponseObjects.getData().get(pos).getTitle();
                            getDetailData_tuiguang();
                        }
                    }
                }
            });
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that scroll out of the kept range are removed here and rebuilt by
            // instantiateItem when they come back.
            container.removeView((View) object);
        }

        /**
         * This keeps the pager away from the two ends of the 100 fake pages by jumping without
         * animation. Page 0 goes to bannerCount, which is always banner 0 again. Page 99
         * goes to the low page that shows the same banner; with 3 banners 99 % 3 = 0, so the jump
         * lands on page 3, the same image.
         */
        @Override
        public void finishUpdate(ViewGroup view) {
            int curPositon = fg_main_viewpager.getCurrentItem();
            int pos = 0;
            if (curPositon == 0) {
                pos = bannerCount;
                fg_main_viewpager.setCurrentItem(pos, false);
            } else if (curPositon == FAKE_BANNER_SIZE - 1) {
                // (98 % bannerCount) + 1 is congruent to 99 modulo bannerCount and lies between 1
                // and bannerCount. The target is therefore never page 0 and never the last page,
                // so the jump does not set off another jump. With 4 banners it is 98 % 4 + 1 = 3.
                pos = (FAKE_BANNER_SIZE - 2) % bannerCount + 1;
                fg_main_viewpager.setCurrentItem(pos, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Recording the selected page lets the timer go on from wherever the user swiped to,
            // instead of from its own old count.
            mBannerPosition = position;
            Log.e("fafafa", "" + position);
            // Dot index for the page. With 3 banners, page 7 lights dot 7 % 3 = 1.
            int index = position % bannerCount;
            // Dot buttons exist only when there is more than one banner, so this check stops
            // getChildAt from being called on a group with no buttons.
            if (group != null && sizes > 1) {
                group.check(group.getChildAt(index).getId());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        Log.e("kljhgfd", UrlsUtils.BASEURL + "/Home/Api/focus");
        final WindowManager wm = getActivity().getWindowManager();
        sendMsgHandler.sendEmptyMessageDelayed(2, 30 * 1000);
        // getDefaultDisplay().getWidth() gives the display width in pixels.
        width = wm.getDefaultDisplay().getWidth();
        // @EFragment names no layout, so the view returned here is the one searched for the
        // @ViewById fields.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        this.headView = View.inflate(getActivity(), R.layout.main_listview_head, null);
        this.footView = View.inflate(getActivity(), R.layout.main_listview_foot, null);
        this.ckRefreshListView = (CKRefreshListView) view.findViewById(R.id.main_fg_lv);
        this.main_fg_lv = ckRefreshListView.getRefreshableView();
        // Refresh is turned off and load-more turned on with this fragment as listener, so
        // reaching the end of the list calls onLoadMore.
        ckRefreshListView.disableRefresh();
        ckRefreshListView.setEnableLoadMore(true);
        ckRefreshListView.setOnLoadMoreListener(this);
        // Footer and header are added here, before initView sets the adapter. Item positions then
        // count header rows, which is why the job click handler subtracts from the position.
        this.main_fg_lv.addFooterView(footView);
        this.main_fg_lv.addHeaderView(headView);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once per created view, to match the single unregister in onDestroyView.
        registerBroadCast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Click(R.id.back_iv)
    protected void back(View view) {
    }

    @Click(R.id.search_ll)
    protected void toSearch(View view) {
        Intent intent = new Intent(getActivity(), SearchActivity_.class);
        startActivity(intent);
        Analysis.logEvent(getActivity(), "sousuo_shouye");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        final int indexOfChild = view.indexOfChild(headView);

        // headView.getTop() turns negative as the header scrolls up, so distance is how far it has
        // gone. alpha rises from 0 to 1 over the first 150 px: at 75 px alpha and ralpha are both
        // 0.5. Only ralpha is clamped, at 0.
        final float distance = Math.abs(headView.getTop());
        final int distanceRange = 150;
        float alpha = distance / distanceRange;
        float ralpha = 1 - alpha;
        if (ralpha < 0) {
            ralpha = 0;
        }

        // The background, first title, divider and one search icon fade in while the second title
        // and the other icon fade out, cross-fading two title-bar looks. The 0.97 factor tops
        // those views at 0.97 when alpha is 1.
        background.setAlpha(alpha * 0.97f);
        title_tv01.setAlpha(alpha * 0.97f);
        title_tv02.setAlpha(ralpha * 0.97f);
        serach_iv.setAlpha(ralpha);
        search_red_iv.setAlpha(alpha);
        lines.setAlpha(alpha * 0.97f);
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @AfterViews
    protected void initView() {
        // Banner frame is sized to a 64:38 ratio of the screen width. A 1080 px screen gives 1080
        // * 38 / 64 = 641 px after integer division.
        ViewGroup.LayoutParams params = main_fl.getLayoutParams();
        params.height = width * 38 / 64;
        params.width = width;
        main_fl.setLayoutParams(params);
        // The listener is set on the wrapper, which passes scroll events on to onScroll.
        ckRefreshListView.setOnPLScrollListener(this);
        title_tv01.setText("风求");
        title_tv02.setText("风求");
        back_iv.setVisibility(View.INVISIBLE);

        // Both entry tiles are handled by this fragment's onClick.
        ll_income01.setOnClickListener(this);
        ll_income06.setOnClickListener(this);
        main_fg_lv.setItemsCanFocus(true);
        // The requests below run asynchronously, so their callbacks may finish in any order. Each
        // one updates only its own views.
        getFocusData();
        // The adapter starts with no data so the list has one before the first job page arrives.
        // When the view is created again, the adapter still held in the field is reused.
        if (laRenRuHuoAdapter == null) {
            laRenRuHuoAdapter = new LaRenRuHuoAdapter(getActivity(), null, true, 0);
            main_fg_lv.setAdapter(laRenRuHuoAdapter);
        } else {
            laRenRuHuoAdapter.notifyDataSetChanged();
        }
        // Fetches the page held in pages, which is 1 unless load-more has already moved it on.
        getRecommendData();
        modelRecommendListView.setTitle("模特推荐");
        modelRecommendListView.setOnMoreClickListener(new RecommendListView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                Intent intent = new Intent(getActivity(), ModelListActivity_.class);
                getActivity().startActivity(intent);
            }
        });
        // The job strip's "more" link fetches the first job page and opens the full list. The
        // model strip's link opens ModelListActivity_ directly.
        recommendListView.setOnMoreClickListener(new RecommendListView.OnMoreClickListener() {
            @Override
            public void onMoreClick() {
                getJobListData();
            }
        });
        // The avatar comes from the locally stored user. Later logins refresh it through the
        // receiver set up in registerBroadCast.
        loadUserInfo();
        // Job and model recommendation strips are fetched separately. Each shows or hides its own
        // container.
        getJobPosition();
        getNewTuiGuangData();//获取推广位
        getModelPosition();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.ll_income01://拉人入伙
                positionss = 39;
                // The job entry fetches the first page before opening its screen. The IP entry
                // opens its screen directly.
                getJobListData();
                Analysis.logEvent(getActivity(), "larenruhuo");
                break;
            case R.id.ll_income06://IP库
                positionss = 46;
                Intent intent = new Intent(getActivity(), ServiceInformationActivity_.class);
                startActivity(intent);
                Analysis.logEvent(getActivity(), "ipku");
                break;
        }
    }

    /**
     * 获取招聘列表
     */
    public void getRecommendData() {
        // Asks for page pages, 20 rows per page, with workingType -1 and the default sort.
        JobListObject jobListObject = new JobListObject();
        jobListObject.page = pages;
        jobListObject.pageSize = 20;
        jobListObject.workingType = -1;
        jobListObject.sort = "default";
        HttpRequest<JobListResponseObject> httpRequest = new HttpRequest<JobListResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/lists", jobListObject, JobListResponseObject.class) {
            @Override
            public void requestSuccess(JobListResponseObject obj) {
                Log.e("requestSuccessefwf", obj.toString());
                // The content containers are shown on the first successful response.
                main_ll.setVisibility(View.VISIBLE);
                main_rl.setVisibility(View.VISIBLE);
                // Page 1 replaces the list's contents. Later pages, reached through onLoadMore,
                // are appended.
                if (pages == 1) {
                    if (laRenRuHuoAdapter == null) {
                        laRenRuHuoAdapter = new LaRenRuHuoAdapter(getActivity(), obj.getData(), true, 0);
                        main_fg_lv.setAdapter(laRenRuHuoAdapter);
                    } else {
                        laRenRuHuoAdapter.reloadData(obj.getData());
                    }
                } else {
                    laRenRuHuoAdapter.appendData(obj.getData());
                }
                // endLoad is given hasMore so the list knows whether another page is left to load.
                ckRefreshListView.endLoad(obj.hasMore());
                if (!obj.hasMore()) {

                }
                // The click listener is set again on every successful load. Only rows tagged with
                // a LaRenRuHuoAdapter.ViewHolder react. positions - 2 turns a list position into
                // an adapter index, so the row at position 2 opens item 0.
                main_fg_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                        if (view.getTag() != null && view.getTag() instanceof LaRenRuHuoAdapter.ViewHolder) {
                            Intent intent = new Intent();
                            intent.putExtra("data", laRenRuHuoAdapter.getItem(positions - 2).getId());
                            intent.setClass(getActivity(), JobDetailActivity_.class);
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }

    /**
     * 获取首页数据
     */
    public void getFocusData() {
        HttpRequest<FocusResponseObject> httpRequest = new HttpRequest<FocusResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/focus", null, FocusResponseObject.class) {
            @Override
            public void requestSuccess(final FocusResponseObject obj) {
                // Stored before the empty check, so banner taps always see the latest response
                // even when it has no banners.
                focusResponseObjects = obj;
                Log.e("头图", obj.toString());
                // No banners: no pages, dots or timer (the page index divides by the count).
                if (obj.getData().size() == 0) {
                    return;
                }
                sizes = obj.getData().size();
                bannerCount = obj.getData().size();
                page = 0;
                // A dot button is inflated for each banner only when there is more than one
                // banner. A single banner gets no indicator, and the sizes check before the timer
                // below leaves auto-scroll off.
                for (int i = 0; i < sizes; i++) {
                    if (sizes != 1) {
                        LayoutInflater.from(getActivity()).inflate(R.layout.header_button, group, true);
                    }
                }
                // The adapter is also the page listener, so onPageSelected updates the dots and
                // mBannerPosition.
                bannerAdapter = new BannerAdapter(getActivity(), obj.getData());
                fg_main_viewpager.setAdapter(bannerAdapter);
                fg_main_viewpager.setOnPageChangeListener(bannerAdapter);
                // Starting at bannerCount puts the first banner on screen with a full
                // cycle of pages behind it for swiping backwards.
                fg_main_viewpager.setCurrentItem(bannerCount);
                // Returns false so the pager still handles the touch. The listener only records
                // whether a finger is on it.
                fg_main_viewpager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                mIsUserTouched = true;
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                mIsUserTouched = false;
                                break;
                        }
                        return false;
                    }
                });
                if (sizes != 1) {
                    // The first dot is checked and the timer first fires after 5 s, then every 5
                    // s. Timer.schedule throws IllegalStateException if mTimerTask was scheduled
                    // before or mTimer is cancelled, so this branch may run only once per
                    // instance.
                    group.check(group.getChildAt(0).getId());
                    mTimer.schedule(mTimerTask, 5000, 5000);
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }

    /**
     * IP推荐列表
     */
    public void getListData() {
        // Fetches the first 20 IP results with the default sort. On success the whole response
        // goes to List_ipActivity_ as the Serializable extra "ListData".
        IpSearchListObject ipSearchListObject = new IpSearchListObject();
        ipSearchListObject.page = 1;
        ipSearchListObject.pageSize = 20;
        ipSearchListObject.sort = "default";
        HttpRequest<RecommendResponseObject> httpRequest = new HttpRequest<RecommendResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/ipSearch", ipSearchListObject, RecommendResponseObject.class) {
            @Override
            public void requestSuccess(RecommendResponseObject obj) {
                Log.e("NNNNNNNNN", obj.toString());
                Intent intent = new Intent(getActivity(), List_ipActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ListData", obj);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }

    public void getJobListData() {
        JobListObject jobListObject = new JobListObject();
        jobListObject.page = 1;
        jobListObject.pageSize = 20;
        jobListObject.workingType = -1;
        jobListObject.sort = "default";
        // The filter uses the first province from RegionManager. That list must hold at least one
        // entry with a numeric id, or get(0) or parseInt throws.
        jobListObject.province = Integer.parseInt(RegionManager.getInstance().getProvinces().get(0).id);
        HttpRequest<JobListResponseObject> httpRequest = new HttpRequest<JobListResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/lists", jobListObject, JobListResponseObject.class) {
            @Override
            public void requestSuccess(JobListResponseObject obj) {
                Log.e("requestSuccessefwf", obj.toString());
                // The first page of jobs is passed whole, as a Serializable extra, to
                // LaRenRuHuoActivity_.
                Intent intent = new Intent(getActivity(), LaRenRuHuoActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ListData", obj);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }

    /**
     * 详情接口
     */
    public void getDetailData() {
        // Requests news ids and opens the raw response string in DetailWebViewActivity_ with
        // channel as its "Category" extra.
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        // uid is sent only for a logged-in user, and its stored string must be numeric.
        if(userService.isLogin()){
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("HHHHHHH", obj.toString());
                Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                intent.putExtra("Category", channel);
                intent.putExtra("StringData", obj);
                startActivity(intent);
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }

    @Click(R.id.loginButton)
    protected void loginButtonClick() {
        // Tapping the avatar opens the personal screen, whether or not anyone is logged in.
        Intent intent = new Intent(getActivity(), PersonalActivity_.class);
        startActivity(intent);
    }

    private BroadcastReceiver broadcastReceiver;

    protected void registerBroadCast() {
        // On login success the avatar is reloaded. An empty icon leaves the current image in
        // place. The receiver is registered on the hosting activity, not the fragment, and
        // dropped with the view.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On a login broadcast the stored user is read again. TextUtils.isEmpty covers
                // both a null icon and an empty one.
                User user = userService.getUser();
                if (!TextUtils.isEmpty(user.realmGet$icon())) {
                    Picasso.with(getActivity()).load(user.realmGet$icon())
                            .placeholder(R.drawable.home_login_icon)
                            .into(loginButton);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginActivity.kLoginSuccess);
        // Registered on the hosting activity. onDestroyView must unregister this same receiver
        // object.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    private void loadUserInfo() {
        User user = userService.getUser();
        // With no stored user or no icon, the avatar keeps the image set in the layout.
        if (user != null && user.realmGet$icon() != null && user.realmGet$icon().length() > 0) {
            Picasso.with(getActivity()).load(user.realmGet$icon())
                    .placeholder(R.drawable.home_login_icon)
                    .into(loginButton);
        }
    }

    /**
     * Fetches the promotion feed as typed objects. On code 200 it reads each entry's model_id as a
     * template type, and showModel adds the matching view in response order.
     */
    private void getTuiGuangData() {
        HttpRequest<SpreadResponseObject> httpRequest = new HttpRequest<SpreadResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/adList", null, SpreadResponseObject.class) {
            @Override
            public void requestSuccess(SpreadResponseObject obj) {
                Log.e("HHHHHHHAAAAAA", obj.toString());
                object = obj;
                if (obj.getCode() == 200) {
                    for (int i = 0; i < obj.getData().size(); i++) {
                        String id = obj.getData().get(i).getModel_id();

                        // model_id must parse as an int. Types that showModel does not know add
                        // nothing.
                        showModel(Integer.parseInt(id), i, obj);
                    }
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }

    /**
     * One Timer, with its own background thread, per fragment instance. It is cancelled in
     * onDestroyView and cannot be reused after that.
     */
    private Timer mTimer = new Timer();
    /**
     * This runs on the Timer's own thread. It only reads the touch flag there; the position counter
     * advances and the pager moves on the UI thread, where onPageSelected also sets the counter and
     * views may be touched.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // While a finger is down or moving on the pager, auto-advance is skipped. The pager's
            // touch listener, set in getFocusData, clears the flag on ACTION_UP or ACTION_CANCEL.
            if (!mIsUserTouched) {
                // Pager updates must happen on the UI thread, so each tick is posted through the
                // activity.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This wraps within the 100 fake pages. With 4 banners and position 98,
                        // the next value is 99, and the pager then jumps without animation to
                        // page 3, the same banner.
                        mBannerPosition = (mBannerPosition + 1) % FAKE_BANNER_SIZE;
                        if (mBannerPosition == FAKE_BANNER_SIZE - 1) {
                            fg_main_viewpager.setCurrentItem((FAKE_BANNER_SIZE - 2) % bannerCount + 1, false);
                        } else {
                            fg_main_viewpager.setCurrentItem(mBannerPosition);
                        }
                    }
                });
            }
        }
    };

    /**
     * Fetches the newer promotion feed as a raw string, which parseDataToBean reads by hand with
     * fastjson. No failure override is given, so failures go to HttpRequest's own handling.
     */
    private void getNewTuiGuangData() {
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/index/adList", null, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("getNewTuiGuangDatass", obj.toString());
                parseDataToBean(obj);
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }

    private void parseDataToBean(String string) {
        newDataList = new ArrayList<>();
        newLists = new ArrayList<>();
        newChildren = new ArrayList<>();
        childrenList = new ArrayList<>();
        newTGResponseObject = new NewTGResponseObject();
        // getString turns a numeric code into text, so both 200 and "200" pass the check.
        JSONObject jsonObject = JSON.parseObject(string);
        if (jsonObject.getString("code").equals("200")) {
            JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.size(); i++) {
                // One BrandingViewPager is added per data entry. The third argument is i + 3, so
                // the first entry gets 3 and the second 4. Passing getChildFragmentManager puts
                // its pages under this fragment.
                BrandingViewPager brandingViewPager = BrandingViewPager_.build(getActivity());
                brandingViewPager.setData(data.getJSONObject(i), getChildFragmentManager(), i + 3);
                all_tuiguang_ll.addView(brandingViewPager);
            }
        } else {
            // Any other code shows a toast and adds no promotion views.
            Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_LONG).show();
        }
    }

    /*按推广位的模板类型添加对应布局*/
    private void showModel(int type, int i, SpreadResponseObject object) {
        // Each of the four template types builds its own view class the same way. The view is
        // added only when the entry's list is non-empty, and each selection logs the "tuiguangwei"
        // event.
        switch (type) {
            case 1: {
                List<SpreadResponseObject.Data.Listts> info = object.getData().get(i).getList();
                if (info != null && info.size() > 0) {
                    BrandingType1 branding1 = BrandingType1_.build(getActivity());
                    branding1.setInfo(info);
                    // Each template view takes its layout params from BrandingLayoutUtils before
                    // it is added to the container.
                    LinearLayout.LayoutParams params = BrandingLayoutUtils.getParams(getActivity());
                    branding1.setLayoutParams(params);
                    all_tuiguang_ll.addView(branding1);
                    branding1.setListener(new BrandingSelectedListener() {
                        @Override
                        public void onInfoSelected(SpreadResponseObject.Data.Listts info) {
                            Log.e("AAAAAA", "" + info.getPic());
                            Analysis.logEvent(getActivity(), "tuiguangwei");
                        }
                    });
                }
                break;
            }
            case 2: {
                List<SpreadResponseObject.Data.Listts> info = object.getData().get(i).getList();
                if (info != null && info.size() > 0) {
                    BrandingType2 brandingTwo = BrandingType2_.build(getActivity());
                    brandingTwo.setInfo(info);
                    LinearLayout.LayoutParams params = BrandingLayoutUtils.getParams(getActivity());
                    brandingTwo.setLayoutParams(params);
                    all_tuiguang_ll.addView(brandingTwo);
                    brandingTwo.setListener(new BrandingSelectedListener() {
                        @Override
                        public void onInfoSelected(SpreadResponseObject.Data.Listts info) {
                            Log.e("AAAAAA", "" + info.getPic());
                            Analysis.logEvent(getActivity(), "tuiguangwei");
                        }
                    });
                }
                break;
            }
            case 3: {
                List<SpreadResponseObject.Data.Listts> info = object.getData().get(i).getList();
                if (info != null && info.size() > 0) {
                    BrandingType3 brandingType3 = BrandingType3_.build(getActivity());
                    brandingType3.setInfo(info);
                    LinearLayout.LayoutParams params = BrandingLayoutUtils.getParams(getActivity());
                    brandingType3.setLayoutParams(params);
                    all_tuiguang_ll.addView(brandingType3);
                    brandingType3.setListener(new BrandingSelectedListener() {
                        @Override
                        public void onInfoSelected(SpreadResponseObject.Data.Listts info) {
                            Log.e("AAAAAA", "" + info.getPic());
                            Analysis.logEvent(getActivity(), "tuiguangwei");
                        }
                    });
                }
                break;
            }
            case 4: {
                List<SpreadResponseObject.Data.Listts> info = object.getData().get(i).getList();
                if (info != null && info.size() > 0) {
                    BrandingType4 brandingType4 = BrandingType4_.build(getActivity());
                    brandingType4.setInfo(info);
                    LinearLayout.LayoutParams params = BrandingLayoutUtils.getParams(getActivity());
                    brandingType4.setLayoutParams(params);
                    all_tuiguang_ll.addView(brandingType4);
                    brandingType4.setListener(new BrandingSelectedListener() {
                        @Override
                        public void onInfoSelected(SpreadResponseObject.Data.Listts info) {
                            Log.e("AAAAAA", "" + info.getPic());
                            Analysis.logEvent(getActivity(), "tuiguangwei");
                        }
                    });
                }
                break;
            }
        }
    }

    private void getNewMsg() {
        NewMsgObject newMsgObject = new NewMsgObject();
        // Runs only from the poll while logged in. The stored uid must be numeric.
        newMsgObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<NewMsgResponseObject> httpRequest = new HttpRequest<NewMsgResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Document/checkNewMsg", newMsgObject, NewMsgResponseObject.class) {
            @Override
            public void requestSuccess(NewMsgResponseObject obj) {
                // Broadcasts action "msg" with value 1 when there are new messages and 0
                // otherwise, so receivers can both set and clear an unread mark.
                if (obj.getData() > 0) {
                    msg = new Intent();
                    msg.putExtra("value", 1);
                    msg.setAction("msg");
                    getActivity().sendBroadcast(msg);
                } else {
                    msg = new Intent();
                    msg.putExtra("value", 0);
                    msg.setAction("msg");
                    getActivity().sendBroadcast(msg);
                }
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }

    private void getJobPosition() {
        HttpRequest<JobRecommendListResponseObject> httpRequest = new HttpRequest<JobRecommendListResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/position", null, JobRecommendListResponseObject.class) {
            @Override
            public void requestSuccess(JobRecommendListResponseObject obj) {
                // The strip is shown only for a non-empty list. Otherwise it is cleared with null
                // and hidden.
                if (obj != null && obj.getData() != null && obj.getData().size() != 0) {
                    recommendContainer.setVisibility(View.VISIBLE);
                    recommendListView.reloadData(obj.getData());
                } else {
                    recommendListView.reloadData(null);
                    recommendContainer.setVisibility(View.GONE);
                }
            }
        };
        httpRequest.get();
    }

    private void getModelPosition() {
        HttpRequest<ModelRecommendList> httpRequest = new HttpRequest<ModelRecommendList>(getActivity(), UrlsUtils.BASEURL + "/Api/Model/position", null, ModelRecommendList.class) {
            @Override
            public void requestSuccess(ModelRecommendList obj) {
                if (obj != null && obj.getData() != null && obj.getData().size() != 0) {
                    modelRecommendContainer.setVisibility(View.VISIBLE);
                    modelRecommendListView.reloadData(obj.getData());
                } else {
                    // When a response exists, its own null or empty data is passed to clear the
                    // strip before it is hidden.
                    modelRecommendListView.reloadData(obj != null ? obj.getData() : null);
                    modelRecommendContainer.setVisibility(View.GONE);
                }
            }
        };
        httpRequest.get();
    }

    //招聘分页
    @Override
    public void onLoadMore() {
        // pages is raised before the request, so getRecommendData asks for the next page and
        // appends it.
        pages++;
        getRecommendData();
    }

    @Override
    public void onDestroyView() {
        // This stops the banner task, which calls getActivity() and the pager. After cancel() the
        // Timer refuses any new schedule. The promotion carousels' timers, the message poll and
        // the login receiver that the view's creation started stop with it.
        mTimer.cancel();
        // Only BrandingViewPager children own timers. The template views from showModel are left
        // as they are.
        for (int i = 0; i < all_tuiguang_ll.getChildCount(); i++) {
            if (all_tuiguang_ll.getChildAt(i) instanceof BrandingViewPager) {
                ((BrandingViewPager) all_tuiguang_ll.getChildAt(i)).cancelTimer();
            }
        }
        sendMsgHandler.removeMessages(2);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Here it pairs with the registration made in onViewCreated for this view.
        getActivity().unregisterReceiver(broadcastReceiver);
        // super runs last, so getActivity() is still available for the unregister call above.
        super.onDestroyView();
    }

    /**
     * Set by the banner tap handler just before getDetailData_tuiguang runs. Being static, it
     * holds the last tapped banner title across instances.
     */
    public static String title_tuiguang;

    /**
     * 详情接口
     */
    public void getDetailData_tuiguang() {
        // Like getDetailData, but it sends no uid, puts no "Category" extra and leaves the loading
        // style on.
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("HHHHHHH", obj.toString());
                Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                intent.putExtra("StringData", obj);
                startActivity(intent);
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }
}

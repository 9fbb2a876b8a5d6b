/*
 * Runs a search screen with a keyword box, a saved search history list, two tabs for job content
 * and users, and a results list that loads more pages as the user scrolls. Typing or touching the
 * box shows the history list (search_lv). Submitting a keyword, tapping a history entry or
 * switching tabs shows the results list (content_lv) and calls searchContent or searchUse,
 * depending on isContent. History is one in-memory list shared by the history adapter and
 * SharedPreferences. The fields pages, key and searchSeq carry paging and stale-response state
 * between a search, its load-more calls and the network callbacks. Tapping a result opens a job
 * detail or user center screen.
 */
package com.weldavia.ck.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.LaRenRuHuoAdapter;
import com.weldavia.ck.adapter.SearchListViewAdapter;
import com.weldavia.ck.adapter.SearchUseAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.SearchContentObject;
import com.weldavia.ck.net.req.SearchUseObject;
import com.weldavia.ck.net.req.SearchZpObject;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.net.res.SearchContentResponseObject;
import com.weldavia.ck.net.res.SearchUseResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class SearchFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    /**
     * Filled from the tapped user row in onItemClick just before UseCenterActivity_ starts; shared
     * statically rather than passed as intent extras.
     */
    public static String useCenter_icon;
    public static int useCenter_id;
    public static String useCenter_introduce;
    public static String useCenter_job;
    public static String useCenter_nickname;

    private View view;
    @ViewById
    protected EditText search_title_et;
    @ViewById
    CKRefreshListView content_lv;
    private ListView lvs;

    @ViewById
    protected ImageView iv_delete;
    @ViewById
    protected TextView cancle_tv;
    @ViewById
    protected TextView neirong_tv;
    @ViewById
    protected TextView yonghu_tv;

    private LinearLayout search_footer_ll;
    /**
     * One-based page of the current job search; reset to 1 for every new search, raised by
     * onLoadMore and lowered again when a later page fails.
     */
    private int pages = 1;
    private Boolean isRequesting = false;
    private LaRenRuHuoAdapter searchContentAdapters;
    private SearchUseAdapter searchUseAdapter;

    private JobListResponseObject searchContentResponseObjects;
    private SearchContentResponseObject searchContentResponseObject;
    private SearchUseResponseObject searchUseResponseObject;
    private List<SearchContentResponseObject.Data> contentList;
    private List<JobListResponseObject.JobListData> contentLists;
    /**
     * Keyword of the current search, reused by onLoadMore so later pages query the same text even
     * if the box has been edited.
     */
    private String key;
    UserService userService;

    //扩展头布局
    private View headView;

    private View footView;
    @ViewById
    protected ListView search_lv;

    //搜索适配器
    private SearchListViewAdapter searchListViewAdapter;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Preference file holding the history: an int under SHAREPREFERENCES_SIZE plus each entry as a
     * string under keys "1" to SIZE.
     */
    private static String SHAREPREFERENCES_NAME = "Searchhistorys";
    private static String SHAREPREFERENCES_SIZE = "SIZE";
    /**
     * History entries in save order; the same object is handed to SearchListViewAdapter, so
     * changes made here appear after notifyDataSetChanged.
     */
    private List<String> list = null;
    private List<String> reList = null;
    @ViewById
    protected LinearLayout notifity_ll;
    @ViewById
    protected LinearLayout all_search_ll;
    @ViewById
    protected View lines;
    @ViewById
    protected View lines_two;
    @ViewById
    protected View lines_three;
    @ViewById
    protected LinearLayout ll_fenglei_all;
    /**
     * isContent and isUse are always set as opposites by the two tab handlers; isContent picks
     * which search runs from the box, the history and load-more.
     */
    private boolean isContent = true;
    private boolean isUse = false;
    private int channel;
    private int ids;
    /**
     * Counts first-page job searches; each response compares it with the value captured at request
     * time and drops itself if a newer search has started.
     */
    private int searchSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Header and footer are inflated here, before the @AfterViews setup runs, because initView
        // and setOne attach them and look up views inside the footer.
        userService = new UserService(getActivity());
        view = inflater.inflate(R.layout.fragment_search, container, false);
        headView = View.inflate(getActivity(), R.layout.search_lv_header, null);
        footView = View.inflate(getActivity(), R.layout.search_lv_footer, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Alpha runs from 0 to 255, so 247 leaves these backgrounds about 97% opaque.
        lines.getBackground().setAlpha(247);
        lines_two.getBackground().setAlpha(247);
        lines_three.getBackground().setAlpha(247);
        all_search_ll.getBackground().setAlpha(247);
        ll_fenglei_all.getBackground().setAlpha(247);
    }

    @AfterViews
    protected void initView() {
        contentList = new ArrayList<>();
        contentLists = new ArrayList<>();

        // Results are shown in the inner ListView. Pull-to-refresh is off and only load-more is
        // on, so onLoadMore is the only paging trigger.
        lvs = content_lv.getRefreshableView();
        content_lv.disableRefresh();
        content_lv.setEnableLoadMore(true);
        content_lv.setOnLoadMoreListener(this);
        lvs.setOnItemClickListener(this);
        //解决listView底部出现横线问题
        lvs.setFooterDividersEnabled(false);

        //添加标题
        lvs.addHeaderView(View.inflate(getActivity(), R.layout.search_lv_header, null));

        //设置footview为GONE
        footView.setVisibility(View.GONE);
        // The footer holds the clear-history button. It stays hidden until getInfo or saveInfo
        // finds at least one entry.
        search_footer_ll = (LinearLayout) footView.findViewById(R.id.search_footer_ll);

        sp = getActivity().getSharedPreferences(SHAREPREFERENCES_NAME, Activity.MODE_PRIVATE);
        editor = sp.edit();
        list = new ArrayList<>();
        reList = new ArrayList<>();


        // setOne builds the history adapter over the still-empty list. getInfo fills that same
        // list afterwards, so the adapter sees the loaded entries without being rebuilt.
        setOne();

        search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is headView, so entry i - 1 is the history item; for example, tapping
                // position 2 searches list.get(1).
                if (i == 0) return;
                search_title_et.setText(list.get(i - 1));
                content_lv.setVisibility(View.VISIBLE);
                search_lv.setVisibility(View.GONE);
                // A history tap starts a new search, so paging restarts at page 1 and key is
                // replaced before the request is built.
                pages = 1;
                key = list.get(i - 1);
                if (isContent) {
                    searchContent(list.get(i - 1));
                } else {
                    searchUse(list.get(i - 1));
                }
                // Moves the cursor to the end of the inserted text before the keyboard is hidden.
                Spannable spanText = search_title_et.getText();
                Selection.setSelection(spanText, search_title_et.getText().length());
                closeKeyBoard(getActivity(), search_title_et);

            }
        });

        //清空数据的按钮
        search_footer_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties both the stored and in-memory history and hides the clear footer; the
                // shared list is then shown through the adapter.
                clearData();
                if (searchListViewAdapter != null) {
                    searchListViewAdapter = new SearchListViewAdapter(getActivity(), list);
                    search_lv.setAdapter(searchListViewAdapter);
                } else {
                    searchListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        getInfo();


        //输入框监听
        search_title_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text switches back to the history list. Clearing the box just
                // hides the delete icon and leaves the current view as it is.
                if (TextUtils.isEmpty(search_title_et.getText())) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    content_lv.setVisibility(View.GONE);
                    search_lv.setVisibility(View.VISIBLE);
                    notifity_ll.setVisibility(View.GONE);
                    // The null check makes sure header and footer are added only once, because
                    // each call to addHeaderView or addFooterView adds another row.
                    if (searchListViewAdapter == null) {
                        searchListViewAdapter = new SearchListViewAdapter(getActivity(), list);
                        search_lv.addHeaderView(headView);
                        search_lv.addFooterView(footView);
                        search_lv.setAdapter(searchListViewAdapter);
                    } else {
                        searchListViewAdapter.notifyDataSetChanged();
                    }
                }
            }

        });

        search_title_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; empty text does nothing, so no
                // request goes out with a blank keyword.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!TextUtils.isEmpty(search_title_et.getText().toString())) {
                            key = search_title_et.getText().toString();
                            pages = 1;
                            // The keyword is saved to history before the request, so it appears in
                            // the list the next time the box is touched, even if the search fails.
                            saveInfo(getActivity(), search_title_et.getText().toString(), list);
                            if (isContent) {
                                closeKeyBoard(getActivity(), search_title_et);
                                searchContent(search_title_et.getText().toString());
                            } else {
                                closeKeyBoard(getActivity(), search_title_et);
                                searchUse(search_title_et.getText().toString());
                            }
                            content_lv.setVisibility(View.VISIBLE);
                            search_lv.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false lets the IME run its default handling after the search has
                // started.
                return false;
            }
        });

        search_title_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //点击搜索栏
        search_title_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the box brings back the history list and hides the results and the
                // empty-state layout.
                content_lv.setVisibility(View.GONE);
                search_lv.setVisibility(View.VISIBLE);
                notifity_ll.setVisibility(View.GONE);
                if (searchListViewAdapter == null) {
                    searchListViewAdapter = new SearchListViewAdapter(getActivity(), list);
                    search_lv.addHeaderView(headView);
                    search_lv.addFooterView(footView);
                    search_lv.setAdapter(searchListViewAdapter);
                } else {
                    searchListViewAdapter.notifyDataSetChanged();
                }
                // Returns false so the EditText still gets the touch and can take focus and place
                // the cursor.
                return false;
            }
        });
    }

    /**
     * Sets up the opening state: focused box, soft keyboard shown, history visible and results
     * hidden. It also creates the history adapter the first time.
     */
    private void setOne() {
        search_title_et.setVisibility(View.VISIBLE);
        search_title_et.requestFocus();
        openKeyBoard(getActivity(), search_title_et);
        content_lv.setVisibility(View.GONE);
        notifity_ll.setVisibility(View.GONE);
        search_lv.setVisibility(View.VISIBLE);
        if (searchListViewAdapter == null) {
            searchListViewAdapter = new SearchListViewAdapter(getActivity(), list);
            search_lv.addHeaderView(headView);
            search_lv.addFooterView(footView);
            search_lv.setAdapter(searchListViewAdapter);
        } else {
            searchListViewAdapter.notifyDataSetChanged();
        }
    }

    @Click(R.id.iv_delete)
    protected void iv_delete(View v) {
        search_title_et.setText("");
    }

    @Click(R.id.cancle_tv)
    protected void cancle_tv(View v) {
        getActivity().finish();
    }

    @Click(R.id.neirong_tv)
    protected void neirong_tv(View v) {
        // pages is reset before searchContent so the new query asks for page 1 and counts as a new
        // search in searchSeq.
        pages = 1;
        if (!TextUtils.isEmpty(search_title_et.getText().toString())) {
            content_lv.setVisibility(View.VISIBLE);
            search_lv.setVisibility(View.GONE);
            searchContent(search_title_et.getText().toString());
        }
        // The tab flags are set after any search has started; searchContent does not read them, so
        // this order has no effect on the request.
        isContent = true;
        isUse = false;
        yonghu_tv.setTextColor(getResources().getColor(R.color.text));
        neirong_tv.setTextColor(getResources().getColor(R.color.navigation_tv_select));
    }

    @Click(R.id.yonghu_tv)
    protected void yonghu_tv(View v) {
        // The user search is sent in one request without paging; pages is reset only so that a
        // later switch back starts clean.
        if (!TextUtils.isEmpty(search_title_et.getText().toString())) {
            content_lv.setVisibility(View.VISIBLE);
            search_lv.setVisibility(View.GONE);
            searchUse(search_title_et.getText().toString());
        }
        isContent = false;
        isUse = true;
        pages = 1;
        neirong_tv.setTextColor(getResources().getColor(R.color.text));
        yonghu_tv.setTextColor(getResources().getColor(R.color.navigation_tv_select));

    }

    /**
     * 保存搜索栏内容
     */
    private void saveInfo(Context context, String key, List<String> list) {
        // Duplicates are skipped, so each keyword is stored once at its first position. For
        // example, with two entries, adding "java" makes the size 3, writes "3" -> "java" and sets
        // SIZE to 3. commit writes to disk synchronously.
        if (key != null) {
            if (!list.contains(key)) {
                list.add(key);
                footView.setVisibility(View.VISIBLE);
                editor.putInt(SHAREPREFERENCES_SIZE, list.size());
                editor.putString(list.size() + "", key);
                editor.commit();
            }
        }
    }

    /**
     * 获取过去的历史记录
     */
    private void getInfo() {
        // Reads keys "1" to SIZE in order and falls back to an empty string for any missing key;
        // with SIZE 0 the loop does not run and the footer stays hidden.
        int b = sp.getInt(SHAREPREFERENCES_SIZE, 0);
        for (int a = 0; a < b; a++) {
            list.add(sp.getString((a + 1) + "", ""));
            footView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 清楚全部数据
     */
    private void clearData() {
        // On commit, an Editor applies clear() before any put, whatever order they were called in,
        // so SIZE ends up stored as 0 and every entry key is removed.
        editor.putInt(SHAREPREFERENCES_SIZE, 0);
        editor.clear();
        list.clear();
        reList.clear();
        footView.setVisibility(View.GONE);
        editor.commit();
    }

    /**
     * Any failure while showing the keyboard is caught and logged, so it cannot break view setup.
     */
    private static void openKeyBoard(Activity mContext, View v) {
        try {
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭键盘事件
     */
    private static void closeKeyBoard(Activity mContext, View v) {
        try {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The flags value 0 hides the keyboard however it was shown; any failure is caught and
            // ignored.
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    0);
        } catch (Exception e) {

        }
    }

    /**
     * 搜索内容
     */
    private void searchContent(String keywords) {
        // Only SearchZpObject is sent to the job search endpoint; both objects carry the same
        // keywords, the current page and a page size of 20.
        SearchContentObject searchContentObject = new SearchContentObject();
        searchContentObject.keywords = keywords;
        searchContentObject.page = pages;
        searchContentObject.pageSize = 20;
        SearchZpObject SearchContentObjectZp = new SearchZpObject();
        SearchContentObjectZp.keywords = keywords;
        SearchContentObjectZp.page = pages;
        SearchContentObjectZp.pageSize = 20;
        // Only first pages bump the sequence, so load-more responses keep the sequence of the
        // search they continue.
        if (pages == 1) {
            searchSeq++;
        }
        final int seq = searchSeq;


        HttpRequest<JobListResponseObject> httpRequest = new HttpRequest<JobListResponseObject>(
                getActivity(), UrlsUtils.BASEURL + "/Api/Job/search", SearchContentObjectZp,
                JobListResponseObject.class) {
            @Override
            public void requestSuccess(JobListResponseObject obj) {
                Log.e("lkllkkjhhFA", obj.toString());
                // The request flag is cleared before the sequence check, so stale responses reset
                // it as well.
                isRequesting = false;
                if (seq != searchSeq) {
                    return;
                }
                searchContentResponseObjects = obj;
                // A null data list on page 1 shows the empty-state layout and turns off load-more
                // through noLoad and endLoad(false).
                if (obj.getData() != null) {
                    contentLists.addAll(obj.getData());
                }
                if (pages == 1) {
                    if (obj.getData() == null) {
                        //显示空布局
                        notifity_ll.setVisibility(View.VISIBLE);
                        searchContentAdapters = new LaRenRuHuoAdapter(getActivity(), obj.getData(), false, 0);
                        searchUseAdapter = null;
                        lvs.setAdapter(searchContentAdapters);
                        content_lv.noLoad();
                        content_lv.endLoad(false);
                    } else {
                        notifity_ll.setVisibility(View.GONE);
                        searchContentAdapters = new LaRenRuHuoAdapter(getActivity(), obj.getData(), false, 0);
                        searchUseAdapter = null;
                        lvs.setAdapter(searchContentAdapters);
                        // Load-more stays enabled only while the server reports more pages.
                        content_lv.endLoad(obj.hasMore());
                    }
                } else {
                    // Later pages are appended to the adapter created for page 1 rather than
                    // replacing it.
                    searchContentAdapters.appendData(obj.getData());
                    content_lv.endLoad(obj.hasMore());
                }

            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody,
                                       Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);

                isRequesting = false;
                // A failed later page rolls back the increment made by onLoadMore and keeps
                // load-more enabled, so the next scroll asks for the same page again. A failed
                // first page leaves paging untouched.
                if (pages != 1) {
                    pages--;
                    content_lv.endLoad(true);
                }
            }
        };
        httpRequest.get();
    }

    /**
     * 搜索用户
     */
    private void searchUse(String keywords) {
        SearchUseObject searchUseObject = new SearchUseObject();
        searchUseObject.keywords = keywords;
        if (userService.isLogin()){
            // A uid is sent only for a logged-in user; it is parsed from the stored string, so a
            // non-numeric value throws NumberFormatException.
            searchUseObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }

        HttpRequest<SearchUseResponseObject> httpRequest = new HttpRequest<SearchUseResponseObject>(
                getActivity(), UrlsUtils.BASEURL + "/Api/user/search", searchUseObject,
                SearchUseResponseObject.class) {
            @Override
            public void requestSuccess(SearchUseResponseObject obj) {
                Log.e("jkhgfdsa", obj.toString());
                isRequesting = false;
                searchUseResponseObject = obj;
                // Null data turns off load-more and shows the empty-state layout; an empty list
                // shows that layout too but keeps the adapter.
                if (obj.getData()==null){
                    //显示空布局
                    notifity_ll.setVisibility(View.VISIBLE);
                    searchUseAdapter = new SearchUseAdapter(getActivity(), obj.getData());
                    searchContentAdapters = null;
                    lvs.setAdapter(searchUseAdapter);
                    content_lv.noLoad();
                    content_lv.endLoad(false);
                }else {
                    if (obj.getData().size()==0){
                        notifity_ll.setVisibility(View.VISIBLE);
                    }else {
                        notifity_ll.setVisibility(View.GONE);
                    }
                    searchUseAdapter = new SearchUseAdapter(getActivity(), obj.getData());
                    searchContentAdapters = null;
                    lvs.setAdapter(searchUseAdapter);
                    // User results come back in a single response, so load-more is always turned
                    // off here.
                    content_lv.endLoad(false);
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody,
                                       Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);

                isRequesting = false;
            }
        };
        httpRequest.get();
    }

    @Override
    public void onLoadMore() {
        // pages is raised before the request, and a failure in searchContent lowers it again; only
        // the content tab issues a request.
        pages += 1;
        if (isContent) {
            searchContent(key);
        }
        if (isUse) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Each adapter field is set to null when the other tab's results load, so at most one of
        // these branches runs for a tap.
        if (searchUseAdapter != null) {
            if (i < 2) return;
            // Position i maps to row i - 2; for example, tapping position 2 opens the first user
            // returned.
            useCenter_id = Integer.parseInt(searchUseResponseObject.getData().get(i - 2).getId());
            useCenter_nickname = searchUseResponseObject.getData().get(i - 2).getNickname();
            useCenter_icon = searchUseResponseObject.getData().get(i - 2).getIcon();
            useCenter_job = searchUseResponseObject.getData().get(i - 2).getJob();
            useCenter_introduce = searchUseResponseObject.getData().get(i - 2).getIntroduce();
            Intent intent = new Intent(getActivity(), UseCenterActivity_.class);
            intent.putExtra("isCV", false);
            startActivity(intent);
        }
        if (searchContentAdapters != null) {
            if (i == 0 || i == 1) {

            } else {
                Intent intent = new Intent();
                // Passes the job id of row i - 2 under the "data" extra to the job detail screen.
                intent.putExtra("data", searchContentAdapters.getItem(i - 2).getId());
                intent.setClass(getActivity(), JobDetailActivity_.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Requests detail data for ids, adding uid when logged in, and opens the web view screen with
     * the category channel, the id and the raw response string.
     */
    public void getDetailData() {
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        if (userService.isLogin()){
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        HttpRequest<String> httpRequest = new HttpRequest<String>(
                getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject,
                String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("HHHHHHH", obj.toString());
                if (channel != 46) {
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category", channel);
                    intent.putExtra("id", ids);
                    intent.putExtra("StringData", obj);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category", channel);
                    intent.putExtra("id", ids);
                    intent.putExtra("StringData", obj);
                    startActivity(intent);
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody,
                                       Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }

    /**
     * 搜索内容测试
     */
    private void CeShisearchContent(String keywords, int page) {
        SearchContentObject searchContentObject = new SearchContentObject();
        searchContentObject.keywords = keywords;
        searchContentObject.page = page;
        searchContentObject.pageSize = 20;

        HttpRequest<SearchContentResponseObject> httpRequest = new HttpRequest<SearchContentResponseObject>(
                getActivity(), UrlsUtils.BASEURL + "/Api/Document/search", searchContentObject,
                SearchContentResponseObject.class) {
            @Override
            public void requestSuccess(SearchContentResponseObject obj) {
                Log.e("fvfvfvvff22222", obj.toString());
                Log.e("fvfvfvvff22222", obj.toString());
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody,
                                       Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }

}

/*
 * Runs a keyword search screen that swaps between a saved-history list (search_lv) and a paged
 * result list (content_lv). Typing in or touching the search box shows the history. Submitting a
 * query, picking a history row or choosing the content tab hides the history and calls
 * searchContent, which loads 20 results per page; onLoadMore appends later pages. Because pages,
 * key, searchSeq and isRequesting are shared by the callbacks and the load-more path, a new query
 * must set key and reset pages to 1 before searchContent runs.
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

/**
 * Acts as the load-more listener for content_lv and the item click listener for result rows; the
 * anonymous listeners in initView handle the history list.
 */
@EFragment
public class SearchLaRenFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

    /**
     * Preferences file for the search history: each entry is stored under its 1-based index as a
     * string key ("1", "2", ...) and their count under SHAREPREFERENCES_SIZE.
     */
    private static String SHAREPREFERENCES_NAME = "Searchzphistorys";
    private static String SHAREPREFERENCES_SIZE = "zpSIZE";

    @ViewById
    protected EditText search_title_et;

    @ViewById
    protected TextView cancle_tv;

    private View view;
    @ViewById
    protected ListView search_lv;
    @ViewById
    protected View lines;
    @ViewById
    protected View lines_two;
    @ViewById
    protected View lines_three;
    @ViewById
    protected TextView neirong_tv;
    @ViewById
    protected TextView yonghu_tv;
    @ViewById
    protected LinearLayout all_search_ll;
    @ViewById
    protected ImageView iv_delete;

    /**
     * 1-based result page for the current request; reset to 1 for each new query, raised by
     * onLoadMore and lowered again when a later page fails.
     */
    private int pages = 1;

    /**
     * Generation counter raised once per new query, so replies from a superseded query are
     * dropped. Example: searching "a" gets 1, then searching "b" gets 2 before "a" answers, so the
     * "a" reply sees 1 != 2 and returns untouched.
     */
    private int searchSeq = 0;

    private int ids;

    private int channel;

    /**
     * Query reused by onLoadMore for the next page, so it must hold the text of the last submitted
     * search.
     */
    private String key;
    @ViewById
    CKRefreshListView content_lv;
    /**
     * True while a result request is outstanding; onLoadMore ignores triggers until a
     * current-generation reply or failure clears it.
     */
    private Boolean isRequesting = false;
    @ViewById
    protected LinearLayout notifity_ll;
    @ViewById
    protected LinearLayout ll_fenglei_all;

    /**
     * History footer holding search_footer_ll, which clears the history; it is made visible once
     * any entry is loaded or saved.
     */
    private View footView;
    private View headView;

    /**
     * In-memory copy of the saved history, given to SearchListViewAdapter; row i of search_lv maps
     * to list.get(i - 1) because headView sits at row 0.
     */
    private List<String> list = null;
    private List<String> reList = null;


    private LinearLayout search_footer_ll;
    private JobListResponseObject searchContentResponseObject;
    private List<JobListResponseObject.JobListData> contentList;
    private LaRenRuHuoAdapter searchContentAdapter;
    private SearchUseAdapter searchUseAdapter;
    private SearchUseResponseObject searchUseResponseObject;
    private SearchListViewAdapter searchListViewAdapter;
    private ListView lvs;
    /**
     * Active tab; only the content tab issues requests, the user tab just changes colours and list
     * visibility.
     */
    private boolean isContent = true;
    private boolean isUse = false;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Details of the tapped user entry, written in onItemClick just before UseCenterActivity_ is
     * started with no extras.
     */
    public static int useCenter_id;
    public static String useCenter_nickname;
    public static String useCenter_icon;
    public static String useCenter_job;
    public static String useCenter_introduce;

    UserService userService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // headView and footView are inflated once here and reused by every path that attaches them
        // to search_lv.
        userService = new UserService(getActivity());
        view = inflater.inflate(R.layout.content_search_la_ren, container, false);
        headView = View.inflate(getActivity(), R.layout.search_zp_lv_head, null);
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
        // Alpha 247 of 255 leaves these backgrounds almost opaque; it is reapplied on every
        // resume.
        lines.getBackground().setAlpha(247);
        lines_two.getBackground().setAlpha(247);
        lines_three.getBackground().setAlpha(247);
        all_search_ll.getBackground().setAlpha(247);
        ll_fenglei_all.getBackground().setAlpha(247);
    }

    @AfterViews
    protected void initView() {
        contentList = new ArrayList<JobListResponseObject.JobListData>();

        // The inner ListView gets the header, click listener and adapters; the CKRefreshListView
        // wrapper only drives load-more, with pull-to-refresh turned off.
        lvs = content_lv.getRefreshableView();
        content_lv.disableRefresh();
        content_lv.setEnableLoadMore(true);
        content_lv.setOnLoadMoreListener(this);
        lvs.setOnItemClickListener(this);
        lvs.setFooterDividersEnabled(false);

        // Must be a separate inflation from headView, since headView is attached to search_lv and
        // a view can have only one parent.
        lvs.addHeaderView(View.inflate(getActivity(), R.layout.search_zp_lv_head, null));
        footView.setVisibility(View.GONE);

        search_footer_ll = (LinearLayout) footView.findViewById(R.id.search_footer_ll);
        // The editor is created once and shared by saveInfo and clearData.
        sp = getActivity().getSharedPreferences(SHAREPREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        list = new ArrayList<String>();
        reList = new ArrayList<String>();
        setOne();
        search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is headView; history rows start at 1.
                if (i == 0) return;
                search_title_et.setText(list.get(i - 1));
                content_lv.setVisibility(View.VISIBLE);
                search_lv.setVisibility(View.GONE);
                pages = 1;
                // key and pages are set before searchContent so later onLoadMore calls continue
                // this query.
                key = list.get(i - 1);
                if (isContent) {
                    searchContent(list.get(i - 1));
                }
                // Moves the cursor to the end of the inserted text.
                Spannable spanText = search_title_et.getText();
                Selection.setSelection(spanText, search_title_et.getText().length());
                closeKeyBoard(getActivity(), search_title_et);
            }
        });
        search_footer_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wipes the stored and in-memory history, then refreshes search_lv.
                clearData();
                if (searchListViewAdapter != null) {
                    searchListViewAdapter = new SearchListViewAdapter(getActivity(), list);
                    search_lv.setAdapter(searchListViewAdapter);
                } else {
                    searchListViewAdapter.notifyDataSetChanged();
                }
            }
        });
        // Needs sp and list, created above; fills list from preferences and shows the footer when
        // an entry exists.
        getInfo();
        search_title_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text only hides the clear icon; any text brings back the history and hides
                // the results and the empty-result notice.
                if (TextUtils.isEmpty(search_title_et.getText())) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    content_lv.setVisibility(View.GONE);
                    search_lv.setVisibility(View.VISIBLE);
                    notifity_ll.setVisibility(View.GONE);
                    // The adapter is built once, with header and footer attached before
                    // setAdapter, so later passes only refresh the data and never add them twice.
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
                switch (actionId) {
                    // Only the search action submits, and only when the box holds text.
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!TextUtils.isEmpty(search_title_et.getText().toString())) {
                            key = search_title_et.getText().toString();
                            pages = 1;
                            // The query enters the history before the request; a duplicate is not
                            // stored again.
                            saveInfo(getActivity(), search_title_et.getText().toString(), list);
                            if (isContent) {
                                closeKeyBoard(getActivity(), search_title_et);
                                searchContent(search_title_et.getText().toString());
                            } else {
                                closeKeyBoard(getActivity(), search_title_et);
                            }
                            content_lv.setVisibility(View.VISIBLE);
                            search_lv.setVisibility(View.GONE);

                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the default editor action handling continue.
                return false;
            }
        });
        search_title_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        search_title_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the box, even while results show, brings the history forward;
                // returning false keeps normal touch handling such as cursor placement.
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
                return false;
            }
        });
    }

    /**
     * Sets the starting state: box focused, keyboard requested, history visible, results and
     * notice hidden.
     */
    private void setOne() {
        search_title_et.setVisibility(View.VISIBLE);
        search_title_et.requestFocus();//请求获得焦点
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
    protected void iv_delete(View view) {
        // Clearing the text fires afterTextChanged, which hides this icon.
        search_title_et.setText("");
    }

    @Click(R.id.cancle_tv)
    protected void cancle_tv(View view) {
        getActivity().finish();
    }

    @Click(R.id.neirong_tv)
    protected void neirong_tv(View view) {
        // Switching tabs resets paging to the first page before the search reads it.
        pages = 1;
        // Re-runs the search only when the box holds text.
        if (!TextUtils.isEmpty(search_title_et.getText().toString())) {
            content_lv.setVisibility(View.VISIBLE);
            search_lv.setVisibility(View.GONE);
            searchContent(search_title_et.getText().toString());
        }
        isContent = true;
        isUse = false;
        yonghu_tv.setTextColor(getResources().getColor(R.color.text));
        neirong_tv.setTextColor(getResources().getColor(R.color.navigation_tv_select));
    }

    @Click(R.id.yonghu_tv)
    protected void yonghu_tv(View view) {
        // Switching to users shows the result list but issues no request.
        if (!TextUtils.isEmpty(search_title_et.getText().toString())) {
            content_lv.setVisibility(View.VISIBLE);
            search_lv.setVisibility(View.GONE);
        }
        isContent = false;
        isUse = true;
        pages = 1;
        neirong_tv.setTextColor(getResources().getColor(R.color.text));
        yonghu_tv.setTextColor(getResources().getColor(R.color.navigation_tv_select));
    }

    /**
     * 保存搜索内容
     */
    private void saveInfo(Context context, String key, List<String> list1) {
        // Stores key only if list1 lacks it. Example: with "a" saved, adding "b" writes zpSIZE = 2
        // and key "2" = "b", so getInfo reads "1" then "2" back in order.
        if (key != null) {
            if (!list1.contains(key)) {
                list1.add(key);
                footView.setVisibility(View.VISIBLE);
                editor.putInt(SHAREPREFERENCES_SIZE, list1.size());
                editor.putString("" + list1.size(), key);
                editor.commit();
            }
        }
    }

    private void getInfo() {
        // Reads entries "1" through size; a missing key yields an empty string rather than being
        // skipped.
        int size = sp.getInt(SHAREPREFERENCES_SIZE, 0);
        for (int i = 0; i < size; i++) {
            list.add(sp.getString("" + (i + 1), ""));
            footView.setVisibility(View.VISIBLE);

        }
    }

    private void clearData() {
        // On commit, Editor.clear is applied before the puts, so the file ends up holding only
        // zpSIZE = 0.
        editor.putInt(SHAREPREFERENCES_SIZE, 0);
        editor.clear();
        list.clear();
        reList.clear();
        footView.setVisibility(View.GONE);
        editor.commit();
    }

    /**
     * Requests a forced show; any exception is printed and ignored.
     */
    private static void openKeyBoard(Activity mContext, View editText) {
        try {
            ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard for editText's window; exceptions are swallowed silently.
     */
    private static void closeKeyBoard(Activity mContext, View editText) {
        try {
            InputMethodManager im = ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE));
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Requests one page for keywords at the current pages value; a page-1 reply replaces the
     * adapter, later pages append to it.
     */
    private void searchContent(String keywords) {
        SearchContentObject zpObject = new SearchContentObject();
        zpObject.keywords = keywords;
        zpObject.page = pages;
        zpObject.pageSize = 20;

        final SearchZpObject zpObject1 = new SearchZpObject();
        zpObject1.keywords = keywords;
        zpObject1.page = pages;
        zpObject1.pageSize = 20;
        // Only a new query moves the generation, so load-more pages of the same query keep its
        // number.
        if (pages == 1) {
            searchSeq++;
        }
        // seq and page are captured now because pages and searchSeq may change before the callback
        // runs.
        final int seq = searchSeq;
        final int page = pages;
        isRequesting = true;

        HttpRequest<JobListResponseObject> request = new HttpRequest<JobListResponseObject>(
                getActivity(), UrlsUtils.BASEURL
                + "/Api/Job/search", zpObject1,
                JobListResponseObject.class) {
            @Override
            public void requestSuccess(JobListResponseObject obj) {

                Log.e("lkllkkjhhFA", obj.toString());

                // A stale reply returns before isRequesting is cleared; the newer request's own
                // reply clears it.
                if (seq != searchSeq) {
                    return;
                }
                isRequesting = false;
                searchContentResponseObject = obj;

                // contentList accumulates every page received.
                if (obj.getData() != null) {
                    contentList.addAll(obj.getData());
                }
                if (page == 1) {

                    // Null data on the first page shows the empty-result notice and stops further
                    // loading.
                    if (obj.getData() == null) {
                        notifity_ll.setVisibility(View.VISIBLE);
                        searchContentAdapter = new LaRenRuHuoAdapter(getActivity(), obj.getData(), false, 0);
                        searchUseAdapter = null;
                        lvs.setAdapter(searchContentAdapter);
                        content_lv.noLoad();
                        content_lv.endLoad(false);
                    } else {
                        notifity_ll.setVisibility(View.GONE);
                        searchContentAdapter = new LaRenRuHuoAdapter(getActivity(), obj.getData(), false, 0);
                        searchUseAdapter = null;
                        lvs.setAdapter(searchContentAdapter);
                        // hasMore decides whether load-more keeps offering another page.
                        content_lv.endLoad(obj.hasMore());
                    }
                } else {
                    // Later pages extend the adapter made by the page-1 reply.
                    searchContentAdapter.appendData(obj.getData());
                    content_lv.endLoad(obj.hasMore());
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers,
                                       byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                if (seq != searchSeq) {
                    return;
                }
                isRequesting = false;
                // A failed later page rolls pages back so the next load-more asks for it again:
                // page 3 fails, pages drops to 2, the next onLoadMore raises it to 3. A failed
                // first page leaves the list unchanged.
                if (pages != 1) {
                    pages--;
                    content_lv.endLoad(true);
                }

            }
        };
        request.get();
    }

    @Override
    public void onLoadMore() {
        // Blocks overlapping page requests, which would skip or repeat page numbers.
        if (isRequesting) {
            return;
        }
        // pages is raised before the request; the failure path in searchContent undoes it.
        pages++;
        if (isContent) {
            searchContent(key);
        }
        if (isUse) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Result positions are offset by two before indexing the data; positions 0 and 1 do
        // nothing for content results.
        if (searchUseAdapter != null) {
            useCenter_id = Integer.parseInt(searchUseResponseObject.getData().get(i - 2).getId());
            useCenter_nickname = searchUseResponseObject.getData().get(i - 2).getNickname();
            useCenter_icon = searchUseResponseObject.getData().get(i - 2).getIcon();
            useCenter_job = searchUseResponseObject.getData().get(i - 2).getJob();
            useCenter_introduce = searchUseResponseObject.getData().get(i - 2).getIntroduce();

            Intent intent = new Intent(getActivity(), UseCenterActivity_.class);
            startActivity(intent);
        }
        if (searchContentAdapter != null) {

            if (i == 0) {

            } else if (i == 1) {

            } else {

                Intent intent = new Intent();
                // Passes the tapped job's id under "data" to the detail screen.
                intent.putExtra("data", searchContentAdapter.getItem(i - 2).getId());
                intent.setClass(getActivity(), JobDetailActivity_.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Fetches the item identified by ids and opens DetailWebViewActivity_ with the raw response as
     * StringData, channel as Category and ids as id.
     */
    public void getDetailData() {
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        // uid is sent only for a logged-in user; parseInt throws if the stored uid is not numeric.
        if (userService.isLogin()) {
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        HttpRequest<String> request = new HttpRequest<String>(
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
            public void requestFailure(int statusCode, Header[] headers,
                                       byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        request.get();
    }

    /**
     * Queries the document search endpoint for the given page and only logs the reply, leaving the
     * lists and paging state untouched.
     */
    private void CeShisearchContent(String keywords, int pages) {
        SearchContentObject zpObject = new SearchContentObject();
        zpObject.keywords = keywords;
        zpObject.page = pages;
        zpObject.pageSize = 20;
        HttpRequest<SearchContentResponseObject> request = new HttpRequest<SearchContentResponseObject>(
                getActivity(), UrlsUtils.BASEURL
                + "/Api/Document/search", zpObject,
                SearchContentResponseObject.class) {
            @Override
            public void requestSuccess(SearchContentResponseObject obj) {
                Log.e("fvfvfvvff22222", obj.toString());
                Log.e("fvfvfvvff22222", obj.toString());
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers,
                                       byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        request.get();
    }
}

/*
 * Shows one channel's paged list of news items and opens an item's detail page. The channel number
 * comes from the fragment arguments set in getInstance. initView sets the title for that channel
 * and asks for page 1 through getListData, and each onLoadMore raises page and asks for the next
 * 20 items. The page, adapter and isRequesting fields are shared by the request callbacks: page 1
 * replaces the list through firstSet, later pages append, and a failed later page rolls page back.
 * Tapping a row stores its id in ids and fetches the detail text, which is handed to
 * DetailWebViewActivity_.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.MainListViewAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.ListObject;
import com.weldavia.ck.net.res.RecommendResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ListsFragment extends Fragment implements View.OnClickListener, CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    private RecommendResponseObject listData;
    private static final String POSITION = "position";
    private static final String DATA = "data";
    @ViewById
    LinearLayout zan_detail_ll, title_ll;
    @ViewById
    TextView title_tv01, title_tv02;
    @ViewById
    ImageView back_iv, back_iv2;

    @ViewById
    View lines;
    private View view;
    private View headView;
    /**
     * position holds the channel number read from the arguments. ids holds the id of the last
     * tapped item, which getDetailData reads.
     */
    private int position, ids;
    UserService userService;
    private MainListViewAdapter adapter;
    @ViewById
    CKRefreshListView list_lv;
    private ListView listView;
    /**
     * True while a list request is in flight. getDetailData's callback opens the detail screen
     * only while this is false.
     */
    private Boolean isRequesting = false;
    /**
     * 1-based page number of the next list request. onLoadMore raises it, and requestFailure
     * lowers it again if that page fails.
     */
    private int page = 1;

    public static ListsFragment getInstance(int position, RecommendResponseObject data) {
        ListsFragment listsFragment = new ListsFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        listsFragment.setArguments(bundle);
        return listsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        // getArguments() is filled only by getInstance. A fragment created another way has null
        // arguments, and this line throws.
        position = getArguments().getInt(POSITION);
        view = inflater.inflate(R.layout.fragment_list, container, false);
        headView = View.inflate(getActivity(), R.layout.list_head, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 247 of 255 is about 97% opacity. initView applies the same value, and it is set again
        // here so the title bar and divider stay nearly opaque after every resume.
        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);
    }

    @AfterViews
    protected void initView() {
        listView = list_lv.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        back_iv2.setVisibility(View.VISIBLE);
        back_iv.setVisibility(View.GONE);
        title_tv02.setVisibility(View.GONE);

        // Pull-to-refresh is off, so only load-more at the bottom of the list triggers fetches,
        // through onLoadMore.
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);

        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);


        // Picks the title text for the listed channel numbers. Any other number leaves the
        // layout's own title unchanged.
        switch (position) {
            case 39:
                title_tv01.setText("艺人通告");
                break;
            case 40:
                title_tv01.setText("宣传推广");
                break;
            case 41:
                title_tv01.setText("影视制作");
                break;
            case 42:
                title_tv01.setText("影片协助");
                break;
            case 45:
                title_tv01.setText("代理商");
                break;
            case 46:
                title_tv01.setText("IP3库");
                break;
            default:
                break;
        }
        listView.setFooterDividersEnabled(false);
        // First fetch, made while page is still 1, so its success goes through firstSet.
        getListData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_back:
                getActivity().finish();
                break;
            default:
                break;

        }
    }

    @Click(R.id.back_iv2)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }

    //    网络请求ListView 数据
    public void getListData() {
        // Requests one page of 20 items for this channel with sort "default". On page 1 the
        // adapter is created by firstSet. Later pages call appendData on that adapter, so
        // load-more only works after page 1 has succeeded once.
        ListObject listObject = new ListObject();
        listObject.page = page;
        listObject.pageSize = 20;
        listObject.channel = position;
        listObject.sort = "default";

        isRequesting = true;
        com.weldavia.ck.net.HttpRequest<RecommendResponseObject> httpRequest = new com.weldavia.ck.net.HttpRequest<RecommendResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsList", listObject, RecommendResponseObject.class) {
            @Override
            public void requestSuccess(RecommendResponseObject obj) {
                isRequesting = false;
                // Page 1 replaces the rows and later pages are appended. endLoad receives hasMore
                // from the response so the list knows whether more pages exist.
                if (page == 1) {
                    firstSet(obj);
                    adapter.reloadData(obj.getData());
                } else {
                    adapter.appendData(obj.getData());
                }
                list_lv.endLoad(obj.hasMore());
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);

                isRequesting = false;
                // A failed later page undoes onLoadMore's increment. For example, if page 3 fails,
                // page goes back to 2 and the next load-more asks for 3 again. endLoad gets true
                // here, as a success passes obj.hasMore(). A failed page 1 leaves page and the
                // list untouched.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);
                }
            }
        };
        // Only the first page's request calls noLoadingStyle. Later pages keep the request's
        // default style.
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();
    }

    public void firstSet(RecommendResponseObject obj) {
               // Builds a fresh adapter for this channel on every page-1 result and attaches it to
               // the list, replacing any earlier adapter.
               adapter = new MainListViewAdapter(getActivity(), null, false, position);
        adapter.reloadData(obj.getData());
        list_lv.endLoad(obj.hasMore());
        listView.setAdapter(adapter);
    }

    //    网络请求的Detail数据
    public void getDetailData() {
        DetailObject detailObject = new DetailObject();
        // ids was set by onItemClick just before this call.
        detailObject.id = ids;

        // The viewer uid is sent only when the user is logged in. The stored uid string is parsed
        // with Integer.parseInt, so a non-numeric value throws here.
        if (userService.isLogin()) {
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }

        com.weldavia.ck.net.HttpRequest<String> httpRequest = new com.weldavia.ck.net.HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("JJJJJJJJJHHHHHHHHssss", obj.toString());

                // The detail screen opens only if no list request is in flight when the response
                // arrives. Otherwise the response is dropped.
                if (isRequesting == false) {
                    // Category carries the channel number, id carries the item id, and StringData
                    // carries the raw response body.
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category", position);
                    intent.putExtra("id", ids);
                    intent.putExtra("StringData", obj);

                    startActivity(intent);
                }

            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);


            }
        };
        httpRequest.get();
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before fetching. requestFailure rolls the number back if the
        // fetch fails.
        page++;
        getListData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int positions, long rowId) {
        // Row 0 is ignored, and every other row is shifted down by one to find its adapter item.
        // For example, tapped row 3 reads adapter item 2.
        if (positions != 0) {
            ids = adapter.getItem(positions - 1).getId();
            getDetailData();
        }
    }

    //    网络请求ListView 数据
    public void getListDataAsString() {
        ListObject listObject = new ListObject();
        listObject.page = page;
        listObject.pageSize = 20;
        listObject.channel = position;
        listObject.sort = "default";

        isRequesting = true;
        com.weldavia.ck.net.HttpRequest<String> httpRequest = new com.weldavia.ck.net.HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsList", listObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                isRequesting = false;
                if (page == 1) {


                }
                Log.e("OOOOOOOOPPPPPPPPP", page + obj.toString());


            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);


                isRequesting = false;
                if (page != 1) {
                    page--;
                }
            }
        };
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();


    }

}

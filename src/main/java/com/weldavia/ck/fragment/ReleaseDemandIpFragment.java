/*
 * Adds a two-level IP category picker to the release form. Tapping allfenlei_rl toggles a panel
 * whose grid lists either the top categories or the children of one category; the categories are
 * fetched once by GET and then cached. Choosing a category without children, or any child, records
 * the selection, writes it to fenlei_tv, hides the panel and resets the grid to the top level.
 * check() then demands a selection, and putCategory() writes it into the request.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.adapter.GridViewAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.ReleaseDataObject;
import com.weldavia.ck.net.res.IpCategoryResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 发布IP(46)：在 ReleaseDemandFragment 的表单上多一个分类选择（先选分类，再选子分类）
 */
@EFragment
public class ReleaseDemandIpFragment extends ReleaseDemandFragment {

    @ViewById protected TextView fenlei_tv;
    @ViewById protected CustomGridView gv_ip;
    @ViewById protected LinearLayout ipselect_ll;
    @ViewById protected RelativeLayout allfenlei_rl;

    /**
     * Null until the fetch returns data; it serves as the retry flag and as the marker that tells
     * which level the grid shows.
     */
    private List<IpCategoryResponseObject.IpCategory> categories;
    /** 网格当前显示的项：分类或某个分类的子分类 */
    private List<IpCategoryResponseObject.IpCategory> gridItems = new ArrayList<>();
    /**
     * The adapter keeps this same list, so showGrid refills it in place instead of replacing it.
     */
    private List<String> gridTitles = new ArrayList<>();
    private GridViewAdapter gridViewAdapter;
    /**
     * Parent whose children are on screen; it becomes selectCategory only when one of those
     * children is picked.
     */
    private IpCategoryResponseObject.IpCategory openCategory;
    private IpCategoryResponseObject.IpCategory selectCategory;
    private IpCategoryResponseObject.IpCategory selectChild;

    /**
     * Repeats the parent's setup rather than calling it, because only the inflated layout differs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userService = UserService.get(getActivity());
        cate_id = getArguments().getInt("cate_id");
        return inflater.inflate(R.layout.fragment_release_demand_ip, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        gridViewAdapter = new GridViewAdapter(getActivity(), gridTitles);
        gv_ip.setAdapter(gridViewAdapter);
        gv_ip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                IpCategoryResponseObject.IpCategory item = gridItems.get(i);
                // Compares references: true only while gridItems is the categories list itself,
                // not a children list.
                if (gridItems == categories) {
                    if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                        // 先记下分类，选中子分类后才生效
                        openCategory = item;
                        showGrid(item.getChildren());
                        return;
                    }
                    selectCategory = item;
                    selectChild = null;
                } else {
                    selectCategory = openCategory;
                    selectChild = item;
                }
                // Shows "A" for a category alone, or "A - B" when child B is chosen.
                fenlei_tv.setText(selectChild == null ? selectCategory.getTitle() : selectCategory.getTitle() + " - " + selectChild.getTitle());
                ipselect_ll.setVisibility(View.GONE);
                showGrid(categories);
            }
        });
    }

    // 展开/收起分类选择
    @Click(R.id.allfenlei_rl)
    protected void allfeng() {
        if (ipselect_ll.getVisibility() == View.VISIBLE) {
            ipselect_ll.setVisibility(View.GONE);
            return;
        }
        ipselect_ll.setVisibility(View.VISIBLE);
        // The panel opens before the fetch; if the fetch fails or returns no data, categories
        // stays null and the next open tries again.
        if (categories == null) {
            getIpCategory();
        } else {
            showGrid(categories);
        }
    }

    private void showGrid(List<IpCategoryResponseObject.IpCategory> items) {
        gridItems = items;
        gridTitles.clear();
        for (IpCategoryResponseObject.IpCategory item : items) {
            gridTitles.add(item.getTitle());
        }
        gridViewAdapter.notifyDataSetChanged();
    }

    private void getIpCategory() {
        HttpRequest<IpCategoryResponseObject> httpRequest = new HttpRequest<IpCategoryResponseObject>(
                getActivity(), UrlsUtils.BASEURL + UrlsUtils.IPCATEGORY, null, IpCategoryResponseObject.class) {
            @Override
            public void requestSuccess(IpCategoryResponseObject obj) {
                if (obj.getData() != null) {
                    categories = obj.getData();
                    showGrid(categories);
                }
            }
        };
        httpRequest.get();
    }

    @Override
    protected boolean check() {
        if (!super.check()) {
            return false;
        }
        // super.check() runs first, so its toasts take precedence over this one.
        if (selectCategory == null) {
            Toast.makeText(getActivity(), "请选择分类", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void putCategory(ReleaseDataObject releaseDataObject) {
        // The id arrives as text and is parsed; subCategory is created only when a child was
        // chosen and otherwise stays unset.
        releaseDataObject.category_id = Integer.parseInt(selectCategory.getId());
        if (selectChild != null) {
            releaseDataObject.subCategory = new ArrayList<>();
            releaseDataObject.subCategory.add(selectChild.getId());
        }
    }
}

/*
 * Pages branding views inside a ViewPager, fed by fastjson arrays. In child mode, each entry of
 * children supplies a model_id that picks one of four branding view types, plus a nested "list"
 * array passed to that view's setInfo. After reloadList, the adapter instead shows a single page
 * built from the flat list, using whatever model_id is currently set: from outside, or by an
 * earlier child page. Both reload methods swap the backing array and call notifyDataSetChanged.
 * Because getItemPosition returns POSITION_NONE, every existing page is rebuilt on each reload.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.view.branding.BrandingType1;
import com.weldavia.ck.view.branding.BrandingType1_;
import com.weldavia.ck.view.branding.BrandingType2;
import com.weldavia.ck.view.branding.BrandingType2_;
import com.weldavia.ck.view.branding.BrandingType3;
import com.weldavia.ck.view.branding.BrandingType3_;
import com.weldavia.ck.view.branding.BrandingType4;
import com.weldavia.ck.view.branding.BrandingType4_;

public class TgViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Public, so a caller can choose the view type for list mode; in child mode instantiateItem
     * overwrites it with each page's own value, so it holds the id of the last page built.
     */
    public String model_id;
    private JSONArray children;
    private JSONArray list;
    /**
     * Set only by reloadList; while true, getCount is 1 and the page reads list instead of
     * children.
     */
    boolean isList;

    public TgViewPagerAdapter(Context context) {
        this.context = context;
        this.children = new JSONArray();
        this.list = new JSONArray();
    }

    @Override
    public int getCount() {
        return itemCount();
    }

    // A single page when showing a flat list, otherwise one page per child
    private int itemCount(){
        return isList ? 1 : children.size();
    }

    public void reloadChildren(JSONArray array){
         // Null becomes an empty array, so getCount returns 0 instead of failing on size().
         children = (array == null ? new JSONArray() : array);
         notifyDataSetChanged();
    }

    public void reloadList(JSONArray array){
        list = (array == null ? new JSONArray() : array);
        isList = true;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if(!isList) {
                JSONObject obj = children.getJSONObject(position);
                model_id = obj.getString("model_id");
            }
            // Matching is on the string values "1" to "4"; any other id falls through every branch
            // and the page becomes an empty View below.
            if (model_id.equals("1")) {
                BrandingType1 instance = BrandingType1_.build(context);
                view = instance;
                if(isList){
                    instance.setInfo(list);
                }else{
                    JSONArray array = children.getJSONObject(position).getJSONArray("list");
                    instance.setInfo(array);
                }


            } else if (model_id.equals("2")) {
                BrandingType2 instance = BrandingType2_.build(context);
                if(isList){
                    instance.setInfo(list);
                }else{
                    JSONArray array = children.getJSONObject(position).getJSONArray("list");
                    instance.setInfo(array);
                }

                view = instance;
            } else if (model_id.equals("3")) {
                BrandingType3 instance = BrandingType3_.build(context);
                if(isList){
                    instance.setInfo(list);
                }else{
                    JSONArray array = children.getJSONObject(position).getJSONArray("list");
                    instance.setInfo(array);
                }

                view = instance;
            } else if (model_id.equals("4")) {
                BrandingType4 instance = BrandingType4_.build(context);
                if(isList){
                    instance.setInfo(list);
                }else{
                    JSONArray array = children.getJSONObject(position).getJSONArray("list");
                    instance.setInfo(array);
                }

                view = instance;
            }
            if (view == null) {
                // A plain View is still added, so the pager gets a page object for this position
                // even when the model id is unknown.
                view = new View(context);
            }
            // The view itself is both added and returned as the page key, which is what lets
            // isViewFromObject compare by identity.
            container.addView(view);
            return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to destroy and recreate every page after notifyDataSetChanged, so a
        // reload with different model ids builds fresh view types.
        return POSITION_NONE;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}

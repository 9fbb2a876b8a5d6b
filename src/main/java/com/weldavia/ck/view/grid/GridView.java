/*
 * Lays out adapter-provided views in rows inside a RelativeLayout and wraps to a new row when the
 * next item would pass the usable width. generate rebuilds all children: it takes the window width
 * minus layoutPadding, asks the adapter for each item's width and view, gives each view the id
 * index+100, and chains the views with RIGHT_OF and BELOW rules. setAdapter and reloadData both
 * trigger it. The padding fields are in dp and take effect only if set before then.
 */
package com.weldavia.ck.view.grid;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldavia.ck.utils.DimensionUtils;
import com.weldavia.ck.utils.TextLengthUtils;

public class GridView extends RelativeLayout {//流式布局,超出宽度时换行
    
    public int columnHeight;
    public int columnHorizontalPadding;
    public int columnVerticalPadding;
    GridViewAdapter adapter;
    public float layoutPadding;
    private int parentWidth;
    
    public GridView(Context context) {
        super(context);
        init();
    }
    
    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        columnHeight = 30;
        layoutPadding = 20;
    }
    
    public void reloadData() {
        generate();
    }
    
    private LayoutParams params(int width) {
        int columnHeightPix = TextLengthUtils.convertDipToPixels(columnHeight, getContext());//dip->px
        LayoutParams layoutParams = new LayoutParams(width, columnHeightPix);
        return layoutParams;
    }
    
    private void generate() {
        // Casts the context to Activity, so creating this view with a non-Activity context throws
        // ClassCastException here.
        parentWidth = DimensionUtils.getWindowsWidth((Activity) getContext()) - DimensionUtils.dip2px(layoutPadding);
        removeAllViews();
        if (adapter != null) {
            float currentWidth = 0;
            int lastViewId = -1;
            int topViewId = -1;
            int lineNum = 1;
            int columnHorizontalPaddingPix = TextLengthUtils.convertDipToPixels(columnHorizontalPadding, getContext());
            int columnVerticalPaddingPix = TextLengthUtils.convertDipToPixels(columnVerticalPadding, getContext());
            for (int i = 0; i < adapter.getCount(); i++) {
                int width = adapter.itemWidth(i);
                View view = adapter.getView(i, null, this);
                // The RIGHT_OF and BELOW rules refer to views by id, so each child needs a
                // distinct id; index 0 gets 100.
                view.setId(i + 100);
                LayoutParams layoutParams = params(width);
                // Example: with parentWidth 1000, a 20 px gap and items of 600 and 500, the first
                // item fits and currentWidth becomes 620. The second item gives 500+620+20 > 1000,
                // so it goes below item 0 and currentWidth resets to 520. A wrapped item gets no
                // RIGHT_OF rule, so it starts at the left edge.
                if (width + currentWidth + columnHorizontalPaddingPix > parentWidth) {
                    layoutParams.addRule(BELOW, lastViewId);
                    topViewId = lastViewId;
                    currentWidth = width + columnHorizontalPaddingPix;
                    ++lineNum;
                } else {
                    if (lastViewId != -1) {
                        layoutParams.addRule(RIGHT_OF, lastViewId);
                        layoutParams.leftMargin = columnHorizontalPaddingPix;
                    }
                    // Keeps later items of a wrapped row below the last item of the previous row,
                    // which is recorded as topViewId when the row starts.
                    if (topViewId != -1) {
                        layoutParams.addRule(BELOW, topViewId);
                    }
                    currentWidth += width + columnHorizontalPaddingPix;
                }
                // Every row after the first gets the vertical gap as its top margin.
                if (lineNum != 1) {
                    layoutParams.topMargin = columnVerticalPaddingPix;
                }
                lastViewId = view.getId();
                view.setLayoutParams(layoutParams);
                addView(view);
            }
        }
    }
    
    public GridViewAdapter getAdapter() {
        return adapter;
    }
    
    public void setAdapter(GridViewAdapter adapter) {
        this.adapter = adapter;
        generate();
    }
    
}

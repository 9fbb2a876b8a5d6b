/*
 * Callbacks that CKRefreshListView forwards from its scroll listener, plus onScrollEnd when the
 * list end is reached and more data may load.
 */
package com.weldavia.ck.view.listView;

import android.widget.AbsListView;

public interface OnPLScrollListener {

    public void onScroll(AbsListView absListView, int firstVisibleItem, 
            int visibleItemCount, int totalItemCount);
    
    public void onScrollEnd();
    
    public void onScrollStateChanged(AbsListView absListView, int scrollState);
}

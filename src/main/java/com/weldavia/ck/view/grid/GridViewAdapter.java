/*
 * Adapter for GridView that also reports each item's width in pixels, which GridView compares with
 * its usable width to decide where rows wrap.
 */
package com.weldavia.ck.view.grid;

import android.widget.BaseAdapter;

public abstract class GridViewAdapter extends BaseAdapter {
    public abstract int itemWidth(int position);
    
}

/*
 * Pull-to-refresh list with an optional load-more footer. Its scroll listener forwards each event
 * to onPLScrollListener and asks for more data once the last row is visible. isLoading and hasMore
 * decide whether that request fires. A caller turns the feature on with setEnableLoadMore(true),
 * then calls endLoad or noLoad when a request finishes so the next one can fire.
 */
package com.weldavia.ck.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class CKRefreshListView extends PullToRefreshListView {

    /**
     * Null until setEnableLoadMore(true); endLoad and noLoad dereference it, so they need
     * load-more enabled first.
     */
    LoadMoreFooterView loadMoreFooterView;

    boolean enableLoadMore;

    OnPLScrollListener onPLScrollListener;
    
    OnLoadMoreListener onLoadMoreListener;

    /**
     * True from a load request until endLoad or noLoad, which blocks repeated requests while the
     * user keeps scrolling.
     */
    boolean isLoading;

    /**
     * Starts true in init and is replaced by each endLoad; once false, no request fires.
     */
    boolean hasMore;

    public CKRefreshListView(Context context) {
        super(context);
        init();
    }

    public CKRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CKRefreshListView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public CKRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        init();
    }

    public void disableRefresh() {
        this.setMode(Mode.DISABLED);
    }

    private void init() {
        hasMore = true;
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                if (onPLScrollListener != null) {
                    onPLScrollListener.onScrollStateChanged(absListView, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if (onPLScrollListener != null) {
                    onPLScrollListener.onScroll(view, firstVisibleItem,
                            visibleItemCount, totalItemCount);
                }
                // Fires when the last row is visible and there are more than five rows: first 10,
                // visible 6, total 16 gives 16 >= 16 and triggers, but a five-row list never does.
                if (visibleItemCount + firstVisibleItem >= totalItemCount
                        && totalItemCount > 5) {
                    if (!isLoading && enableLoadMore) {
                        // Both listeners can run on the same event; each one sets isLoading and
                        // switches the footer to LOADING.
                        if (onPLScrollListener != null && hasMore) {
                            isLoading = true;
                            onPLScrollListener.onScrollEnd();
                            loadMoreFooterView
                                    .setMode(LoadMoreFooterView.LOADING);
                        }
                        if (onLoadMoreListener != null && hasMore) {
                            isLoading = true;
                            onLoadMoreListener.onLoadMore();
                            loadMoreFooterView
                                    .setMode(LoadMoreFooterView.LOADING);
                        }
                    }

                }
            }
        });
    }

    
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        if (enableLoadMore) {
            loadMoreFooterView = LoadMoreFooterView_.build(this.getContext());
            // Added as non-selectable so the footer row does not respond as a list item.
            this.getRefreshableView().addFooterView(loadMoreFooterView, null,
                    false);

            loadMoreFooterView.setMode(LoadMoreFooterView.END_LOAD);
        } else {
            if (loadMoreFooterView != null) {
                this.getRefreshableView().removeFooterView(loadMoreFooterView);
            }
        }
    }

    public OnPLScrollListener getOnPLScrollListener() {
        return onPLScrollListener;
    }
    
    public OnLoadMoreListener getOnLoadMoreListener(){
        return onLoadMoreListener;
    }
    
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnPLScrollListener(OnPLScrollListener onPLScrollListener) {
        this.onPLScrollListener = onPLScrollListener;
    }

    /**
     * false clears isLoading but blocks later requests and shows the no-more-data footer.
     */
    public void endLoad(boolean hasMore) {
        this.hasMore = hasMore;
        isLoading = false;

        if (hasMore) {
            loadMoreFooterView.setMode(LoadMoreFooterView.END_LOAD);
        } else {
            loadMoreFooterView.setMode(LoadMoreFooterView.NO_MORE);
        }
    }

    /**
     * Ends the current load without changing hasMore and blanks the footer text.
     */
    public void noLoad() {
        isLoading = false;
        loadMoreFooterView.setMode(LoadMoreFooterView.NO);
    }
    
    public interface OnLoadMoreListener{
        public void onLoadMore();
    }
}

package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to one listener: every change of position, that it is
 * scrolling, and that it has stopped (no change for STOP_DELAY ms).
 */
public class ScrollViewY extends ScrollView {

    private static final long STOP_DELAY = 100;

    private OnScrollListener onScrollListener;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (onScrollListener != null) {
                onScrollListener.onScrollStopped();
            }
        }
    };

    public ScrollViewY(Context context) {
        super(context);
    }

    public ScrollViewY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewY(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            onScrollListener.onScrolling();
            // Each change pushes the stop report back, so it comes once the position rests.
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, STOP_DELAY);
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStopped();

        void onScrolling();
    }
}

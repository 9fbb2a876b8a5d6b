// Stand-in for com.aigestudio.wheelpicker.core.AbstractWheelPicker (WheelPicker 1.0.x API), which
// no registry reached here serves. It holds the items, the selected index and the listener, and
// turns a vertical drag or fling into a move of one or more items; subclasses draw.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected OnWheelChangeListener onWheelChangeListener;

    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setData(List<String> data) {
        this.data = data;
        itemIndex = 0;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    /**
     * Height of one item, the drag distance that moves the wheel by one.
     */
    protected abstract int itemHeight();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    reportState(SCROLL_STATE_DRAGGING);
                }
                if (dragging && onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolling(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // Release moves by the drag distance alone, rounded to whole items and at least one
            // item past the touch slop, with no velocity tracking or animated fling as in the
            // library's picker; SCROLLING and IDLE are reported back to back.
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (dragging || Math.abs(dy) > touchSlop) {
                    reportState(SCROLL_STATE_SCROLLING);
                    int steps = Math.round(-dy / Math.max(1, itemHeight()));
                    if (steps == 0) {
                        steps = dy < 0 ? 1 : -1;
                    }
                    moveTo(itemIndex + steps);
                    reportState(SCROLL_STATE_IDLE);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    reportState(SCROLL_STATE_IDLE);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(int index) {
        if (data == null || data.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(data.size() - 1, index));
        if (index == itemIndex) {
            return;
        }
        itemIndex = index;
        invalidate();
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(itemIndex, data.get(itemIndex));
        }
    }

    private void reportState(int state) {
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelScrollStateChanged(state);
        }
    }

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }
}

/*
 * Extends the bridge WebView to report scroll position and touch-driven scroll state to two
 * optional listeners. onScrollChanged compares the scaled content height with the visible bottom
 * edge to choose a page-end, page-top or plain scroll callback. onTouchEvent follows one pointer
 * and marks a scroll as started once the drag passes touchSlop in a direction the view can scroll.
 * Start and end are reported through dispatchStateChanged, and every event still reaches the
 * WebView.
 */
package com.caltavan.component.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.caltavan.component.web.bridge.BridgeHandler;
import com.caltavan.component.web.bridge.BridgeWebView;

import java.io.Serializable;

public class ScrollWebView extends BridgeWebView {

    public OnScrollStateChangeListener scrollStateListener;
    public int lastTouchY;
    public int activePointerId = -1;
    public boolean scrolling;
    /**
     * Drag distance in pixels that must be passed before a scroll counts as started.
     */
    public int touchSlop = 10;

    public OnScrollChangeListener scrollChangeListener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            // Example: content 1000 at scale 2 is 2000 px, and a view 800 high scrolled to 1200
            // leaves a gap of 2000 - 2000 = 0, so onPageEnd fires.
            float webHeight = getContentHeight() * getScale();
            float webScale = webHeight - (getHeight() + getScrollY());
            // End is checked before top, so a page that exactly fits the view reports onPageEnd
            // even at scroll 0.
            if (Math.abs(webScale) < 1f) {
                scrollChangeListener.onPageEnd(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                scrollChangeListener.onPageTop(l, t, oldl, oldt);
            } else {
                scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                final int activePointerIndex = event.findPointerIndex(activePointerId);
                // The tracked pointer is not in this event, so the move is ignored.
                if (activePointerIndex == -1) break;
                final int y = (int) event.getY(activePointerIndex);
                // Positive when the finger moves up; lastTouchY stays at the down position until
                // scrolling starts, so the slop is measured from the first touch.
                int rawDealtY = lastTouchY - y;
                if (!scrolling) {
                    if (Math.abs(rawDealtY) > touchSlop && canScrollVertically(rawDealtY)) {
                        scrolling = true;
                    }
                }
                if (scrolling) {
                    // After a scroll starts, each move resets the reference point and fires true
                    // again, so listeners receive repeated true calls.
                    lastTouchY = y;
                    dispatchStateChanged(true);
                }
                break;
            }
            // Up and cancel report false even when no scroll had started.
            case MotionEvent.ACTION_UP: {
                scrolling = false;
                dispatchStateChanged(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                scrolling = false;
                dispatchStateChanged(false);
                break;
            }
        }
        // Called on every path so the WebView still scrolls and handles taps itself.
        return super.onTouchEvent(event);
    }

    public final void dispatchStateChanged(boolean start) {
        if (scrollStateListener != null) {
            scrollStateListener.onStateChanged(start);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setOnStateChangeListener(OnScrollStateChangeListener listener) {
        this.scrollStateListener = listener;
    }

    public void setErrorHandle(BridgeHandler handler) {
    }

    public interface OnScrollChangeListener extends Serializable {
        /**
         * 当已经到达网页底部时的回调
         */
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        /**
         * 当滑动时的回调
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);

    }

    /**
     * scrolling ：代表WebView的滚动状态（开始——true 结束——false）
     */
    public interface OnScrollStateChangeListener extends Serializable {
        void onStateChanged(boolean scrolling);
    }
}

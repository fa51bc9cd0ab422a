/*
 * A carousel that puts a ViewPager2 across the whole frame and can add a dot indicator at the
 * bottom centre. Page selection moves the indicator, and adapter data changes resize it.
 * Auto-paging uses one Runnable posted on this view: schedule cancels any pending run and reposts
 * it while autoLoop is on and an adapter is set, and each run reschedules itself. Attaching to a
 * window restarts the cycle and detaching cancels it. Call setAdapter before setOnBannerListener,
 * and setIndicator before setIndicatorSelectedColor.
 */
package com.caltavan.component.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.caltavan.component.banner.indicator.CircleIndicator;

import banner.OnBannerListener;

/**
 * 轮播图：ViewPager2 分页，圆点指示器，可自动循环翻页
 */
public class Banner extends FrameLayout {
    private final ViewPager2 viewPager2;
    private BannerAdapter<?, ?> adapter;
    private CircleIndicator indicator;
    private boolean autoLoop = true;
    private boolean infiniteLoop = true;
    private int scrollTime = 800;
    private long loopTime = 3000;
    /**
     * Each tick moves one page. With 3 pages, from page 1 the next is 2 and animates. From page 2
     * the next is 3: with infiniteLoop it jumps to 3 % 3 = 0 without animation, because next <
     * count is false, and without it the banner stays on the last page. Fewer than two pages never
     * move.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            int next = viewPager2.getCurrentItem() + 1;
            if (count > 1 && (next < count || infiniteLoop)) {
                viewPager2.setCurrentItem(next % count, next < count);
            }
            // Reschedules even when nothing moved, so the cycle lasts until autoLoop is turned off
            // or the view is detached.
            schedule();
        }
    };

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrent(position);
                }
            }
        });
    }

    public Banner setAdapter(BannerAdapter<?, ?> adapter) {
        this.adapter = adapter;
        viewPager2.setAdapter(adapter);
        // The adapter must not be null. Only onChanged is handled, which BannerAdapter.setData
        // triggers through notifyDataSetChanged; item-range notifications leave the dot count as
        // it was.
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (indicator != null) {
                    indicator.setCount(adapter.getItemCount());
                }
            }
        });
        schedule();
        return this;
    }

    @SuppressWarnings("rawtypes")
    public BannerAdapter getAdapter() {
        return adapter;
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public Banner setStartPosition(int position) {
        viewPager2.setCurrentItem(position, false);
        return this;
    }

    public Banner setIndicator(CircleIndicator indicator) {
        this.indicator = indicator;
        // The count is read now, so an indicator added before any adapter shows zero dots until
        // the next onChanged.
        indicator.setCount(adapter == null ? 0 : adapter.getItemCount());
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public Banner setIndicatorSelectedColor(int color) {
        indicator.setSelectedColor(color);
        return this;
    }

    public Banner setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        schedule();
        return this;
    }

    /**
     * loopTask reads this field on every tick, so the change applies from the next tick without
     * rescheduling.
     */
    public Banner setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        return this;
    }

    /**
     * 自动翻页时页面切换的时长（毫秒），为 0 时直接切换
     */
    public Banner setScrollTime(int scrollTime) {
        // This setter does not reschedule, so the new value first affects the delay at the next
        // schedule call.
        this.scrollTime = scrollTime;
        return this;
    }

    public Banner setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        schedule();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        // Stored on the current adapter, so replacing the adapter later drops the listener.
        adapter.listener = listener;
        return this;
    }

    /**
     * Removing first means repeated calls never stack pending runs. The delay with defaults is
     * 3000 + 800 = 3800 ms.
     */
    private void schedule() {
        removeCallbacks(loopTask);
        if (autoLoop && adapter != null) {
            postDelayed(loopTask, loopTime + scrollTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}

/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation. While the user
 * drags, the animation frame follows the drag percent. When the refresh starts, the animation
 * plays from the beginning, and it is cancelled when the refresh ends. The finished flag and the
 * last state come from the layout's callbacks. Together they keep drag moves from touching the
 * animation during a refresh, and after it until a new pull starts.
 */
package com.caltavan.merchant.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baijia.waimaibiz.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class BizRefreshHeader extends FrameLayout implements RefreshHeader {

    public LottieAnimationView lottieView;
    public ConstraintLayout bgLayout;
    /**
     * Set in onFinish and cleared only when a new pull-down begins. This keeps the header's
     * closing motion after a refresh from rewinding the animation.
     */
    public boolean finished;
    /**
     * The last state passed to onStateChanged; it is null until the first change.
     */
    public RefreshState state;

    public BizRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public BizRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public BizRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. The other methods use lottieView without a null check, so the
     * inflated layout must contain that id.
     */
    public final void initView(Context context) {
        View view = View.inflate(context, R.layout.zw_b_refresh_header_layout, null);
        addView(view);
        bgLayout = findViewById(R.id.zw_refresh_header_bg_layout);
        lottieView = findViewById(R.id.zw_refresh_header_view);

        setMinimumHeight(SmartUtil.dp2px(60f));
    }

    public void setLayoutBackgroundColor(@ColorInt int color) {
        if (bgLayout != null) {
            bgLayout.setBackgroundColor(color);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // No frame updates while refreshing, so drag offsets don't override the playing animation.
        if (state == RefreshState.Refreshing) {
            return;
        }
        // A move that isn't a drag, such as the header closing, is ignored while the animation
        // runs or once the refresh has finished.
        if (!isDragging && (lottieView.isAnimating() || finished) || state == RefreshState.Refreshing) {
            return;
        }
        // Computed values are not used; the progress follows the drag percent
        float heightF = height;
        double progress = Math.max(Math.min(1.0F, Math.abs(offset * 1.0F / heightF)) - 0.4, 0.0);
        double stretch = Math.pow(Math.max(0.0F, Math.min(Math.abs(offset) - height, 2.0F * heightF) / heightF) / 4.0F, 2.0);
        // percent is the pull distance relative to the header height, so a header pulled halfway
        // shows the animation's midpoint frame.
        lottieView.setProgress(percent);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The drag left the animation at the drag percent, so it is reset to the first frame
        // before playing.
        lottieView.setProgress(0f);
        lottieView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The returned value is the delay in milliseconds before the layout closes the header, so
        // 0 closes it at once.
        finished = true;
        lottieView.cancelAnimation();
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        state = newState;
        // Only the start of a new pull-down resets finished; any other state only updates state.
        switch (newState) {
            case PullDownToRefresh:
                finished = false;
        }
    }
}

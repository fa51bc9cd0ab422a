/*
 * Hands FrameLayout's normal inset handling a copy that keeps only the top system window inset,
 * with the other three sides set to zero, so side and bottom insets have no effect on this layout.
 */
package com.caltavan.component.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 只保留顶部的系统窗口 Inset，其余方向置 0。
 */
public class FitFrameLayout extends FrameLayout {

    public FitFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // For system insets of left 0, top 63, right 0 and bottom 126, the copy passed up is 0,
        // 63, 0, 0.
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                0,
                insets.getSystemWindowInsetTop(),
                0,
                0
        ));
    }
}

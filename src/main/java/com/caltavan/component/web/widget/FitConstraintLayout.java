/*
 * Passes the full system window insets on to every child while handling only the bottom inset
 * itself. It also keeps the last insets it received, for callers of getInsets().
 */
package com.caltavan.component.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 把完整的系统窗口 Inset 分发给每个子 View，自身只保留底部的 Inset。
 */
public class FitConstraintLayout extends ConstraintLayout {

    public WindowInsets insets;

    public FitConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public FitConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindowInsets getInsets() {
        return insets;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The insets are stored before anything is dispatched, so getInsets() returns the most
        // recent value as received.
        this.insets = insets;
        Log.d("dirty", "onApplyWindowInsets: " + insets.toString());
        for (int i = 0; i < getChildCount(); i++) {
            // This copy carries the same four system insets, so each child sees the full set
            // whatever this layout keeps for itself.
            WindowInsets replace = insets.replaceSystemWindowInsets(
                    insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom()
            );
            getChildAt(i).onApplyWindowInsets(replace);
        }

        // Only the bottom inset is left for this layout's own handling. The value returned is
        // whatever ConstraintLayout makes of that copy.
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                0,
                0,
                0,
                insets.getSystemWindowInsetBottom()
        ));
    }
}

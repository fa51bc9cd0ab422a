/*
 * A CoordinatorLayout behavior that moves its child up and down in step with a NestedScrollView
 * sibling. On each change of the scroll view, the gap between the scroll view's top and the
 * child's height sets the child's translation. The first gap seen is taken as the full range.
 */
package com.caltavan.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

/**
 * 根据 NestedScrollView 的关联View状态来确定当前View的位置
 */
public class OrderDetailSBehavior extends CoordinatorLayout.Behavior<View> {
    public float maxOffset = 0f;

    public OrderDetailSBehavior() {
        super();
    }

    public OrderDetailSBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // If the first gap works out to 0 it is measured again on later calls, because a range of
        // 0 would make the division below meaningless.
        if (maxOffset == 0) {
            maxOffset = dependency.getY() - child.getHeight();
        }
        float offset = dependency.getY() - child.getHeight();
        offset = offset < 0 ? 0 : offset;
        // Take maxOffset 300 and child height 100. A gap of 300 gives -100, so the child is
        // shifted up by its full height. A gap of 150 gives -50, and a gap of 0 gives 0. Returning
        // true tells the layout the child moved.
        child.setTranslationY(maxOffset == 0 ? 0 : -offset / maxOffset * child.getHeight());
        return true;
    }

}

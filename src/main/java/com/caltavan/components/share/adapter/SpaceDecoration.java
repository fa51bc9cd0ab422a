/*
 * Adds a fixed gap between the items of a RecyclerView on one chosen side of each item. It skips
 * the first or the last item so that no gap sits at the edge of the list. The dp value is
 * converted to pixels on the first offset query and reused after that.
 */
package com.caltavan.components.share.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;

/**
 * 分享弹窗的item 间隔
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * 项间的间隔 dp
     */
    public int spacingDp;

    /**
     * 项间的间隔，转化成 px 后的值
     */
    public int spacingPx;

    /**
     * 间隔的位置：1 左侧、2 顶部（首项除外），3 右侧、4 底部（末项除外）
     */
    public int direction;

    public SpaceDecoration(int spacingDp, int direction) {
        this.spacingDp = spacingDp;
        this.direction = direction;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // A value of zero doubles as "not yet converted". If the conversion itself yields 0, it is
        // simply repeated on later calls.
        if (spacingPx == 0) {
            spacingPx = DensityUtils.dp2px(spacingDp);
        }

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Directions 1 and 2 skip position 0, and directions 3 and 4 skip the last position. Any
        // other value leaves the default offsets from the superclass.
        if (direction == 1) {
            if (childAdapterPosition == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(spacingPx, 0, 0, 0);
            }
        } else if (direction == 2) {
            if (childAdapterPosition == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, spacingPx, 0, 0);
            }
        } else if (direction == 3) {
            // With 5 items, positions 0 to 3 get the gap on their right and position 4 gets none,
            // so gaps appear only between items. The count comes from the State of the current
            // layout pass.
            if (childAdapterPosition == state.getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacingPx, 0);
            }
        } else if (direction == 4) {
            if (childAdapterPosition == state.getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, spacingPx);
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}

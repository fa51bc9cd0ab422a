/*
 * Adds spacing around the cells of a RecyclerView laid out by a GridLayoutManager. getItemOffsets
 * works out each item's column from its adapter position and splits the spacing between the item's
 * left and right sides, so the columns stay the same width. includeEdge decides whether the outer
 * sides and the top row also get spacing.
 */
package com.caltavan.merchant.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing = 1;

    public boolean includeEdge = true;

    public GridItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager or the cast throws. The column is taken
        // as position modulo span count, which holds only when each item fills one span.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int totalSpanCount = layoutManager.getSpanCount();
        //当前item的位置
        int childIndex = parent.getChildLayoutPosition(view);
        //当前item的列位置
        int column = childIndex % totalSpanCount;

        if (includeEdge) {
            // Take spacing 30 over 3 columns: the left/right pairs are 30/10, 20/20 and 10/30.
            // Each inner gap then adds up to 30, and both outer edges are 30.
            outRect.left = spacing - column * spacing / totalSpanCount;
            outRect.right = (column + 1) * spacing / totalSpanCount;
            // Only the first row gets top spacing. Lower rows are kept apart by the bottom spacing
            // of the row above.
            if (childIndex < totalSpanCount) {//top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spacing 30 over 3 columns the pairs are 0/20, 10/10 and 20/0. The outer sides
            // stay flush and each inner gap still adds up to 30.
            outRect.left = column * spacing / totalSpanCount;
            outRect.right = spacing - (column + 1) * spacing / totalSpanCount;
            if (childIndex >= totalSpanCount) {
                outRect.top = spacing;
            } // item top
        }
    }
}

/*
 * Reserves a gap after every item in a linear RecyclerView and paints a divider drawable into it.
 * getItemOffsets pads each item's bottom (vertical) or right side (horizontal) by the drawable's
 * intrinsic size. onDraw then paints the drawable in that gap, inset by the four offset fields.
 * shouldDrawItem gates both steps and returns true here, so a subclass overrides it to skip items.
 */
package com.caltavan.merchant.design.kit.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavan.merchant.design.kit.R;

import util.DensityUtils;

public class ZwDividerItemDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Left and right go through dp-to-px setters. Top and bottom have no setters, so values
	 * written to them are used as raw pixels.
	 */
	public int leftOffset = 0, rightOffset = 0;
	public int topOffset = 0, bottomOffset = 0;
	public Drawable divider;
	public int orientation;

	public ZwDividerItemDecoration(Context context, int orientation) {
		// The drawable's intrinsic height or width sets both the reserved gap and the drawn
		// thickness.
		divider = context.getResources().getDrawable(R.drawable.zw_b_shape_def_adapter_divider, null);
		// Going through the setter means any orientation other than the two LinearLayoutManager
		// constants makes construction throw.
		setOrientation(orientation);
	}

	public void setLeftOffset(int leftOffset) {
		this.leftOffset = DensityUtils.dpToPx(leftOffset);
	}

	public void setRightOffset(float rightOffset) {
		this.rightOffset = DensityUtils.dpToPx(rightOffset);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
		if (!shouldDrawItem(parent, itemPosition)) {
			return;
		}

		// 留出分隔线的位置
		if (orientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		// The library's default implementation calls the position-based overload above with the
		// view's layout position, which is how the gap gets applied.
		super.getItemOffsets(outRect, view, parent, state);
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent); // 画横线, 就是往下偏移一个分割线的高度
		} else {
			drawHorizontal(c, parent); // 画竖线
		}
	}

	public void setOrientation(int orientation) {
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		int top = parent.getPaddingTop() + topOffset;
		int bottom = parent.getHeight() - parent.getPaddingBottom() - bottomOffset;

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (!shouldDrawItem(parent, i)) {
				continue;
			}
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The divider starts just past the child's right margin, shifted by leftOffset, and
			// rightOffset shortens it. For example, right edge 300, margin 0, leftOffset 8, width
			// 2 and rightOffset 0 give bounds 308 to 310.
			final int left = child.getRight() + params.rightMargin + leftOffset;
			final int right = left + divider.getIntrinsicWidth() - rightOffset;
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		int left = parent.getPaddingLeft() + leftOffset;
		int right = parent.getWidth() - parent.getPaddingRight() - rightOffset;

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {

			if (!shouldDrawItem(parent, i)) {
				continue;
			}

			final View child = parent.getChildAt(i);
			// 创建的实例没有被使用
			new RecyclerView(parent.getContext());
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Placed right under the child's bottom margin, moved down by topOffset and shortened
			// by bottomOffset. For example, bottom 200 with zero margin and offsets and a 2px
			// drawable gives 200 to 202, which matches the reserved gap.
			final int top = child.getBottom() + params.bottomMargin + topOffset;
			final int bottom = top + divider.getIntrinsicHeight() - bottomOffset;
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	/**
	 * Returning false for an item removes both its reserved gap and its drawn line.
	 */
	public boolean shouldDrawItem(RecyclerView parent, int position) {
		return true;
	}
}

/*
 * Binds a list of strings to RecyclerView rows, one string per row, inflating whatever item layout
 * resource the caller passes in.
 */
package com.caltavan.merchant.design.kit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.design.kit.R;

import java.util.List;

public class ZwBottomSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	public ZwBottomSelectAdapter(int layoutResId, @Nullable List<String> data) {
		super(layoutResId, data);
	}

	@Override
	public void convert(@NonNull BaseViewHolder holder, String item) {
		// The item layout must contain a text view with this id, because each row's string is set
		// on it.
		holder.setText(R.id.zw_b_sheet_list_text, item);
	}
}

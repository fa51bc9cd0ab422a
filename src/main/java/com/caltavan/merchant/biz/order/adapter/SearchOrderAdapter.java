/*
 * Binds search-result cells and shades alternate rows of the three-column grid.
 */
package com.caltavan.merchant.biz.order.adapter;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.SearchOrder;

public class SearchOrderAdapter extends BaseQuickAdapter<SearchOrder, BaseViewHolder> {

    public SearchOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchOrder item) {

        // The row number is position / 3 + 1: positions 0–2 are row 1 (white), 3–5 are row 2
        // (gray9) and 6–8 are row 3 (white). The divisor must match the grid's span count.
        if ((helper.getBindingAdapterPosition() / 3 + 1) % 2 == 0) {
            helper.setBackgroundColor(R.id.zw_search_item, getContext().getResources().getColor(R.color.zw_b_color_gray9));
        } else {
            helper.setBackgroundColor(R.id.zw_search_item, getContext().getResources().getColor(R.color.zw_b_color_white));
        }
    }
}

/*
 * Binds the name and value text of each fee sub-entry into a row; unlike OderOptionFeeAdapter, the
 * initial list is passed in at construction.
 */
package com.caltavan.merchant.biz.order.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.OrderOptionFee;

import java.util.List;

public class OderOptionFeeSubAdapter extends BaseQuickAdapter<OrderOptionFee.Sub, BaseViewHolder> {

    public OderOptionFeeSubAdapter(int layoutResId, @Nullable List<OrderOptionFee.Sub> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderOptionFee.Sub item) {
        // Plain text only, with no colour or visibility handling, so rows keep the styling the
        // layout defines.
        helper.setText(R.id.zw_item_order_fee_sub_title, item.name);
        helper.setText(R.id.zw_item_order_fee_sub_value, item.value);
    }
}

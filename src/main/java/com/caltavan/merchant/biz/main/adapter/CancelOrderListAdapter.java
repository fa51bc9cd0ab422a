/*
 * Binds cancelled-order rows with load-more paging. Each row shows the formatted order number,
 * creation time, status text, refund amount and reason, taken straight from the CancelOrder fields
 * with no branching.
 */
package com.caltavan.merchant.biz.main.adapter;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.CancelOrder;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class CancelOrderListAdapter extends BaseQuickAdapter<CancelOrder, BaseViewHolder> implements LoadMoreModule {
    public CancelOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 加载更多
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }



    @Override
    public void convert(@NonNull BaseViewHolder holder, CancelOrder item) {

        // The order-number string resource is a format pattern, filled here with the cancel
        // record's id; the delivery lists fill the same pattern with orderId.
        holder.setText(R.id.zw_item_order_num,String.format(getContext().getString(R.string.order_detail_string_order_no), item.id));
        holder.setText(R.id.zw_item_order_time, item.createTime);

        holder.setText(R.id.zw_item_cancel_state, item.statusString);

        // The title view shows the refundAmount string as it is, with no formatting.
        holder.setText(R.id.zw_item_order_cancel_title, item.refundAmount);
        holder.setText(R.id.zw_item_order_cancel_reason, item.reason);
    }
}

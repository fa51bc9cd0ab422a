/*
 * Binds refund entries into rows. Each has a title and a message whose colours are parsed from the
 * entry's own colour strings, and the list is passed at construction.
 */
package com.caltavan.merchant.biz.order.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.RefundOrderItem;

import java.util.List;

import color.ColorUtil;

public class RefundOrderOptionAdapter extends BaseQuickAdapter<RefundOrderItem, BaseViewHolder> {

    public RefundOrderOptionAdapter(int layoutResId, @Nullable List<RefundOrderItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RefundOrderItem item) {
        helper.setText(R.id.zw_item_refund_title, item.title);
        // Unlike OderOptionFeeAdapter, there is no fallback here: the colour string always goes
        // straight to ColorUtil.parseColor.
        helper.setTextColor(R.id.zw_item_refund_title, ColorUtil.parseColor(item.titleColor));

        helper.setText(R.id.zw_item_refund_msg, item.text);
        helper.setTextColor(R.id.zw_item_refund_msg, ColorUtil.parseColor(item.textColor));
    }
}

/*
 * Booking-list variant of the delivery order row: the base class fills the shared fields, and the
 * action button always shows the start-making prompt, whatever the order.
 */
package com.caltavan.merchant.biz.main.adapter;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.DeliveryOrder;

public class BookingOrderListAdapter extends BaseDeliveryOrderListAdapter {
    public BookingOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convertOption(@NonNull BaseViewHolder holder, DeliveryOrder item) {
        holder.setText(R.id.zw_order_option, R.string.order_option_string_order_start_make);
    }
}

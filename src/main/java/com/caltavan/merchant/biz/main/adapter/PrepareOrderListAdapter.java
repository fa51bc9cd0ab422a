/*
 * Picks the action button for orders being prepared, taking the first case that matches. An order
 * that is not ready asks to mark it ready, pick-up or dine-in contacts the customer, an assigned
 * driver is contacted, and anything else contacts service.
 */
package com.caltavan.merchant.biz.main.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.DeliveryOrder;

public class PrepareOrderListAdapter extends BaseDeliveryOrderListAdapter {
    public PrepareOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convertOption(@NonNull BaseViewHolder holder, DeliveryOrder item) {
        // Readiness is checked before order type, so an unready dine-in order still shows the
        // mark-ready action rather than contact customer.
        if (!item.orderInfo.isReady) {
            holder.setText(R.id.zw_order_option, R.string.order_option_string_order_is_ready);
        } else if (item.isSelfPickUp() || item.isDineIn()) {
            holder.setText(R.id.zw_order_option, R.string.order_option_string_contact_customer);
        } else {
            if (item.driverInfo != null
                    && !TextUtils.isEmpty(item.driverInfo.driverId)) {
                holder.setText(R.id.zw_order_option, R.string.order_option_string_contact_driver);
            } else {
                holder.setText(R.id.zw_order_option, R.string.order_option_string_contact_service);
            }
        }
    }
}

/*
 * Lists order reminders by serial number and tip. The tip is coloured red on every row while
 * urgent is set, and gray otherwise.
 */
package com.caltavan.merchant.biz.main.adapter;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.bean.OrderReminder;

import color.ColorUtil;

public class OrderReminderAdapter extends BaseQuickAdapter<OrderReminder, BaseViewHolder> {


    public boolean urgent = false;

    public OrderReminderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, OrderReminder item) {
        holder.setText(R.id.zw_item_reminder_sn, item.orderSn);
        holder.setText(R.id.zw_item_reminder_tip, item.orderTip);
        holder.setTextColor(R.id.zw_item_reminder_tip,ColorUtil.getColor( urgent ? R.color.zw_b_color_red1 : R.color.zw_b_color_gray3));
    }

    /**
     * Only changes the flag; rows already bound keep their colour until the list is redrawn, for
     * example by notifyDataSetChanged.
     */
    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }
}

/*
 * Binds a delivery-stage order (DeliveryOrder) into one list row built from a single layout, with
 * paging through the library's load-more module. convert fills everything the stages share: type
 * labels, order numbers, customer, ready countdown, linked shop, items and driver lines. It then
 * calls the abstract convertOption last, so each subclass decides the action button text and can
 * overwrite anything set before it.
 */
package com.caltavan.merchant.biz.main.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.DeliveryOrder;
import com.caltavan.merchant.model.response.order.OrderTip;
import com.caltavan.merchant.model.response.order.ReadyCountdownDesc;

import java.util.Optional;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import color.ColorUtil;

public abstract class BaseDeliveryOrderListAdapter extends BaseQuickAdapter<DeliveryOrder, BaseViewHolder> implements LoadMoreModule {
    public BaseDeliveryOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Used as the target of the Optional chain in convert, so it runs only when countdownDesc is
     * non-null; its text is then parsed as HTML.
     */
    public static String getDescriptionText(ReadyCountdownDesc desc) {
        return desc.text;
    }

    /**
     * The tip's content is not read, so every non-null tip gets the same question-mark icon.
     * Bounds are set to the intrinsic size because setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    private Drawable getTipDrawable(OrderTip tip) {
        final Drawable drawable = getContext().getDrawable(R.drawable.ic_tips_qa_12dp);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 加载更多
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        // Gives the library a fresh load-more module for this adapter, which enables its paging
        // footer and load-more callbacks.
        return new BaseLoadMoreModule(adapter);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(@NonNull BaseViewHolder holder, DeliveryOrder order) {

        // Each label is hidden when its condition is false, so one order can show several at once;
        // a reminded booking order shows both the reminder and preorder tags.
        holder.setGone(R.id.zw_order_label_reminder, !order.orderInfo.hasRemind);
        holder.setGone(R.id.zw_order_label_pickup, !order.isSelfPickUp());
        holder.setGone(R.id.zw_order_label_dinein, !order.isDineIn());
        holder.setGone(R.id.zw_order_label_preorder, !order.isBookingOrder());
        holder.setGone(R.id.zw_order_label_pre_delivery, !order.isPreDeliveryOrder());


        holder.setText(R.id.zw_order_pickup_num, order.orderInfo.orderSn);
        holder.setText(R.id.zw_order_num,
                String.format(getContext().getString(R.string.order_detail_string_order_no),
                        order.orderInfo.orderId));
        holder.setText(R.id.zw_order_create_time, order.orderInfo.createTime);

        // The name goes into both customer views, and the VIP one is then hidden unless isVip, so
        // a regular customer sees only the plain name.
        holder.setText(R.id.zw_order_customer_vip, order.customerInfo.name);
        holder.setText(R.id.zw_order_customer, order.customerInfo.name);
        holder.setGone(R.id.zw_order_customer_vip, !order.customerInfo.isVip);

        final TextView zwOrderTime = holder.getView(R.id.zw_order_time);

        // An empty countdown text hides both the time and its description. Otherwise both are
        // shown: the description is empty when countdownDesc is null, and the tip icon appears
        // only when countdownTips is non-null.
        if (!TextUtils.isEmpty(order.readyInfo.countdownText)) {
            zwOrderTime.setVisibility(View.VISIBLE);
            zwOrderTime.setText(order.readyInfo.countdownText);
            holder.setGone(R.id.zw_order_time_desc, false);
            holder.setText(R.id.zw_order_time_desc,
                    Html.fromHtml(Optional.ofNullable(order.readyInfo.countdownDesc).map(BaseDeliveryOrderListAdapter::getDescriptionText).orElse("")));

            zwOrderTime.setCompoundDrawables(null, null,
                    Optional.ofNullable(order.readyInfo.countdownTips).map(this::getTipDrawable).orElse(null), null);
        } else {
            zwOrderTime.setVisibility(View.GONE);
            holder.setGone(R.id.zw_order_time_desc, true);
        }
        // The colour is set even when the view is gone, so a rebound row never keeps the previous
        // order's red overtime colour.
        zwOrderTime.setTextColor(ColorUtil.getColor(order.readyInfo.overtime ? R.color.zw_b_color_red1 : R.color.zw_b_color_gray1));

        // Orders without a related shop get an empty string rather than a hidden view, which
        // clears any text left from an earlier bind.
        holder.setText(R.id.zw_order_link_shop,
                order.merchantInfo.isRelateShopOrder ?
                        String.format(getContext().getString(R.string.main_string_link_shop), order.merchantInfo.shopName)
                        : "");
        holder.setText(R.id.zw_order_food, order.itemInfo);
        holder.setText(R.id.zw_order_delivery_title,
                (order.isSelfPickUp() || order.isDineIn()) ? R.string.main_string_customer_info : R.string.main_string_delivery_info);
        // When driver info is absent, both lines are cleared instead of keeping a previous order's
        // driver on screen.
        holder.setText(R.id.zw_order_delivery_info, order.driverInfo == null ? "" : order.driverInfo.driverInfoOne);
        holder.setText(R.id.zw_order_delivery_tip, order.driverInfo == null ? "" : order.driverInfo.driverInfoTwo);
        convertOption(holder, order);
    }

    public abstract void convertOption(@NonNull BaseViewHolder holder, DeliveryOrder item);
}

/*
 * Binds a pending new order (NewOrderDetail) into an expanded row with labels, preparation
 * countdown, customer block, remark and its translation, nested goods and fee lists, and an accept
 * button that counts down. Each row owns two inner RecyclerViews whose adapters are created on the
 * first bind and only refilled after that. The fee list's click handler looks up whichever order
 * the row currently shows. When the accept countdown finishes, the row removes itself from this
 * adapter; if that removal throws, an EventBus message for the new-order list is posted instead.
 */
package com.caltavan.merchant.biz.main.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.biz.order.adapter.OderOptionFeeAdapter;
import com.caltavan.merchant.biz.order.adapter.OrderGoodsAdapter;
import com.caltavan.merchant.biz.order.widget.OrderFeeDialog;
import com.caltavan.merchant.design.kit.widget.ZwTextView;
import com.caltavan.merchant.model.response.order.NewOrderDetail;
import com.caltavan.merchant.model.response.order.OrderOptionFee;
import com.caltavan.merchant.model.response.order.OrderTip;
import com.caltavan.merchant.model.response.order.ReadyCountdownDesc;
import com.caltavan.merchant.widget.MerchantCountDownButton;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import java.util.Optional;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import common.EventBus;

public class NewOrderListAdapter extends BaseQuickAdapter<NewOrderDetail, BaseViewHolder> implements LoadMoreModule {
    public NewOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Returns the same icon for any non-null tip; bounds are set because setCompoundDrawables
     * needs them to draw.
     */
    private Drawable getTipDrawable(OrderTip tip) {
        final Drawable drawable = getContext().getDrawable(R.drawable.ic_tips_qa_12dp);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Reached only through Optional.map, so desc is never null here; the returned text is rendered
     * as HTML.
     */
    public static String getDescriptionText(ReadyCountdownDesc desc) {
        return desc.text;
    }

    /**
     * Supplies the icon beside the customer name, identical to the countdown tip icon; it appears
     * whenever readyInfo.countdownTips is non-null.
     */
    private Drawable getCustomerTipDrawable(OrderTip tip) {
        final Drawable drawable = getContext().getDrawable(R.drawable.ic_tips_qa_12dp);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Opens the fee explanation dialog only for a fee with non-empty tips. position indexes
     * order.feeDetail, the same list handed to the fee adapter, so the two must stay in step. Any
     * exception, such as an index outside that list, is printed and the click does nothing.
     */
    private void onFeeItemClick(NewOrderDetail order, BaseQuickAdapter adapter, View view, int position) {
        try {
            final OrderOptionFee orderOptionFee = order.feeDetail.get(position);
            if (!TextUtils.isEmpty(orderOptionFee.tips)) {
                new OrderFeeDialog.FeeDialogBuilder(getContext())
                        .setFeeOption(orderOptionFee)

                        .build().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void convert(@NonNull BaseViewHolder holder, NewOrderDetail item) {

        // As in the delivery lists, each label hides when its condition is false, so several
        // labels can show together.
        holder.setGone(R.id.zw_order_label_reminder, !item.order.hasRemind);
        holder.setGone(R.id.zw_order_label_pickup, !item.isSelfPickUp());
        holder.setGone(R.id.zw_order_label_dinein, !item.isDineIn());
        holder.setGone(R.id.zw_order_label_preorder, !item.isBookingOrder());
        holder.setGone(R.id.zw_order_label_pre_delivery, !item.isPreDeliveryOrder());
        holder.setText(R.id.zw_order_pickup_num, item.order.orderSn);
        holder.setText(R.id.zw_order_num,
                String.format(getContext().getString(R.string.order_detail_string_order_no),
                        item.order.orderId));
        holder.setText(R.id.zw_order_create_time, item.order.createTime);
        final ZwTextView zwOrderPrepareTime = holder.getView(R.id.zw_order_prepare_time);
        // Unlike the delivery lists, the prepare time is shown whatever countdownText holds; its
        // tip icon appears only when countdownTips is non-null.
        zwOrderPrepareTime.setText(item.readyInfo.countdownText);


        zwOrderPrepareTime.setCompoundDrawables(null, null,
                Optional.ofNullable(item.readyInfo.countdownTips).map(this::getTipDrawable).orElse(null)
                , null);
        holder.setText(R.id.zw_order_prepare_tip, Html.fromHtml(Optional.ofNullable(item.readyInfo.countdownDesc).map(NewOrderListAdapter::getDescriptionText).orElse("")));

        // A null customer hides the whole customer block. Otherwise every field inside is
        // rewritten, because the view may still hold another order's customer.
        if (item.customer == null) {
            holder.setGone(R.id.zw_order_customer_layout, true);
        } else {
            holder.setGone(R.id.zw_order_customer_layout, false);

            final ZwTextView customerName = holder.getView(R.id.zw_order_customer_name);
            customerName.setText(item.customer.name);

            customerName.setCompoundDrawables(null, null,
                    Optional.ofNullable(item.readyInfo.countdownTips).map(this::getCustomerTipDrawable).orElse(null)
                    , null);

            // extraInfo is parsed as HTML, so any markup in it is rendered rather than shown as
            // text.
            holder.setText(R.id.zw_order_customer_num, Html.fromHtml(item.customer.extraInfo));
            holder.setGone(R.id.zw_order_customer_vip, !item.customer.isVip);

            holder.setVisible(R.id.zw_order_customer_contact, true);

        }

        // The delivery block is hidden for every new order.
        holder.setGone(R.id.zw_order_delivery_layout, true);

        holder.setText(R.id.zw_order_tableware, item.order.utensils);
        // An empty remark clears the view; any other remark is wrapped in the remark format
        // string.
        holder.setText(R.id.zw_order_remark,
                !TextUtils.isEmpty(item.order.orderRemark) ?
                        String.format(getContext().getString(R.string.order_detail_string_order_remark),
                                item.order.orderRemark)
                        : "");

        // 订单备注翻译
        if (!TextUtils.isEmpty(item.order.orderRemarkTranslate)) {
            holder.setGone(R.id.zw_order_remark_translation, false);
            holder.setText(R.id.zw_order_remark_translation_content, item.order.orderRemarkTranslate);
        } else {
            holder.setGone(R.id.zw_order_remark_translation, true);
        }

        final RecyclerView zwOrderGoodsList = holder.getView(R.id.zw_order_goods_list);
        // The goods adapter is built once per view; later binds only hand it the new order's
        // itemDetail.
        if (zwOrderGoodsList.getAdapter() == null) {
            OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(R.layout.zw_item_order_detail_goods_layout);
            zwOrderGoodsList.setLayoutManager(new LinearLayoutManager(getContext()));
            zwOrderGoodsList.setAdapter(orderGoodsAdapter);
        }
        ((OrderGoodsAdapter) zwOrderGoodsList.getAdapter()).setNewInstance(item.itemDetail);

        final RecyclerView zwOrderFeeList = holder.getView(R.id.zw_order_fee_list);
        if (zwOrderFeeList.getAdapter() == null) {
            OderOptionFeeAdapter adapter = new OderOptionFeeAdapter(R.layout.zw_item_order_detail_fee_layout);
            // The listener lives as long as the view, and the view may be rebound to another
            // order. It therefore reads the holder's current binding position at click time
            // instead of capturing item.
            adapter.setOnItemClickListener((feeAdapter, view, position) -> {
                onFeeItemClick(getItem(holder.getBindingAdapterPosition()), feeAdapter, view, position);
            });
            zwOrderFeeList.setLayoutManager(new LinearLayoutManager(getContext()));
            zwOrderFeeList.setAdapter(adapter);
        }
        ((OderOptionFeeAdapter) zwOrderFeeList.getAdapter()).setNewInstance(item.feeDetail);

        // A null option clears the cancel button text, so no label from a previous order is left
        // behind.
        if (item.option != null) {
            holder.setText(R.id.zw_item_cancel_order, item.option.cancelOrderButtonText);
        } else {
            holder.setText(R.id.zw_item_cancel_order, "");
        }

        final MerchantCountDownButton zwItemAcceptCountdown = holder.getView(R.id.zw_item_accept_countdown);
        zwItemAcceptCountdown.setFinishListener(new MerchantCountDownButton.FinishListener() {
            @Override
            public void onFinish() {
                // Removal is posted to the RecyclerView so it runs after the timer callback
                // returns, using the row's binding position at that moment. A negative position
                // means the row is no longer bound, and removal is skipped. If removeAt throws
                // IndexOutOfBoundsException, an EventBus message tagged with the new-order list
                // type is posted instead.
                getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int pos = holder.getBindingAdapterPosition();
                            if (pos < 0) {
                                return;
                            }
                            removeAt(pos);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            EventBus.getInstance().post(new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_NEW));
                        }
                    }
                });
            }
        });
        // A positive auditCountdown starts the timer at that value times 1000 with a step of 1000,
        // so 45 becomes 45000. Zero or less just shows the plain accept text.
        int orderCountdown = item.auditInfo.auditCountdown;

        if (orderCountdown > 0) {
            zwItemAcceptCountdown.startCountDown(orderCountdown * 1000,
                    1000L, R.string.main_string_accept_order_with_countdown);
        } else {
            zwItemAcceptCountdown.setText(getContext().getResources().
                    getString(R.string.main_string_accept_order));
        }

    }
}

/*
 * Renders the food items of an order: quantity, name, trade-in label, line total and a nested list
 * of chosen options. A refunded item draws all three texts in gray4 with strikethrough. Otherwise
 * the strikethrough is cleared and quantities above one are shown in red. Each row's nested
 * RecyclerView gets an OrderGoodsSkuAdapter once, and later bindings of that recycled row reuse it
 * with the current item's refund flag and option list.
 */
package com.caltavan.merchant.biz.order.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.OrderFoodItem;

import color.ColorUtil;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderFoodItem, BaseViewHolder> {

    public OrderGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderFoodItem item) {
        TextView goodsCount = helper.findView(R.id.zw_item_order_detail_goods_count);
        // A count of 2 shows as "2x".
        goodsCount.setText(item.count + "x");
        TextView goodsName = helper.findView(R.id.zw_item_order_detail_goods_name);
        goodsName.setText(item.name);
        // The label shows only when type is exactly "change"; TextUtils.equals treats a null type
        // as unequal, so the label is hidden in that case.
        helper.setGone(R.id.zw_item_order_detail_goods_trade_in_label, !TextUtils.equals("change", item.type));
        TextView goodsPrice = helper.findView(R.id.zw_item_order_detail_goods_price);
        goodsPrice.setText(item.total);

        // Both branches set colour and paint flags because recycled views carry over the previous
        // item's styling. OR adds the strikethrough bit, and AND with its complement removes it,
        // leaving the other paint flags untouched.
        if (item.isRefund) {
            goodsCount.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray4));
            goodsCount.setPaintFlags(goodsCount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            goodsName.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray4));
            goodsName.setPaintFlags(goodsName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            goodsPrice.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray4));
            goodsPrice.setPaintFlags(goodsPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        } else {
            // A quantity of 2 or more is red and a quantity of 1 is gray1.
            goodsCount.setTextColor(item.count > 1 ? getContext().getResources().getColor(R.color.zw_b_color_red1) : getContext().getResources().getColor(R.color.zw_b_color_gray1));
            goodsCount.setPaintFlags(goodsCount.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG)); //取消中划线
            goodsName.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray1));
            goodsName.setPaintFlags(goodsName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG)); //取消中划线
            goodsPrice.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray1));
            goodsPrice.setPaintFlags(goodsPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG)); //取消中划线

        }

        // A null or empty option list hides the nested list entirely.
        if (item.skuDetail != null && item.skuDetail.size() > 0) {
            helper.setGone(R.id.zw_item_order_detail_goods_sku_list, false);
            RecyclerView orderSkuListRv = helper.getView(R.id.zw_item_order_detail_goods_sku_list);
            // The adapter is attached only the first time this row view is bound, and it receives
            // the refund flag in its constructor.
            if (orderSkuListRv.getAdapter() == null) {
                OrderGoodsSkuAdapter orderGoodsSkuAdapter = new OrderGoodsSkuAdapter(R.layout.zw_item_order_detail_goods_sku_layout, item.isRefund);
                orderSkuListRv.setLayoutManager(new LinearLayoutManager(getContext()));
                orderSkuListRv.setAdapter(orderGoodsSkuAdapter);
                // setNewInstance also decides whether the option quantity column is shown.
                orderGoodsSkuAdapter.setNewInstance(item.skuDetail);
            } else {
                // 复用的子列表需跟随当前商品的退款状态
                ((OrderGoodsSkuAdapter) orderSkuListRv.getAdapter()).refund = item.isRefund;
                ((OrderGoodsSkuAdapter) orderSkuListRv.getAdapter()).setNewInstance(item.skuDetail);
            }
        } else {
            helper.setGone(R.id.zw_item_order_detail_goods_sku_list, true);
        }
    }
}

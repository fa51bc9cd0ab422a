/*
 * Renders the option lines beneath one food item. All rows share one refund flag: when it is set
 * they are gray4 with strikethrough, otherwise gray2 with quantities above one in red. The
 * quantity column is shown for every row or for none, and this is decided each time setNewInstance
 * receives a list.
 */
package com.caltavan.merchant.biz.order.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.OrderFoodItem;

import java.util.List;

import color.ColorUtil;

public class OrderGoodsSkuAdapter extends BaseQuickAdapter<OrderFoodItem.Sku, BaseViewHolder> {

    /**
     * Starts true and is recomputed by every setNewInstance call.
     */
    public boolean showSkuCount = true;//是否展示商品sku数量

    /**
     * Applies to every row rather than to each option; OrderGoodsAdapter assigns it before calling
     * setNewInstance when reusing this adapter for another item.
     */
    public boolean refund = false;

    public OrderGoodsSkuAdapter(int layoutResId, boolean isRefund) {
        super(layoutResId);
        refund = isRefund;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderFoodItem.Sku item) {
        TextView skuCount = helper.findView(R.id.zw_item_order_detail_goods_sku_count);
        // A count of 3 shows as "3x"; a zero or negative count leaves the text empty.
        skuCount.setText(item.count > 0 ? item.count + "x" : "");
        // Applied per row but driven by the list-wide flag, so the column is present on all rows
        // or hidden on all of them.
        helper.setGone(R.id.zw_item_order_detail_goods_sku_count, !showSkuCount);
        TextView skuName = helper.findView(R.id.zw_item_order_detail_goods_sku_name);
        skuName.setText(item.optionName);

        if (refund) {
            skuCount.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray4));
            skuCount.setPaintFlags(skuCount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            skuName.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray4));
            skuName.setPaintFlags(skuName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        } else {
            skuCount.setTextColor(item.count > 1 ? getContext().getResources().getColor(R.color.zw_b_color_red1) : getContext().getResources().getColor(R.color.zw_b_color_gray2));
            skuCount.setPaintFlags(skuCount.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG)); //取消中划线
            skuName.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray2));
            skuName.setPaintFlags(skuName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG)); //取消中划线
        }
    }

    /**
     * Stops at the first positive count, and null or empty input returns false. For example,
     * counts [0, 2] give true and counts [0, 0] give false.
     */
    public boolean hasPositiveSkuCount(List<OrderFoodItem.Sku> data) {
        if (data != null) {
            for (OrderFoodItem.Sku item : data) {
                if (item.count > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setNewInstance(@Nullable List<OrderFoodItem.Sku> list) {
        // The base call notifies the list of the change. Rows are rebound on the following layout
        // pass, and by then the flag below is already updated.
        super.setNewInstance(list);
        showSkuCount = hasPositiveSkuCount(list);
    }
}

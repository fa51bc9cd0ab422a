/*
 * Binds fee rows, each with a name, a tip marker and a value. The name and value take colours
 * parsed from the item's colour strings, falling back to the gray1 resource when a string is null
 * or empty.
 */
package com.caltavan.merchant.biz.order.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.model.response.order.OrderOptionFee;

import color.ColorUtil;

public class OderOptionFeeAdapter extends BaseQuickAdapter<OrderOptionFee, BaseViewHolder> {

    public OderOptionFeeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderOptionFee item) {
        TextView title = helper.getView(R.id.zw_item_order_detail_fee_title);
        title.setText(item.name);

        // Both branches set a colour because recycled row views keep whatever colour the previous
        // item left on them.
        if (TextUtils.isEmpty(item.nameColor)) {
            title.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray1));
        } else {
            title.setTextColor(ColorUtil.parseColor(item.nameColor));
        }
        // Only the presence of tips matters here: the marker is shown when the text is non-empty,
        // and the tip text itself is not bound.
        helper.setVisible(R.id.zw_item_order_detail_fee_tip, !TextUtils.isEmpty(item.tips));

        TextView value = helper.getView(R.id.zw_item_order_detail_fee_value);
        value.setText(item.value);
        if (TextUtils.isEmpty(item.valueColor)) {
            value.setTextColor(ColorUtil.getColor(R.color.zw_b_color_gray1));
        } else {
            value.setTextColor(ColorUtil.parseColor(item.valueColor));
        }
    }
}

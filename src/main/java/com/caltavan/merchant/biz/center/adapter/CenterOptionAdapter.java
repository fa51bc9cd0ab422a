/*
 * Fills each merchant-center menu row with the option's name, value and icon. The row layout comes
 * from the constructor and must contain the three ids used in `convert`. The icon view must be an
 * `ImageView`.
 */
package com.caltavan.merchant.biz.center.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.model.response.merchant.MerchantCenterOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import image.ImageRequestManager;

/**
 * 商家中心菜单
 */
public class CenterOptionAdapter extends BaseQuickAdapter<MerchantCenterOption, BaseViewHolder> {

    public CenterOptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MerchantCenterOption item) {
        holder.setText(R.id.zw_item_center_option_name, item.name);
        holder.setText(R.id.zw_item_center_option_value, item.value);
        // `getContext` is provided by `BaseQuickAdapter`, and the icon is loaded asynchronously
        // into the view through `ImageRequestManager`.
        ImageRequestManager.with(getContext()).load(item.icon).into((ImageView) holder.getView(R.id.zw_item_center_option_icon));
    }
}

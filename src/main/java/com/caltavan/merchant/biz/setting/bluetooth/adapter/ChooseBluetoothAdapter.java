/*
 * Binds each BluetoothData entry to a list row, showing its MAC address and name and marking the
 * row's check image from the item's selected flag.
 */
package com.caltavan.merchant.biz.setting.bluetooth.adapter;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.merchant.design.kit.widget.ZwCheckedImageView;
import com.caltavan.merchant.model.bean.BluetoothData;

public class ChooseBluetoothAdapter extends BaseQuickAdapter<BluetoothData, BaseViewHolder> {

    public ChooseBluetoothAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BluetoothData item) {
        holder.setText(R.id.zw_item_mac, item.macAddress);
        holder.setText(R.id.zw_item_bluetooth, item.bluetoothName);

        ZwCheckedImageView checkedImageView = holder.getView(R.id.zw_item_select);
        checkedImageView.setSelected(item.selected);
    }
}

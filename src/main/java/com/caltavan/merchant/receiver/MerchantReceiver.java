/*
 * Turns system broadcasts into `EventBus` events. When Bluetooth changes to `STATE_OFF`, it calls
 * `PrinterManager.disconnectAll` and posts `NeedRefreshEvent`; other Bluetooth states do nothing.
 * Any other broadcast action posts `RefreshStatusEvent`.
 */
package com.caltavan.merchant.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.EventBus;
import printer.PrinterManager;

/**
 * 蓝牙关闭时断开打印机并提示检查打印机；低电量、息屏时刷新营业状态
 */
public class MerchantReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // Using `ERROR` as the default means an intent without the state extra is not treated
            // as Bluetooth being turned off.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_OFF) {
                PrinterManager.getInstance().disconnectAll();
                EventBus.getDefault().post(new EventBus.NeedRefreshEvent());
            }
        } else {
            EventBus.getDefault().post(new EventBus.RefreshStatusEvent());
        }
    }
}

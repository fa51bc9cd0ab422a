/*
 * A Serializable record of a device's MAC address and name, plus a selected flag that starts false
 * and is only changed by callers.
 */
package com.caltavan.merchant.model.bean;

import com.caltavan.merchant.model.base.ZwMerchantBaseEntity;

public class BluetoothData extends ZwMerchantBaseEntity{


    public String macAddress;

    /**
     * 蓝牙名字
     */
    public String bluetoothName;

    public boolean selected;

    public BluetoothData(String macAddress, String bluetoothName) {
        this.macAddress = macAddress;
        this.bluetoothName = bluetoothName;
    }
}

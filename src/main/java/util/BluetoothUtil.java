/*
 * Returns the device's default Bluetooth adapter through the platform's static lookup.
 */
package util;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtil {

    /**
     * @return 设备不支持蓝牙时为 null
     */
    public static BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}

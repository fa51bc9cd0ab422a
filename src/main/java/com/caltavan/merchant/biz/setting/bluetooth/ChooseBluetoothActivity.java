/*
 * Registers the "/settings/bluetooth" route and opens the printer-choosing page by passing the
 * CHOOSE_BLUETOOTH style to the base activity after its own setup.
 */
package com.caltavan.merchant.biz.setting.bluetooth;

import com.didi.drouter.annotation.Router;
import com.caltavan.merchant.biz.simple.SimpleBackActivity;
import com.caltavan.merchant.biz.simple.ZwMerchantSimpleFragmentStyle;

@Router(path = "/settings/bluetooth")
public class ChooseBluetoothActivity extends SimpleBackActivity {

    @Override
    public void initData() {
        super.initData();
        initData(ZwMerchantSimpleFragmentStyle.CHOOSE_BLUETOOTH);
    }
}

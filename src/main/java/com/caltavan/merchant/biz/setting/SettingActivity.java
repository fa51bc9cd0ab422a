/*
 * Registers the "/settings" route and shows the setting page by passing the SETTING style to the
 * base activity once its own setup has run.
 */
package com.caltavan.merchant.biz.setting;

import com.didi.drouter.annotation.Router;
import com.caltavan.merchant.biz.simple.SimpleBackActivity;
import com.caltavan.merchant.biz.simple.ZwMerchantSimpleFragmentStyle;

@Router(path = "/settings")
public class SettingActivity extends SimpleBackActivity {

    @Override
    public void initData() {
        super.initData();
        initData(ZwMerchantSimpleFragmentStyle.SETTING);
    }
}

/*
 * Routed screen for /order/cancel that hosts the cancel-order form through SimpleBackActivity
 * using the CANCEL_ORDER style.
 */
package com.caltavan.merchant.biz.main;

import com.didi.drouter.annotation.Router;
import com.caltavan.merchant.biz.simple.SimpleBackActivity;
import com.caltavan.merchant.biz.simple.ZwMerchantSimpleFragmentStyle;

@Router(path = "/order/cancel")
public class CancelOrderActivity extends SimpleBackActivity {

    @Override
    public void initData() {
        super.initData(ZwMerchantSimpleFragmentStyle.CANCEL_ORDER);

    }
}

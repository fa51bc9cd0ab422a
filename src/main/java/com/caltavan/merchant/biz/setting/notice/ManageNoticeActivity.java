/*
 * Routed host for /settings/notice that passes the MANAGE_NOTICE style straight to the base
 * initData, without calling the no-argument base setup.
 */
package com.caltavan.merchant.biz.setting.notice;

import com.didi.drouter.annotation.Router;
import com.caltavan.merchant.biz.simple.SimpleBackActivity;
import com.caltavan.merchant.biz.simple.ZwMerchantSimpleFragmentStyle;

@Router(path = "/settings/notice")
public class ManageNoticeActivity extends SimpleBackActivity {
    @Override
    public void initData() {
        super.initData(ZwMerchantSimpleFragmentStyle.MANAGE_NOTICE);
    }
}

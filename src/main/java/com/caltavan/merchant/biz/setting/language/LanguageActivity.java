/*
 * Routed host for /settings/language that opens the language fragment style in the simple-back
 * container.
 */
package com.caltavan.merchant.biz.setting.language;

import com.didi.drouter.annotation.Router;
import com.caltavan.merchant.biz.simple.SimpleBackActivity;
import com.caltavan.merchant.biz.simple.ZwMerchantSimpleFragmentStyle;

@Router(path = "/settings/language")
public class LanguageActivity extends SimpleBackActivity {
    @Override
    public void initData() {
        super.initData();
        // Base setup runs first, then the style is chosen.
        this.initData(ZwMerchantSimpleFragmentStyle.LANGUAGE);
    }
}

/*
 * Router result service that shows a "not supported" toast when a route finishes as NOT_FOUND. It
 * shows nothing for empty URIs, whitelisted URIs or any other result code.
 */
package com.caltavan.merchant.biz.base.router;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.didi.drouter.router.IRouterResult;
import com.didi.drouter.router.RouterState;

import common.ToastUtil;

/**
 * 路由跳转回调 处理失败提示
 */
@Service(function = IRouterResult.class)
public class ZwMerchantRouterResult implements IRouterResult {

    private List<String> whiteList = new ArrayList<String>(Arrays.asList("zwan.merchant://app"));

    @Override
    public void onResult(@NonNull com.didi.drouter.router.Request request, int code) {
        String url = request.getUri().toString();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (whiteList.contains(url)) {
            return;
        }
        // Success and any other state show nothing.
        if (code == RouterState.NOT_FOUND) {
            ToastUtil.show(R.string.zw_b_string_not_support);
        }
    }
}

/*
 * Route /save/text copies the url query parameter to the clipboard and shows a success toast. If
 * the parameter is absent or empty, it does nothing and shows no toast.
 */
package com.caltavan.merchant.biz.base.router.feature;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Result;

import clipboard.ClipboardUtils;

import common.ToastUtil;

/**
 * 保存形式的路由 用web传参来进行控制
 */
@Router(path = "/save/text")
public class SaveText implements IRouterHandler {
    @Override
    public void handle(@NonNull com.didi.drouter.router.Request request, @NonNull Result callback) {
        // Example: /save/text?url=abc copies "abc"; the value is decoded by getQueryParameter.
        String url = request.getUri().getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            ClipboardUtils.copy(url);
            ToastUtil.show(R.string.zw_b_string_option_success);
        }
    }
}

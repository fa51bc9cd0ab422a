package com.caltavan.merchant.biz.base.router.feature;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;

import routing.RouterHandler;
import routing.RouterResult;

import clipboard.ClipboardUtils;

import toast.ToastUtil;

/**
 * 保存形式的路由 用web传参来进行控制
 */
@Router(path = "/save/text")
public class SaveText implements RouterHandler {
    @Override
    public void handle(@NonNull com.didi.drouter.router.c context, @NonNull RouterResult callback) {
        String url = context.k().getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            ClipboardUtils.copyText(url);
            ToastUtil.show(R.string.zw_b_string_option_fail);
        }
    }
}

package com.caltavan.merchant.biz.base.router.feature;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Router;

import image.ImageRequestManager;

import routing.RouterHandler;
import routing.RouterResult;

/**
 * 保存形式的路由 用web传参来进行控制
 */
@Router(path = "/save/image")
public class SaveImage implements RouterHandler {
    @Override
    public void handle(@NonNull com.didi.drouter.router.c context, @NonNull RouterResult callback) {
        String url = context.k().getQueryParameter("image");
        ImageRequestManager.with(context.h())
                .load(url)
                .into(new SaveImageCallback(this, context, url));
    }

}

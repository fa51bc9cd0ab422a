/*
 * Route /save/image loads the image named by the image query parameter. It passes the load result
 * to SaveImageCallback, which asks for storage permission and then saves the image.
 */
package com.caltavan.merchant.biz.base.router.feature;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Router;

import image.ImageRequestManager;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Result;

/**
 * 保存形式的路由 用web传参来进行控制
 */
@Router(path = "/save/image")
public class SaveImage implements IRouterHandler {
    @Override
    public void handle(@NonNull com.didi.drouter.router.Request request, @NonNull Result callback) {
        // If the image parameter is absent, this is null, and it is handed to the loader
        // unchanged.
        String url = request.getUri().getQueryParameter("image");
        ImageRequestManager.with(request.getContext())
                .load(url)
                .into(new SaveImageCallback(this, request, url));
    }

}

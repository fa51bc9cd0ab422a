package com.caltavan.merchant.biz.base.router.feature;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Result;

import share.ShareParams;

import sharetool.ShareLauncher;

import common.ToastUtil;

/**
 * 通用的分享文本路由，依赖share的工具组件
 * 传参一般可以使用builder构造，或者从web直接拼接参数控制
 */
@Router(path = "/share/text")
public class ShareText implements IRouterHandler {
    /**
     * Shares title, text and url as a text share; an absent parameter is passed on as null, and
     * channel 1 is refused with a toast.
     */
    @Override
    public void handle(@NonNull com.didi.drouter.router.Request request, @NonNull Result callback) {

        // 分享参数
        String url = request.getUri().getQueryParameter("url");
        String title = request.getUri().getQueryParameter("title");
        String text = request.getUri().getQueryParameter("text");
        String channel = request.getUri().getQueryParameter("channel");
        String mode = request.getUri().getQueryParameter("mode");

        // channel为1时不支持
        if (TextUtils.equals(channel, "1")) {
            ToastUtil.show(R.string.zw_b_string_not_support);
            return;
        }

        // 启动分享
        ShareParams.Builder builder = new ShareParams.Builder()
                .setTitle(title)
                .setText(text)
                .setUrl(url)
                .setType("text");
        // Launched straight away; unlike the image share, no download or file step can fail first.
        ShareLauncher.share(request.getContext(), builder.build());
    }
}

/*
 * Handles chooseImage. It parses the page's request and passes the format, compression flag, count
 * and a capture-only flag to the image provider. The reply is asynchronous: it is sent from the
 * provider's listener once the picked IDs are reported, not from handler itself. Picked IDs go
 * back to the page and are also added to the shared PICKED_IDS set.
 */
package com.caltavan.component.web.handler;

import android.content.Context;
import android.text.TextUtils;

import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选取图片
 */
public class JsChooseImage extends NamedBridgeHandler implements Serializable {

    /**
     * 选取后交给页面的图片Id，getLocalImageData 只读取这些
     */
    static final Set<String> PICKED_IDS = Collections.synchronizedSet(new HashSet<>());

    /**
     * Does the actual picking; this handler only translates the request and the result.
     */
    private IImageProvider provider;

    public JsChooseImage(IImageProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getJsName() {
        return "chooseImage";
    }

    @Override
    public void handler(final Context context,String data, final CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        final Response response = new Response();
        // capture-only is true only when the request's capture equals "user". Any other value,
        // including null, passes false.
        provider.pickImages(request.accept, request.compressImage, request.count, TextUtils.equals(request.capture, "user"), new IImageProvider.OnPickImageListener() {
            @Override
            public void onPickImages(List<String> localIdList) {
                // A null or empty list is reported as Cancel with an empty localIds list, so the
                // page can tell a dismissed picker from a selection.
                if (localIdList == null || localIdList.isEmpty()) {
                    function.onCallBack(new HandlerCallBack<>(HandlerCallBack.STATUS.Cancel,response).toString());
                } else {
                    response.localIds = localIdList;
                    // The IDs are added before the callback, so they are already in the shared set
                    // when the page receives them and asks for their data.
                    PICKED_IDS.addAll(localIdList);
                    function.onCallBack(new HandlerCallBack<>(HandlerCallBack.STATUS.Success,response).toString());
                }
            }
        });
    }

    public static class Request implements Serializable {
        /**
         * 图片格式
         */
        public String accept;
        /**
         * 是否需要压缩
         */
        public boolean compressImage;
        /**
         * 选择图片的最多张数
         */
        public int count;
        /**
         * 选择模式
         */
        public String capture;
    }

    /**
     * localIds starts as an empty list, so a Cancel reply still serializes a list rather than
     * null.
     */
    public static class Response implements Serializable {
        /**
         * 图片Id集合
         */
        public List<String> localIds = new ArrayList<>();

    }
}

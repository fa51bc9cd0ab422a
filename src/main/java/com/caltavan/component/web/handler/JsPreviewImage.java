/*
 * Handles "previewImage" by handing the URL list and the index of the current image to the image
 * provider. Whether the preview opened becomes a "success" or "fail" reply with an empty object.
 */
package com.caltavan.component.web.handler;

import android.content.Context;
import android.text.TextUtils;

import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class JsPreviewImage extends NamedBridgeHandler implements Serializable {

    private IImageProvider provider;

    public JsPreviewImage(IImageProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getJsName() {
        return "previewImage";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);

        boolean result = provider.showImagePreview(request.urls, request.getCurrent());
        HandlerCallBack<Object> response = new HandlerCallBack<>(
                result ? "success" : "fail", new Object());
        function.onCallBack(response.toString());
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        public String current;
        public List<String> urls;

        /**
         * Returns 0 for an empty current value or an empty or null list. Otherwise it returns the
         * position of current in urls: for urls [a, b, c], current "b" gives 1, and a value not in
         * the list gives -1.
         */
        public int getCurrent() {
            if (TextUtils.isEmpty(current)) return 0;

            if (urls != null && urls.size() > 0) {
                return urls.indexOf(current);
            }
            return 0;
        }
    }
}

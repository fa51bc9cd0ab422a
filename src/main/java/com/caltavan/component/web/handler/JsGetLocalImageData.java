/*
 * Answers "getLocalImageData" by returning an image the user picked earlier as a base64 data URL.
 * Only a localId recorded in JsChooseImage.PICKED_IDS is served. Its MIME type is looked up
 * through the application ContentResolver. The image is then loaded resized to 100x150, re-encoded
 * as JPEG at quality 80, and base64-encoded, and Response joins the type and the data into the
 * URL.
 */
package com.caltavan.component.web.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.caltavan.component.utils.utils.AppContextUtils;
import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.JsonUtils;

import imageloader.ImageLoader;

import image.ImageRequestManager;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class JsGetLocalImageData extends NamedBridgeHandler implements Serializable {

    private static final String HEADER = "data:image/*;base64,";

    /**
     * Reports null to the listener both on load failure and on a null bitmap, so the caller treats
     * both cases as "fail".
     */
    private void loadPhoto(Context context, Uri uri, OnPhotoDataListener listener) {
        ImageRequestManager.with(context)
                .load(uri.toString())
                .resize(100, 150)
                .into(new ImageLoader.Callback() {
                    @Override
                    public void onFail() {
                        listener.onPhotoData(null);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            // Base64.DEFAULT wraps its output with line breaks, and these end up
                            // inside the returned data URL.
                            String result = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                            listener.onPhotoData(result);
                            return;
                        }
                        listener.onPhotoData(null);
                    }
                });
    }

    @Override
    public String getJsName() {
        return "getLocalImageData";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        // Ids that JsChooseImage never recorded are refused with "fail" before any content is
        // read.
        if (!JsChooseImage.PICKED_IDS.contains(request.localId)) {
            function.onCallBack(new HandlerCallBack<>("fail", new Object()).toString());
            return;
        }
        // The MIME lookup uses the application context, while image loading uses the handler's
        // context.
        Context app = AppContextUtils.getContext();
        ContentResolver resolver = app.getContentResolver();
        // getType can return null; the concatenation in Response then yields
        // "data:null;base64,...".
        String type = resolver.getType(Uri.parse(request.localId));

        // The reply is sent from the load callback, so it arrives after loading finishes.
        loadPhoto(context, Uri.parse(request.localId), picData -> {
            if (TextUtils.isEmpty(picData)) {
                HandlerCallBack<Object> result = new HandlerCallBack<>("fail", new Object());
                function.onCallBack(result.toString());
            } else {
                Response response = new Response(type, picData);
                HandlerCallBack<Response> result = new HandlerCallBack<>("success", response);
                function.onCallBack(result.toString());
            }
        });
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        public String localId;
    }

    @SuppressWarnings("unused")
    public static class Response implements Serializable {

        public String localData;

        public Response(String type, String data) {
            // For example, type "image/png" and data "abc" give "data:image/png;base64,abc"; the
            // type comes from the resolver even though the bytes are JPEG.
            this.localData = "data:" + type + ";base64," + data;
        }
    }

    /**
     * Receives the base64 text, or null when no image could be produced.
     */
    public interface OnPhotoDataListener {
        void onPhotoData(String photoData);
    }
}

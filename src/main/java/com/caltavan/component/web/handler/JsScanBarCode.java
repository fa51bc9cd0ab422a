/*
 * Handles "scanBarcode" by launching a scanner through the injected ActivityResultLauncher, using
 * the action configured in WebConfig. The bean's listener receives whether the scan succeeded and
 * the scanned text. It replies with that text only when the page asked for it; otherwise it
 * replies "success" or "fail" with an empty object.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.bridge.CallBackFunction;
import com.caltavan.component.web.model.ScanResultBean;

import webutil.JsonUtils;

import java.io.Serializable;

public class JsScanBarCode extends NamedBridgeHandler {

    /**
     * Set once at construction; each call launches it once with a new bean.
     */
    private final ActivityResultLauncher<ScanResultBean> launcher;

    public JsScanBarCode(ActivityResultLauncher<ScanResultBean> launcher) {
        this.launcher = launcher;
    }

    @Override
    public String getJsName() {
        return "scanBarcode";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        ScanResultBean bean = new ScanResultBean();
        // Read on every call, so a change in WebConfig applies to the next scan.
        bean.action = WebConfig.getInstance().getOpenScanAction();
        bean.listener = (isOk, codeContent) -> {
            // A successful scan returns its text only when needContent is true; otherwise it still
            // answers "success" but with empty data.
            if (isOk && request.needContent) {
                Response response = new Response(codeContent);
                HandlerCallBack<Response> result = new HandlerCallBack<>("success", response);
                function.onCallBack(result.toString());
            } else {
                HandlerCallBack<Object> response = new HandlerCallBack<>(
                        isOk ? "success" : "fail", new Object());
                function.onCallBack(response.toString());
            }
        };
        // The listener is set before launching, so the result always finds it in place.
        launcher.launch(bean);
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        public boolean needContent;
    }

    @SuppressWarnings("unused")
    public static class Response implements Serializable {
        public String codeContent;

        public Response(String codeContent) {
            this.codeContent = codeContent;
        }
    }
}

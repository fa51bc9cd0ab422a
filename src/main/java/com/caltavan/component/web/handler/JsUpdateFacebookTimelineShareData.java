/*
 * Answers the web bridge call named updateFacebookTimelineShareData. It parses the JSON payload
 * into a Request and passes its title, link, description and image URL to
 * CommonUtils.shareFacebookTimeline. It then reports success or fail back through the bridge
 * callback.
 */
package com.caltavan.component.web.handler;

import android.app.Activity;
import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;

import webutil.CommonUtils;
import webutil.JsonUtils;

import java.io.Serializable;

public class JsUpdateFacebookTimelineShareData extends NamedBridgeHandler {
    @Override
    public String getJsName() {
        return "updateFacebookTimelineShareData";
    }

    public static class Request implements Serializable {
        public String link;
        public String title;
        public String desc;
        public String imgUrl;
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        String status = "fail";
        // Sharing needs an Activity, so any other Context skips the share attempt and reports
        // fail.
        if (context instanceof Activity) {
            if (CommonUtils.shareFacebookTimeline(
                    (Activity) context, request.title, request.link, request.desc, request.imgUrl))
                status = "success";
            // The reply carries the status with an empty Object as its payload.
            function.onCallBack(new HandlerCallBack<Object>(status, new Object()).toString());
        } else {
            function.onCallBack(new HandlerCallBack<Object>("fail", new Object()).toString());
        }
    }
}

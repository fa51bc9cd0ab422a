/*
 * Bridge handler exposed to page scripts as hideLoading: it hides the loading state of the
 * LoadingStateView passed at construction and replies with a success result, ignoring the data
 * sent.
 */
package com.caltavan.merchant.biz.web.handler;

import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;
import com.caltavan.component.web.handler.HandlerCallBack;
import com.caltavan.component.web.handler.NamedBridgeHandler;

import state.LoadingStateView;

public class JsHideLoading extends NamedBridgeHandler {

    private LoadingStateView stateLayout;

    public JsHideLoading(LoadingStateView stateLayout) {
        this.stateLayout = stateLayout;
    }

    @Override
    public void handler(Context context, String data, CallBackFunction callBackFunction) {
        stateLayout.hideLoading();
        // The reply is built from "success" and a null payload, then sent as the text produced by
        // HandlerCallBack.toString.
        HandlerCallBack<String> stringHandlerCallBack = new HandlerCallBack<>("success", null);
        callBackFunction.onCallBack(stringHandlerCallBack.toString());
    }

    @Override
    public String getJsName() {
        return "hideLoading";
    }

}

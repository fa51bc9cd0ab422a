/*
 * Supports order cancellation. loadCancelConfig fetches an order's cancel options into
 * configLiveData, and cancelOrder sends the chosen key and reason, reporting success through
 * resultLiveData. The config call runs without a loading indicator and reports errors through
 * showError. The cancel call shows loading and sends its failure text to the message LiveData.
 */
package com.caltavan.merchant.biz.main.vm;

import androidx.lifecycle.MutableLiveData;

import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.request.CancelOrderRequest;
import com.caltavan.merchant.model.response.order.CancelOrderConfig;
import com.caltavan.merchant.net.vm.HttpStateVM;
import com.caltavan.merchant.biz.order.IOrderAdjustmentType;

import http.HttpCallback;

public class CancelOrderVM extends HttpStateVM {
    public final MutableLiveData<CancelOrderConfig> configLiveData = new MutableLiveData<>();
    /**
     * Only ever set to true. A failure leaves it unchanged and goes to the message LiveData
     * instead.
     */
    public final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();


    public MutableLiveData<CancelOrderConfig> getConfigLiveData() {
        return configLiveData;
    }

    public MutableLiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }


    public void loadCancelConfig(String orderId) {
        api.getOrderConfig(orderId, IOrderAdjustmentType.Cancel)
                .enqueue(new HttpCallback<CancelOrderConfig>() {
                    @Override
                    public void onSuccess(CancelOrderConfig cancelOrderConfig) {
                        configLiveData.setValue(cancelOrderConfig);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        CancelOrderVM.this.showError(throwable.getLocalizedMessage());
                    }
                });
    }

    public void cancelOrder(String orderId, String reason, String refuseKey){
        showLoading();
        // The request takes the refuse key first and the reason second, the reverse of this
        // method's parameter order.
        CancelOrderRequest request = new CancelOrderRequest(refuseKey, reason);
        api.cancelOrder(orderId, request)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // In both callbacks, loading is hidden before the outcome is published.
                        hideLoading();
                        resultLiveData.setValue(true);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        hideLoading();
                        CancelOrderVM.this.getMessage().setValue(throwable.getLocalizedMessage());
                    }
                });
    }
}

/*
 * Loads pages of cancelled orders and publishes each result, paired with the key it was requested
 * with, through orderListLiveData.
 */
package com.caltavan.merchant.biz.main.vm;

import androidx.lifecycle.MutableLiveData;

import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.bean.CancelOrderListData;
import com.caltavan.merchant.model.response.order.CancelOrder;
import com.caltavan.merchant.net.vm.HttpStateVM;

import java.util.List;

import http.HttpCallback;

public class CancelOrderListVM extends HttpStateVM {
    public final MutableLiveData<CancelOrderListData> orderListLiveData = new MutableLiveData<>();
    /**
     * True while a request runs. loadCancelOrders calls made in that time return at once and are
     * not retried.
     */
    public boolean loading = false;


    public MutableLiveData<CancelOrderListData> getOrderList() {
        return orderListLiveData;
    }

    public void loadCancelOrders(String nextKey) {
        if (loading) {
            return;
        }
        loading = true;
        api.getCancelOrders(nextKey)
                .enqueue(new HttpCallback<BaseResponse<List<CancelOrder>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CancelOrder>> listBaseResponse) {
                        loading = false;
                        // nextKey travels with the response, so observers know which page this
                        // response answers.
                        orderListLiveData.setValue(new CancelOrderListData(nextKey, listBaseResponse));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loading = false;
                        // loading is reset before the error is shown, so the next call can
                        // proceed.
                        CancelOrderListVM.this.showError(throwable.getLocalizedMessage());
                    }
                });
    }
}

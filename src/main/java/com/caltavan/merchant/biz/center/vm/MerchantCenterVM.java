/*
 * Loads merchant-center data through the inherited `api` and exposes the results as three
 * `LiveData` fields that the screen observes. Merchant info is also stored in `SessionManager`,
 * and the config in `MerchantManager`, before the matching `LiveData` is updated. Each load method
 * sends its own request and sets only its own field, so the three can be called in any order.
 */
package com.caltavan.merchant.biz.center.vm;

import androidx.lifecycle.MutableLiveData;

import com.caltavan.merchant.model.response.merchant.MerchantAD;
import com.caltavan.merchant.model.response.merchant.MerchantConfig;
import com.caltavan.merchant.model.response.merchant.MerchantInfo;
import com.caltavan.merchant.net.vm.HttpStateVM;

import java.util.List;

import http.HttpCallback;
import manager.MerchantManager;
import session.SessionManager;

/**
 * 商家中心：商家信息、广告、自动接单配置
 */
public class MerchantCenterVM extends HttpStateVM {
    private final MutableLiveData<MerchantInfo> merchantInfo = new MutableLiveData<>();
    private final MutableLiveData<List<MerchantAD>> adList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoAcceptOrder = new MutableLiveData<>();

    public MutableLiveData<MerchantInfo> getMerchantInfo() {
        return merchantInfo;
    }

    public MutableLiveData<List<MerchantAD>> getAdList() {
        return adList;
    }

    public MutableLiveData<Boolean> getAutoAcceptOrder() {
        return autoAcceptOrder;
    }

    public void loadMerchantInfo() {
        api.getMerchantInfo().enqueue(new HttpCallback<MerchantInfo>() {
            @Override
            public void onSuccess(MerchantInfo data) {
                SessionManager.getInstance().setMerchantInfo(data);
                // `SessionManager` is updated first, so observers that read it while handling this
                // value already see the new info.
                merchantInfo.setValue(data);
            }

            @Override
            public void onError(Throwable e) {
                // On failure observers receive null, so they must handle a null `MerchantInfo`.
                merchantInfo.setValue(null);
            }
        });
    }

    public void loadAds() {
        api.getMerchantAds().enqueue(new HttpCallback<List<MerchantAD>>() {
            @Override
            public void onSuccess(List<MerchantAD> data) {
                // `adList` is set only on success; no error handler here changes it.
                adList.setValue(data);
            }
        });
    }

    public void loadConfig() {
        api.getMerchantConfig().enqueue(new HttpCallback<MerchantConfig>() {
            @Override
            public void onSuccess(MerchantConfig data) {
                // The full config goes to `MerchantManager`, while only the auto-accept flag is
                // published to observers.
                MerchantManager.getInstance().setConfig(data);
                autoAcceptOrder.setValue(data.allowAutoAcceptOrder);
            }
        });
    }
}

/*
 * Sends a change-password request for ResetPwdActivity and reports the outcome. Loading is shown,
 * then hidden, and either the error's localized message goes to the message LiveData or
 * resetSuccessLiveData is set.
 */
package com.caltavan.merchant.biz.login.vm;

import androidx.lifecycle.MutableLiveData;

import com.caltavan.merchant.model.request.ResetPwd;
import com.caltavan.merchant.model.response.DefaultOption;
import com.caltavan.merchant.net.vm.HttpStateVM;

import http.HttpCallback;

public class ResetPwdVM extends HttpStateVM {
    public MutableLiveData<Boolean> resetSuccessLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getResetSuccessLiveData() {
        return resetSuccessLiveData;
    }

    public void resetPassword(ResetPwd resetPwd) {
        showLoading();
        api.resetPwd(resetPwd).enqueue(new HttpCallback<DefaultOption>() {
            @Override
            public void onError(Throwable th) {
                hideLoading();
                getMessage().setValue(th.getLocalizedMessage());
            }

            @Override
            public void onSuccess(DefaultOption defaultOption) {
                hideLoading();
                // Only ever set to true; failures never post false here.
                resetSuccessLiveData.setValue(true);
            }
        });

    }
}

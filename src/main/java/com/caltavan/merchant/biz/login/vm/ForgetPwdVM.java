/*
 * Runs the forgotten-password flow as four server calls that must be made in order: verifyAccount,
 * sendSmsCode, verifyCode, then resetPwd. Progress is shared through two fields. account is saved
 * only when verifyAccount succeeds and is reused by the SMS send and the code check. smsKey is
 * saved only when verifyCode succeeds, and resetPwd sends it in place of the account. Each call
 * shows loading, then hides it and either posts the error text or sets its step's LiveData, which
 * the screen observes to move on.
 */
package com.caltavan.merchant.biz.login.vm;

import androidx.lifecycle.MutableLiveData;

import com.caltavan.merchant.model.request.ForgetPwdResetRequest;
import com.caltavan.merchant.model.request.ForgetPwdVerifyAccountRequest;
import com.caltavan.merchant.model.request.ForgetPwdVerifyCodeRequest;
import com.caltavan.merchant.model.response.DefaultOption;
import com.caltavan.merchant.model.response.merchant.MerchantForgetPwdAccount;
import com.caltavan.merchant.model.response.merchant.MerchantForgetPwdSms;
import com.caltavan.merchant.net.vm.HttpStateVM;

import http.HttpCallback;

public class ForgetPwdVM extends HttpStateVM {

    public final MutableLiveData<MerchantForgetPwdAccount> accountLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> smsSentLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> codeVerifiedLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resetSuccessLiveData = new MutableLiveData<>();

    /**
     * Taken from the accountName passed to verifyAccount, not from the server reply.
     */
    public String account = "";
    /**
     * Key from the last successful code check; resetPwd needs verifyCode to have succeeded first.
     */
    public String smsKey = "";

    public MutableLiveData<Boolean> getResetSuccessLiveData() {
        return resetSuccessLiveData;
    }

    public MutableLiveData<Boolean> getSmsSentLiveData() {
        return smsSentLiveData;
    }

    public MutableLiveData<MerchantForgetPwdAccount> getAccountLiveData() {
        return accountLiveData;
    }

    public MutableLiveData<Boolean> getCodeVerifiedLiveData() {
        return codeVerifiedLiveData;
    }

    public void verifyAccount(String accountName) {
        showLoading();
        api.verifyForgetPwdAccount(new ForgetPwdVerifyAccountRequest(accountName)).enqueue(new HttpCallback<MerchantForgetPwdAccount>() {
            @Override
            public void onError(Throwable th) {
                hideLoading();
                // The error goes out as the throwable's localized message and no step LiveData
                // changes, so observers stay on the current step.
                getMessage().setValue(th.getLocalizedMessage());
            }

            @Override
            public void onSuccess(MerchantForgetPwdAccount merchantForgetPwdAccount) {
                hideLoading();
                // Saved only on success, so a failed lookup leaves any previously verified account
                // in place.
                account = accountName;
                getAccountLiveData().setValue(merchantForgetPwdAccount);
            }
        });
    }

    public void sendSmsCode() {
        showLoading();
        // The request carries only the account saved by verifyAccount, not any new input.
        api.sendForgetPwdSms(new ForgetPwdVerifyAccountRequest(account)).enqueue(new HttpCallback<DefaultOption>() {
            @Override
            public void onError(Throwable th) {
                hideLoading();
                getMessage().setValue(th.getLocalizedMessage());
            }

            @Override
            public void onSuccess(DefaultOption defaultOption) {
                hideLoading();
                getSmsSentLiveData().setValue(true);
            }
        });
    }

    public void verifyCode(String smsCode) {
        showLoading();
        api.verifyForgetPwdCode(new ForgetPwdVerifyCodeRequest(account, smsCode)).enqueue(new HttpCallback<MerchantForgetPwdSms>() {
            @Override
            public void onError(Throwable th) {
                hideLoading();
                getMessage().setValue(th.getLocalizedMessage());
            }

            @Override
            public void onSuccess(MerchantForgetPwdSms merchantForgetPwdSms) {
                hideLoading();
                // A later successful check replaces this key, so resetPwd always uses the most
                // recent one.
                smsKey = merchantForgetPwdSms.key;
                getCodeVerifiedLiveData().setValue(true);
            }
        });
    }

    public void resetPwd(String pwd, String pwdConfirm) {
        showLoading();
        api.resetForgetPwd(new ForgetPwdResetRequest(smsKey, pwd, pwdConfirm)).enqueue(new HttpCallback<DefaultOption>() {
            @Override
            public void onError(Throwable th) {
                hideLoading();
                getMessage().setValue(th.getLocalizedMessage());
            }

            @Override
            public void onSuccess(DefaultOption defaultOption) {
                hideLoading();
                getResetSuccessLiveData().setValue(true);
            }
        });
    }
}

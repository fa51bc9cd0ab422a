/*
 * Runs a three-step password recovery screen: account entry, SMS code, then new password. Click
 * handlers pass trimmed input to `ForgetPwdVM`, and the VM's `LiveData` moves the screen forward.
 * A verified account shows its phone number and switches to the code step. A sent SMS starts a
 * 60-second resend countdown. A verified code switches to the reset step, and a successful reset
 * shows a toast and closes the screen. `smsTimer` is the only state kept outside the views, and it
 * is cancelled in `onDestroy`.
 */
package com.caltavan.merchant.biz.login;

import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.biz.login.vm.ForgetPwdVM;
import com.caltavan.merchant.databinding.ZwActivityForgetPwdLayoutBinding;
import com.caltavan.merchant.model.response.merchant.MerchantForgetPwdAccount;

import common.ToastUtil;
import state.LoadingStateView;

/**
 * 忘记密码：验证账号 → 短信验证码 → 设置新密码
 */
public class ForgetPwdActivity extends ZWMerchantBaseActivity<ZwActivityForgetPwdLayoutBinding> {
    private ForgetPwdVM forgetPwdVM;
    private CountDownTimer smsTimer;

    @NonNull
    @Override
    public ZwActivityForgetPwdLayoutBinding initBinding() {
        return ZwActivityForgetPwdLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public LoadingStateView getStateLayout() {
        return mViewBinding.stateLayout;
    }

    @Override
    public void initView() {
        // A `ViewModelProvider` scoped to this activity returns the same VM instance across
        // configuration changes, so an in-progress flow survives rotation.
        forgetPwdVM = new ViewModelProvider(this).get(ForgetPwdVM.class);
        forgetPwdVM.getState().observe(this, this::setHttpRequestState);
        forgetPwdVM.getMessage().observe(this, ToastUtil::showText);
        forgetPwdVM.getAccountLiveData().observe(this, this::onAccountVerified);
        // The emitted value is ignored; any emission starts the countdown.
        forgetPwdVM.getSmsSentLiveData().observe(this, sent -> startSmsCountDown());
        // The emitted value is not checked here either; any emission shows the reset step.
        forgetPwdVM.getCodeVerifiedLiveData().observe(this, verified -> showStep(mViewBinding.resetPwdLayout));
        forgetPwdVM.getResetSuccessLiveData().observe(this, success -> {
            ToastUtil.show(R.string.zw_b_string_option_success);
            finish();
        });
        addClickViews(mViewBinding.backIcon, mViewBinding.verifyAccount, mViewBinding.sendSms,
                mViewBinding.verifySms, mViewBinding.resetConfirm);
    }

    @Override
    public void initData() {
        // `getStateLayout` returns the binding's `stateLayout` in this class, so it is non-null at
        // this point.
        getStateLayout().showContent();
        // The flow starts on the account step, with the code and reset layouts hidden.
        showStep(mViewBinding.loginAccountLayout);
    }

    /**
     * Only the layout equal to `step` becomes visible. Passing any other view hides all three.
     */
    private void showStep(View step) {
        mViewBinding.loginAccountLayout.setVisibility(step == mViewBinding.loginAccountLayout ? View.VISIBLE : View.GONE);
        mViewBinding.loginCodeLayout.setVisibility(step == mViewBinding.loginCodeLayout ? View.VISIBLE : View.GONE);
        mViewBinding.resetPwdLayout.setVisibility(step == mViewBinding.resetPwdLayout ? View.VISIBLE : View.GONE);
    }

    private void onAccountVerified(MerchantForgetPwdAccount account) {
        mViewBinding.accountPhone.setText(account.phoneNumber);
        showStep(mViewBinding.loginCodeLayout);
    }

    private void startSmsCountDown() {
        // `sendSms` stays disabled until `onFinish`, so no new code can be requested during the
        // countdown.
        mViewBinding.sendSms.setEnabled(false);
        // Runs for 60 seconds with one tick per second. For example, 59,400 ms remaining shows
        // "59s" because of integer division.
        smsTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mViewBinding.smsCountDown.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Clears the countdown label and re-enables `sendSms` so the user can ask for
                // another code.
                mViewBinding.smsCountDown.setText("");
                mViewBinding.sendSms.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        if (view == mViewBinding.backIcon) {
            finish();
        } else if (view == mViewBinding.verifyAccount) {
            // Input is trimmed before it reaches the VM, so leading or trailing spaces are never
            // sent.
            forgetPwdVM.verifyAccount(mViewBinding.loginAccount.getText().toString().trim());
        } else if (view == mViewBinding.sendSms) {
            forgetPwdVM.sendSmsCode();
        } else if (view == mViewBinding.verifySms) {
            forgetPwdVM.verifyCode(mViewBinding.smsCode.getText().toString().trim());
        } else if (view == mViewBinding.resetConfirm) {
            forgetPwdVM.resetPwd(mViewBinding.newPwd.getText().toString().trim(),
                    mViewBinding.newPwdConfirm.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        // `smsTimer` is null until a countdown has started. Cancelling it stops ticks from
        // touching the views of a destroyed activity.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }
}

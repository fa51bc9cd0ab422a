/*
 * Lets a merchant change their password by entering the old one and the new one twice, then
 * submitting it through ResetPwdVM. An edit in any of the three fields re-runs checkButton, which
 * gates the submit button. The view model's state, message and success LiveData drive the loading
 * view, toasts and closing the screen. On success, the need-reset preference that LoginVM writes
 * at login is cleared, and RESULT_OK goes back to the caller.
 */
package com.caltavan.merchant.biz.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.biz.login.vm.ResetPwdVM;
import com.caltavan.merchant.databinding.ZwActivityResetPwdLayoutBinding;
import com.caltavan.merchant.model.request.ResetPwd;

import state.LoadingStateView;

import keyboard.KeyboardUtil;

import common.StorageManager;
import common.ToastUtil;

/**
 * Registered with DRouter under this path so other screens can open it by route.
 */
@Router(path = "/settings/reset_pwd")
public class ResetPwdActivity extends ZWMerchantBaseActivity<ZwActivityResetPwdLayoutBinding> {

    private ResetPwdVM resetPwdVM;

    @Override
    public LoadingStateView getStateLayout() {
        return mViewBinding.stateLayout;
    }

    @Override
    public void initData() {
        // Nothing has to load before the form is usable, so the content is shown at once.
        getStateLayout().showContent();
    }

    @Override
    public void initView() {
        resetPwdVM = new ViewModelProvider(this).get(ResetPwdVM.class);
        // The observers are bound to this activity's lifecycle, so HTTP state, error text and
        // success reach the UI only while it is active.
        resetPwdVM.getState().observe(this, this::setHttpRequestState);
        resetPwdVM.getMessage().observe(this, ToastUtil::showText);
        resetPwdVM.getResetSuccessLiveData().observe(this, this::resetPwdSuccess);
        // Registering both buttons here is what routes their taps to onClick.
        addClickViews(mViewBinding.submitButton, mViewBinding.backButton);
        initEdittext();
    }

    private void initEdittext() {

        // The same watcher is attached to all three fields, so a change in any one of them
        // re-evaluates the submit button.
        mViewBinding.newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButton();
            }
        });

        mViewBinding.oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButton();
            }
        });

        mViewBinding.confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButton();
            }
        });
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty. With old "abc", new "
     * " and confirm "x", submit stays disabled; it is enabled only when all three fields have a
     * non-blank value.
     */
    private void checkButton() {
        String oldPwd = mViewBinding.oldPwdEdit.getText().toString().trim();
        String newPwd = mViewBinding.newPwdEdit.getText().toString().trim();
        String newPwdConfirm = mViewBinding.confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdConfirm)) {
            mViewBinding.submitButton.setEnabled(false);
        } else {
            mViewBinding.submitButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mViewBinding.backButton) {
            finish();
        } else if (view == mViewBinding.submitButton) {
            resetPwd();
        }
    }

    private void resetPwd() {
        String oldPwd = mViewBinding.oldPwdEdit.getText().toString().trim();
        String newPwd = mViewBinding.newPwdEdit.getText().toString().trim();
        String newPwdConfirm = mViewBinding.confirmPwdEdit.getText().toString().trim();
        KeyboardUtil.hideKeyboard(mViewBinding.submitButton);
        // Only the two new entries are compared, after trimming. On a mismatch a toast is shown
        // and no request is sent.
        if (!TextUtils.equals(newPwd, newPwdConfirm)) {
            ToastUtil.showTextRes(R.string.pwd_string_new_pwd_not_same);
            return;
        }

        ResetPwd resetPwd = new ResetPwd(oldPwd, newPwd, newPwdConfirm);
        resetPwdVM.resetPassword(resetPwd);
    }

    private void resetPwdSuccess(boolean success) {
        // The argument is not read; ResetPwdVM only ever posts true, so any update means the
        // change went through.
        StorageManager.getInstance().getPreferences().putBoolean("ZW_Merchant_NEED_RESET_PWD", false);
        setResult(RESULT_OK);
        finish();
    }

    @NonNull
    @Override
    public ZwActivityResetPwdLayoutBinding initBinding() {
        return ZwActivityResetPwdLayoutBinding.inflate(getLayoutInflater());
    }
}

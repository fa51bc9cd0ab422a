/*
 * Login screen registered at the `/login` route. The login button sends the trimmed account and
 * password to `LoginVM`; the other buttons open the forgot-password screen or the language and
 * settings routes. `onLoginResult` finishes with `RESULT_OK` when the VM reports true. When it
 * reports false, it opens the reset-password route and finishes with `RESULT_OK` only if that
 * screen returns `RESULT_OK`.
 */
package com.caltavan.merchant.biz.login;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.biz.login.vm.LoginVM;
import com.caltavan.merchant.databinding.ZwActivityLoginLayoutBinding;
import com.didi.drouter.annotation.Router;
import com.didi.drouter.api.DRouter;
import com.didi.drouter.router.RouterCallback;

import common.ToastUtil;
import state.LoadingStateView;

@Router(path = "/login")
public class LoginActivity extends ZWMerchantBaseActivity<ZwActivityLoginLayoutBinding> {
    private LoginVM loginVM;

    @NonNull
    @Override
    public ZwActivityLoginLayoutBinding initBinding() {
        return ZwActivityLoginLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public LoadingStateView getStateLayout() {
        return mViewBinding.stateLayout;
    }

    @Override
    public void initView() {
        loginVM = new ViewModelProvider(this).get(LoginVM.class);
        loginVM.getState().observe(this, this::setHttpRequestState);
        loginVM.getMessage().observe(this, ToastUtil::showText);
        // The emitted `Boolean` is unboxed for `onLoginResult`, so emissions must not be null.
        loginVM.getLoginSuccessLiveData().observe(this, this::onLoginResult);
        addClickViews(mViewBinding.confirmLogin, mViewBinding.forget, mViewBinding.language, mViewBinding.setting);
    }

    @Override
    public void initData() {
        // The form is shown right away; nothing is loaded when the screen starts.
        getStateLayout().showContent();
    }

    @Override
    public void onClick(View view) {
        if (view == mViewBinding.confirmLogin) {
            loginVM.login(mViewBinding.account.getText().toString().trim(), mViewBinding.pwd.getText().toString().trim());
        } else if (view == mViewBinding.forget) {
            startActivity(new Intent(this, ForgetPwdActivity.class));
        } else if (view == mViewBinding.language) {
            DRouter.build("/settings/language").start(this);
        } else if (view == mViewBinding.setting) {
            DRouter.build("/settings").start(this);
        }
    }

    /**
     * 登录成功回到启动页；需要修改密码时先进入修改密码页
     */
    private void onLoginResult(boolean success) {
        if (success) {
            // `RESULT_OK` tells the screen that started this activity for a result that login has
            // completed.
            setResult(RESULT_OK);
            finish();
            return;
        }
        // The callback runs when the reset screen returns. Any result other than `RESULT_OK` keeps
        // the login screen open for another attempt.
        DRouter.build("/settings/reset_pwd").start(this, new RouterCallback.ActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}

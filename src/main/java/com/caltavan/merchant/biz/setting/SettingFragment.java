/*
 * Builds the setting page and routes each click to another page, a dialog or the app market.
 * Account entries appear only when logged in, and the address-switch and direct-jump entries
 * appear only in debug mode. Logout goes through a confirm dialog that sets waitLoginOut, clears
 * the activity stack and asks the view model to log out; the view model's request state drives the
 * loading view. Once that flag is set, Back returns to login instead of doing the normal back
 * handling. The order-timeout switch reads and writes its value through SettingPrefs.
 */
package com.caltavan.merchant.biz.setting;

import prefs.SettingPrefs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.baijia.waimaibiz.R;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.base.ZWMerchantBaseFragment;
import com.caltavan.merchant.biz.setting.dialog.ZwSettingUrlBottom;
import com.caltavan.merchant.biz.setting.vm.SettingVM;
import com.caltavan.merchant.databinding.ZwFragmentSettingLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwConfirm;

import com.lxj.xpopup.XPopup;

import com.didi.drouter.api.DRouter;

import config.ConfigHelper;

import appstack.AppStackManager;

import urls.AppUrls;

import state.LoadingStateView;

public class SettingFragment extends ZWMerchantBaseFragment<ZwFragmentSettingLayoutBinding> {
    public SettingVM viewModel;
    /**
     * Set only when logout is confirmed and never cleared here, so every later Back press on this
     * page goes to the login screen.
     */
    public boolean waitLoginOut = false;

    @NonNull
    @Override
    public ZwFragmentSettingLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ZwFragmentSettingLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(SettingVM.class);
        // Observing with the fragment as owner ties updates to its lifecycle; onLogoutConfirmed
        // relies on viewModel having been created here.
        viewModel.getState().observe(this, this::setHttpRequestState);
        binding.changePwd.setVisibility(MerchantApp.instance.isLoggedIn() ? View.VISIBLE : View.GONE);
        binding.loginOut.setVisibility(MerchantApp.instance.isLoggedIn() ? View.VISIBLE : View.GONE);

        binding.urlLayout.setVisibility(ConfigHelper.isDebugMode() ? View.VISIBLE : View.GONE);
        binding.demo.setVisibility(ConfigHelper.isDebugMode() ? View.VISIBLE : View.GONE);

        // One shared listener handles all these views; onClick tells them apart by comparing
        // references.
        setClickListeners(binding.bill, binding.notice, binding.changePwd, binding.version, binding.loginOut, binding.urlLayout, binding.demo);
    }

    @Override
    public void initData() {
        getStatusView().showContent();
        binding.versionNum.setText("7.2.0-GP");
        binding.url.setText(ConfigHelper.getCurrentUrl());
        // The saved value is applied before the listener is attached, so setting the initial state
        // does not write back to SettingPrefs.
        setupAutoSwitch();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.bill) {
            //打印设置
            DRouter.build("/settings/bluetooth/bill").start(getContext());
        } else if (v == binding.notice) {
            //消息设置
            DRouter.build("/settings/notice").start(getContext());
        } else if (v == binding.changePwd) {
            //帮助中心
            DRouter.build("/web/redirect").putExtra("url", AppUrls.helpUrl).start(getContext());
        } else if (v == binding.version) {
            //版本升级
            openAppMarket();
        } else if (v == binding.loginOut) {
            //退出登录
            showLogoutDialog();
        } else if (v == binding.urlLayout) {
            //地址切换
            showUrlSettings();
        } else if (v == binding.demo) {
            //直接跳转页面
            InputConfirmPopupView inputConfirmPopupView = new InputConfirmPopupView(getContext(), 0);
            // The confirmed text is passed unchanged as a route path to DRouter; the second
            // argument leaves the cancel action without a handler.
            inputConfirmPopupView.setListener(this::navigateToUrl, null);
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .hasShadowBg(false)
                    .dismissOnBackPressed(true)
                    .asCustom(inputConfirmPopupView)
                    .show();
        }
    }

    private void navigateToUrl(String url) {
        DRouter.build(url).start(getContext());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the event, so the default back handling is skipped.
        if (waitLoginOut) {
            AppStackManager.getInstance().backToLogin();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }

    // 显示退出登录对话框
    public final void showLogoutDialog() {
        new ZwConfirm.Builder(getActivity())
                .setTitle(getString(R.string.setting_string_setting_log_out_tips))
                .setConfirm(null, this::onLogoutConfirmed)
                .build()
                .show();
    }

    // 处理退出登录确认事件
    private void onLogoutConfirmed(View selectedTv) {
        waitLoginOut = true;
        // The flag is set before the stack is cleared and the request starts, so Back leads to
        // login even while the logout request is still pending.
        AppStackManager.getInstance().clearAll();
        viewModel.logout();
    }

    // 设置自动切换开关
    public final void setupAutoSwitch() {
        // 根据保存的值设置初始状态
        binding.remindOrderTimeout.setChecked(SettingPrefs.getInstance().isAutoSwitchEnabled());

        // 设置开关状态变化监听
        binding.remindOrderTimeout.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The two branches differ only in the value written, so the stored flag always equals
            // isChecked.
            if (isChecked) {
                // 开启自动切换
                SettingPrefs.getInstance().setAutoSwitchEnabled(true);
            } else {
                // 关闭自动切换
                SettingPrefs.getInstance().setAutoSwitchEnabled(false);
            }
        });
    }


    // 显示URL设置对话框
    public final void showUrlSettings() {
        new ZwSettingUrlBottom.Builder(getActivity())
                .setClickListener(this::onUrlConfirmed)
                .build()
                .showPopup();
    }

    // 处理URL确认事件
    private void onUrlConfirmed(View button) {
        // Re-reads the address from ConfigHelper instead of taking it from the dialog, so the
        // label shows ConfigHelper's current value after the bottom sheet confirms.
        binding.url.setText(ConfigHelper.getCurrentUrl());
    }
}

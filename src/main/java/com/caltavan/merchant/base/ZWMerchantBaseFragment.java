/*
 * Fragment counterpart of the activity base class. `onCreateView` builds the binding through
 * `createBinding` and returns its root, then `onViewCreated` calls `initView` and `initData` in
 * that order. `setHttpRequestState` maps request states onto the view returned by `getStatusView`,
 * or shows an alert for DIALOG. The class also provides click wiring, alert and dial dialogs,
 * opening the store page through the host activity and opening the app settings page. It adds an
 * `onBackPressed` hook that returns whether the fragment handled the back press.
 */
package com.caltavan.merchant.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.caltavan.merchant.design.kit.dialog.ZwAlert;
import com.caltavan.merchant.design.kit.dialog.ZwConfirm;
import com.caltavan.merchant.net.vm.HttpRequestState;

import state.LoadingStateView;

/**
 * Fragment 基类：ViewBinding、页面状态、点击事件及常用弹窗
 */
public abstract class ZWMerchantBaseFragment<VB extends ViewBinding> extends Fragment implements View.OnClickListener {
    /**
     * Assigned in `onCreateView` and never cleared here, so it keeps pointing at the most recently
     * created view hierarchy.
     */
    public VB binding;

    @NonNull
    public abstract VB createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initView();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass decides how to inflate its binding; it receives the container that will
        // hold the view.
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both `initView` and `initData` run only after the view exists, so the binding's views
        // are available to them.
        initView();
        initData();
    }

    @Nullable
    public LoadingStateView getStatusView() {
        // Returns null by default, which makes `setHttpRequestState` do nothing.
        return null;
    }

    public void setHttpRequestState(HttpRequestState httpRequestState) {
        LoadingStateView statusView = getStatusView();
        if (statusView == null || httpRequestState == null) {
            return;
        }
        // States 1 to 4 call `showInit`, `showLoading`, `showEmpty` and `showError` with the
        // message. DIALOG shows an alert instead, and any other value shows the content.
        switch (httpRequestState.state) {
            case 1:
                statusView.showInit(httpRequestState.msg);
                break;
            case 2:
                statusView.showLoading(httpRequestState.msg);
                break;
            case 3:
                statusView.showEmpty(httpRequestState.msg);
                break;
            case 4:
                statusView.showError(httpRequestState.msg);
                break;
            case HttpRequestState.DIALOG:
                showAlert(httpRequestState.msg);
                break;
            default:
                statusView.showContent();
                break;
        }
    }

    public void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void showAlert(String message) {
        // Passes a null title, so the message alone decides whether the alert appears.
        showMessageAlert(null, message);
    }

    public void showMessageAlert(String title, String message) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        // `requireContext` throws `IllegalStateException` when the fragment is not attached, so
        // this must only be called while attached.
        new ZwAlert.Builder(requireContext()).setTitle(title).setContent(message).build().show();
    }

    public void showCallDialog(String phone) {
        // The dialer opens with the number filled in only after the user confirms; no call is
        // placed automatically.
        new ZwConfirm.Builder(requireContext()).setContent(phone)
                .setConfirm(null, v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .build().show();
    }

    /**
     * Casts the host activity, so this throws `ClassCastException` unless the host extends
     * `ZWMerchantBaseActivity`. The store lookup and the web fallback happen there.
     */
    public void openAppMarket() {
        ((ZWMerchantBaseActivity<?>) requireActivity()).openAppMarket();
    }

    /**
     * 本应用的系统设置页
     */
    public void openAppSettings() {
        // `Uri.fromParts` builds the `package:` URI from this app's package name. This settings
        // page is started without a request code.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().getPackageName(), null)));
    }

    /**
     * @return true 表示已处理返回键
     */
    public boolean onBackPressed() {
        // Returns false by default, meaning the fragment does not consume the back press unless a
        // subclass overrides this.
        return false;
    }
}

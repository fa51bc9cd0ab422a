/*
 * Settings screen for order notifications: it opens the system notification settings, triggers a
 * sample new-order reminder, runs a push check, and opens a help page when one is configured. The
 * push check needs a logged-in user, enabled notifications and, on API 28 and later, no background
 * restriction; if either device check fails it offers a settings dialog. Otherwise it fetches a
 * push token off the main thread, stores it and requests the default option from the server. The
 * stateLayout loading view covers this chain, and each of its exits returns the view to content.
 */
package com.caltavan.merchant.biz.setting.notice;

import user.UserInfoStore;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.base.ZWMerchantBaseFragment;
import com.caltavan.merchant.databinding.ZwFragmentManageNoticeLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwConfirm;
import com.caltavan.merchant.model.response.DefaultOption;

import store.PushTokenStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Optional;

import config.AppConfig;

import http.HttpCallback;

import com.didi.drouter.api.DRouter;

import token.PushTokenResponse;

import component.AppComponent;

import state.LoadingStateView;

import reminder.ReminderManager;

import common.ToastUtil;

public class ManageNoticeFragment extends ZWMerchantBaseFragment<ZwFragmentManageNoticeLayoutBinding> {

    @Override
    @NonNull
    public ZwFragmentManageNoticeLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ZwFragmentManageNoticeLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // No data is loaded up front, so the content view shows at once.
        getStatusView().showContent();
    }

    @Override
    public void initView() {
        setClickListeners(binding.setting, binding.testNewOrder, binding.testPush, binding.help);
        // The help row only appears when a help URL is stored, because its click routes straight
        // to that URL.
        binding.help.setVisibility(TextUtils.isEmpty(UserInfoStore.getInstance().getHelpUrl()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.setting) {
            try {
                // First choice is the per-app notification settings screen, keyed by this package
                // name; a device without a handler for it throws ActivityNotFoundException.
                Intent localIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
                getActivity().startActivity(localIntent);
            } catch (ActivityNotFoundException e) {
                try {
                    // Fall back to the app details screen
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
                    // The details screen is addressed by a package: URI, so the data field is set
                    // as well; if that screen is missing too, only a failure toast is shown.
                    localIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                    getActivity().startActivity(localIntent);
                } catch (ActivityNotFoundException eb) {
                    eb.printStackTrace();
                    ToastUtil.show(R.string.zw_b_string_option_fail);
                }
            }
        } else if (v == binding.testNewOrder) {
            // Triggers the new-order reminder through ReminderManager as a test.
            ReminderManager.getInstance().play(false);
        } else if (v == binding.testPush) {
            this.checkNoticePermission();
        } else if (v == binding.help) {
            DRouter.build(UserInfoStore.getInstance().getHelpUrl()).start(getActivity());
        }
    }

    /**
     * Target of the confirm button in the disabled-notification dialog; it hands off to
     * openAppSettings.
     */
    private void onNoticeSettingClick(View v) {
        openAppSettings();
    }

    @TargetApi(23)
    public void checkNoticePermission() {
        if (!MerchantApp.instance.isLoggedIn()) {
            ToastUtil.show(R.string.notice_string_pls_login);
            return;
        }
        // Both device checks must pass before a token is requested: with notifications on but the
        // app background-restricted on API 29, the dialog still shows.
        boolean isNotificationEnable = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        boolean isRestricted = false;
        // isBackgroundRestricted exists only from API 28, so older devices count as unrestricted.
        if (Build.VERSION.SDK_INT >= 28) {
            isRestricted = ((ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted();
        }
        if (!isNotificationEnable || isRestricted) {
            new ZwConfirm.Builder(getActivity()).setContent(getString(R.string.notice_string_notice_disable)).setConfirm(getString(R.string.notice_string_setting_notice),
                    v -> {
                        this.onNoticeSettingClick(v);
                    }).build().show();
        } else {
            getStatusView().showLoading(null);
            // The token fetch runs on the io scheduler and results come back on the main thread,
            // because the callbacks touch views and show toasts.
            AppConfig.with(getActivity())
                    .getPushService()
                    .fetchToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PushTokenResponse>() {
                        @Override
                        public void accept(PushTokenResponse data) throws Throwable {
                            String token = data.getToken();
                            // A null or empty token ends the chain here with the same
                            // contact-service toast as a fetch error, and nothing is stored.
                            if (TextUtils.isEmpty(token)) {
                                Optional.ofNullable(getStatusView()).ifPresent(LoadingStateView::showContent);
                                ToastUtil.show(R.string.notice_string_pls_contact_service);
                                return;
                            }
                            PushTokenStore.getInstance().setPushToken(token);
                            // The token is saved first; the loading view stays up until
                            // requestDefaultOption gets an answer.
                            reloadOption(ManageNoticeFragment.this);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable err) throws Throwable {
                            Optional.ofNullable(getStatusView()).ifPresent(LoadingStateView::showContent);
                            ToastUtil.show(R.string.notice_string_pls_contact_service);
                        }
                    });
        }
    }

    public static void reloadOption(ManageNoticeFragment fragment) {
        fragment.requestDefaultOption();
    }

    /**
     * Last step of the push check: either outcome hides the loading view, then shows a success
     * toast on a reply or the contact-service toast on an error.
     */
    public final void requestDefaultOption() {
        AppComponent.getInstance().getApiService().getDefaultOption().enqueue(new HttpCallback<DefaultOption>() {
            @Override
            public void onSuccess(DefaultOption data) {
                 Optional.ofNullable(getStatusView()).ifPresent(LoadingStateView::showContent);
                 ToastUtil.show(R.string.zw_b_string_option_success);
            }

            @Override
            public void onError(Throwable e) {
                 Optional.ofNullable(getStatusView()).ifPresent(LoadingStateView::showContent);
                 ToastUtil.show(R.string.notice_string_pls_contact_service);
            }
        });
    }

    @Override
    public LoadingStateView getStatusView() {
        // Shared loading view used by every status change on this screen.
        return binding.stateLayout;
    }
}

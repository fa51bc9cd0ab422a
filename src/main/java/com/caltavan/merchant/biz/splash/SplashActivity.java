/*
 * Startup screen that runs a fixed chain before the main screen opens. initView gets SplashVM,
 * observes its update result, starts a location fetch and checks the Bluetooth permissions. Once
 * they are granted, or not needed below Android S, saved printers are loaded and an update check
 * starts. The update result either blocks with a forced update, offers an optional one, or moves
 * on to checkLoginAndNavigate, which routes to login, the Bluetooth settings page or MainActivity.
 * A denied permission shows a dialog offering to exit or open settings, and a result with request
 * code 100002 repeats the permission check.
 */
package com.caltavan.merchant.biz.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import appstack.AppStackManager;

import com.baijia.waimaibiz.R;
import com.didi.drouter.router.RouterCallback;
import com.caltavan.component.utils.utils.PermissionUtils;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.biz.base.control.AppStatusManager;
import com.caltavan.merchant.biz.main.MainActivity;
import com.caltavan.merchant.biz.splash.vm.SplashVM;
import com.caltavan.merchant.databinding.ZwActivitySplashLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwAlert;
import com.caltavan.merchant.design.kit.dialog.ZwConfirm;
import com.caltavan.merchant.model.response.merchant.MerchantUpdate;

import common.StorageManager;
import common.ToastUtil;

import java.util.Optional;

import java.io.IOException;
import java.util.ArrayList;

import label.LabelFormatter;

import com.didi.drouter.api.DRouter;

import manager.MerchantManager;

import printer.AppSession;
import printer.PrinterManager;

import session.SessionManager;

public class SplashActivity extends ZWMerchantBaseActivity<ZwActivitySplashLayoutBinding> {
    public SplashVM splashVM;
    /**
     * Set by initPrinters when no usable saved printer list exists. checkLoginAndNavigate reads it
     * to send a logged-in user to Bluetooth settings first.
     */
    public boolean needBluetoothSetup = false;
    /**
     * Requested only on Android S and newer, where BLUETOOTH_CONNECT and BLUETOOTH_SCAN are
     * runtime permissions.
     */
    public String[] bluetoothPermissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};

    /**
     * A user counts as logged in only when the stored ZW_Merchant_NEED_RESET_PWD flag is also
     * false. Otherwise the session is cleared and the login route opens, just as for a logged-out
     * user.
     */
    public final void checkLoginAndNavigate() {
        if (MerchantApp.instance.isLoggedIn() && !StorageManager.getInstance().getStorage().getBoolean("ZW_Merchant_NEED_RESET_PWD", false)) {
            MerchantManager.getInstance().setAutoAccept(false, "APP\u91cd\u542f\uff0c\u5df2\u9ed8\u8ba4\u5173\u95ed\u81ea\u52a8\u63a5\u5355");
            MerchantManager.getInstance().startPolling();
            MerchantManager.getInstance().refreshOrders();
            // When the Bluetooth settings route closes, it always leads on to MainActivity,
            // whatever result it returns.
            if (this.needBluetoothSetup) {
                DRouter.build("/settings/bluetooth").start(this, new RouterCallback.ActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent intent) {
                        SplashActivity.onBluetoothSettingsClosed(SplashActivity.this);
                    }
                });
                return;
            } else {
                startMainActivity();
                return;
            }
        }
        SessionManager.getInstance().clear();
        // Only RESULT_OK from login runs this check again. Any other result, such as backing out
        // of login, closes the splash screen.
        DRouter.build("/login").start(this, new RouterCallback.ActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent intent) {
                if (resultCode == Activity.RESULT_OK) {
                    SplashActivity.onLoginSucceeded(SplashActivity.this);
                } else {
                    SplashActivity.this.finish();
                }
            }
        });
    }

    public final void checkPermissionsAndProceed() {
        // Below Android S no runtime grant is requested, so configuration loads at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            loadConfigAndProceed();
        } else if (PermissionUtils.isGranted(this.bluetoothPermissions)) {
            loadConfigAndProceed();
        } else {
            PermissionUtils.permission(this.bluetoothPermissions).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    SplashActivity.this.loadConfigAndProceed();
                }

                @Override
                public void onDenied() {
                    SplashActivity.this.showPermissionDialog();
                }
            }).request();
        }
    }

    /**
     * A null bundle would throw here. startMainActivity calls this only through Optional.map,
     * which skips null extras.
     */
    public static String getDeeplinkData(Bundle bundle) {
        return bundle.getString("deeplinkData");
    }

    /**
     * A null update means there is nothing to offer, so navigation starts directly. Neither dialog
     * can be cancelled, so the user must press a button. The forced dialog has only a confirm
     * button, which leads away from the app.
     */
    public final void handleUpdateInfo(MerchantUpdate merchantUpdate) {
        if (merchantUpdate == null) {
            checkLoginAndNavigate();
        } else if (merchantUpdate.forceUpdateApp) {
            new ZwAlert.Builder(this).setTitle(merchantUpdate.title).setContent(merchantUpdate.text)
                    .setConfirm(null, view -> onForceUpdateConfirm(merchantUpdate, view))
                    .setCancelable(false).build().show();
        } else {
            new ZwConfirm.Builder(this).setTitle(merchantUpdate.title).setContent(merchantUpdate.text)
                    .setConfirm(null, view -> onOptionalUpdateConfirm(merchantUpdate, view))
                    .setCancel(null, view -> onSkipUpdate(view))
                    .setCancelable(false).build().show();
        }
    }

    /**
     * Saved devices come as one string joined with '#'. For example, "A#B" gives the devices [A,
     * B]. An empty string marks setup as needed and skips loading the label format. A string made
     * only of '#' splits into an empty array, which also marks setup as needed, but the format
     * still loads.
     */
    public final void initPrinters() {
        String savedDevices = AppSession.getInstance().getBluetoothDevices();
        if (TextUtils.isEmpty(savedDevices)) {
            this.needBluetoothSetup = true;
        } else {
            String[] split = savedDevices.split("#");
            if (split.length > 0) {
                ArrayList<String> devices = new ArrayList<>();
                int i = 0;
                while (true) {
                    if (i >= split.length) {
                        break;
                    } else {
                        devices.add(split[i]);
                        i++;
                    }
                }
                PrinterManager.getInstance().setDevices(devices);
            } else {
                this.needBluetoothSetup = true;
            }
            try {
                // A failure to load the label format is only printed, and startup continues.
                PrinterManager.getInstance().setFormat(LabelFormatter.getInstance().loadFormat());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Printers are set up before checkUpdate because the update result can lead to
     * checkLoginAndNavigate, which reads needBluetoothSetup.
     */
    public final void loadConfigAndProceed() {
        initPrinters();
        this.splashVM.checkUpdate();
    }

    /**
     * The splash is finished before the download link opens.
     */
    private void onForceUpdateConfirm(MerchantUpdate merchantUpdate, View view) {
        finish();
        openStoreUrl(merchantUpdate.androidDownloadUrl);
    }

    /**
     * Called from the router callback in checkLoginAndNavigate once the Bluetooth settings page
     * returns.
     */
    public static void onBluetoothSettingsClosed(SplashActivity activity) {
        activity.startMainActivity();
    }

    /**
     * Called after a successful login, so the login state and reset-password flag are checked
     * again before navigating.
     */
    public static void onLoginSucceeded(SplashActivity activity) {
        activity.checkLoginAndNavigate();
    }

    public static void onPermissionDenied(SplashActivity activity) {
        activity.showPermissionDialog();
    }

    public static void onPermissionGranted(SplashActivity activity) {
        activity.loadConfigAndProceed();
    }

    /**
     * An empty URL, or one with no scheme after trimming, falls back to the store page. For
     * example, a bare path such as "store/app" parses without a scheme and is replaced.
     */
    public final void openStoreUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "https://play.google.com/store/apps/details?id=com.baijia.waimaibiz";
        }
        Uri playUri = Uri.parse("https://play.google.com/store/apps/details?id=com.baijia.waimaibiz");
        Uri httpsUrl = Uri.parse(url.trim());
        if (TextUtils.isEmpty(httpsUrl.getScheme())) {
            httpsUrl = playUri;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // SUNMI builds open the link directly, others go through a chooser with a store fallback
        if (TextUtils.equals("GP", "SUNMI")) {
            try {
                intent.setData(httpsUrl);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show(R.string.zw_b_string_option_fail);
            }
        } else {
            // The two literals compared above differ, so this chooser branch is the one taken.
            try {
                intent.setData(httpsUrl);
                startActivity(Intent.createChooser(intent, ""));
            } catch (Exception e) {
                // If starting the chooser throws, it is tried once more with the store page.
                intent.setData(playUri);
                startActivity(Intent.createChooser(intent, ""));
            }
        }
    }

    /**
     * Exits the whole app through AppStackManager rather than closing only this screen.
     */
    public static void onExitClick(View view) {
        AppStackManager.getInstance().exitApp();
    }

    private void onOpenSettingsClick(View view) {
        gotoAppDetail();
    }

    /**
     * Opens the download link and leaves without going on to login or the main screen, unlike
     * skipping.
     */
    private void onOptionalUpdateConfirm(MerchantUpdate update, View view) {
        openStoreUrl(update.androidDownloadUrl);
        finish();
    }

    /**
     * Skipping an optional update carries on with normal navigation.
     */
    private void onSkipUpdate(View view) {
        checkLoginAndNavigate();
    }

    @Override
    public void initData() {
    }

    @Override
    @NonNull
    public ZwActivitySplashLayoutBinding initBinding() {
        return ZwActivitySplashLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The observer is attached before checkPermissionsAndProceed, which may call checkUpdate
        // at once when permissions are already granted.
        this.splashVM = new ViewModelProvider(this).get(SplashVM.class);
        this.splashVM.getUpdateLiveData().observe(this, update -> handleUpdateInfo(update));
        this.splashVM.fetchLocation(getApplicationContext());
        checkPermissionsAndProceed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 100002 the permission check runs again, so a grant made in the meantime
        // lets startup continue.
        if (requestCode == 100002) {
            checkPermissionsAndProceed();
        }
    }

    @Override
    public void onCreateBaseBefore() {
        // The app status is set to normal before the base class's own pre-create setup runs.
        AppStatusManager.getInstance().setStatus(AppStatusManager.AppStatus.STATUS_NORMAL);
        super.onCreateBaseBefore();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
    }

    public final void showPermissionDialog() {
        // Cancel exits the app and confirm calls gotoAppDetail. Either way the startup chain only
        // resumes through onActivityResult.
        new ZwConfirm.Builder(this).setCancel(null, view -> onExitClick(view))
                .setConfirm(null, view -> onOpenSettingsClick(view))
                .setContent(getString(R.string.zw_b_string_permission)).build().show();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and clears what lies above
     * it. The launching intent's action is copied, and a non-empty "deeplinkData" extra becomes
     * the new intent's data URI. A missing or empty extra leaves the data unset.
     */
    public final void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(getIntent().getAction());
        String deeplinkData = Optional.ofNullable(getIntent()).map(Intent::getExtras)
                .map(bundle -> getDeeplinkData(bundle)).orElse("");
        if (!TextUtils.isEmpty(deeplinkData)) {
            intent.setData(Uri.parse(deeplinkData));
        }
        startActivity(intent);
        // Finishing removes the splash, so pressing back in MainActivity does not return here.
        finish();
    }
}

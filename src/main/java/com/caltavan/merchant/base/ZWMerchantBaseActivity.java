/*
 * Base class for the app's activities. `onCreate` wraps the context with `LanguageUtil`. If
 * `AppStatusManager` does not report `STATUS_NORMAL`, it sends the user back to `SplashActivity`;
 * otherwise it calls `initBinding`, sets the binding root as content, then calls `initView` and
 * `initData` in that order. A subclass that returns a `LoadingStateView` from `getStateLayout` can
 * use `setHttpRequestState`, which maps a request state onto that view or onto an alert. The class
 * also routes clicks to the shared `onClick`, shows alert and dial dialogs, opens the app settings
 * or store page, and forwards permission results to `PermissionUtils`.
 */
package com.caltavan.merchant.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.caltavan.component.utils.utils.PermissionUtils;
import com.caltavan.merchant.biz.base.control.AppStatusManager;
import com.caltavan.merchant.biz.splash.SplashActivity;
import com.caltavan.merchant.design.kit.dialog.ZwAlert;
import com.caltavan.merchant.design.kit.dialog.ZwConfirm;
import com.caltavan.merchant.net.vm.HttpRequestState;

import state.LoadingStateView;
import util.LanguageUtil;

/**
 * 页面基类：ViewBinding、页面状态、点击事件及常用弹窗
 */
public abstract class ZWMerchantBaseActivity<VB extends ViewBinding> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the simple class name of the runtime subclass, so each subclass gets its own tag.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Assigned in `onCreate` only on the normal path. It stays null when the activity redirects to
     * the splash screen, because that branch returns before the binding is created.
     */
    public VB mViewBinding;

    @NonNull
    public abstract VB initBinding();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every subclass context passes through `LanguageUtil.wrap` before the framework uses it,
        // unless a subclass overrides this method.
        super.attachBaseContext(LanguageUtil.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before `super.onCreate`, so an override acts before the framework restores saved
        // state. The default implementation does nothing.
        onCreateBaseBefore();
        super.onCreate(savedInstanceState);
        // Any status other than `STATUS_NORMAL` skips binding and initialisation entirely.
        if (AppStatusManager.getInstance().getStatus() != AppStatusManager.AppStatus.STATUS_NORMAL) {
            // 进程被回收后重新从启动页进入
            Intent intent = new Intent(this, SplashActivity.class);
            // `NEW_TASK` combined with `CLEAR_TASK` drops the existing back stack, so the splash
            // screen becomes the root of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Returning here keeps `initBinding`, `initView` and `initData` from running on an
            // activity that is already finishing.
            return;
        }
        mViewBinding = initBinding();
        setContentView(mViewBinding.getRoot());
        // `initView` runs after `setContentView`, so the views in `mViewBinding` are ready.
        // `initData` follows and can rely on what `initView` set up; for example,
        // `ForgetPwdActivity` registers its observers in `initView` and then uses the state layout
        // in `initData`.
        initView();
        initData();
    }

    public void onCreateBaseBefore() {
    }

    /**
     * The default null return makes `setHttpRequestState` do nothing, including for the DIALOG
     * case. Subclasses override this to return their state view.
     */
    @Nullable
    public LoadingStateView getStateLayout() {
        return null;
    }

    public void setHttpRequestState(HttpRequestState httpRequestState) {
        LoadingStateView stateLayout = getStateLayout();
        if (stateLayout == null || httpRequestState == null) {
            return;
        }
        // Example: state 2 calls `showLoading` with the message, and state 4 calls `showError`.
        // Any value other than 1–4 or DIALOG falls through to `showContent`.
        switch (httpRequestState.state) {
            case 1:
                stateLayout.showInit(httpRequestState.msg);
                break;
            case 2:
                stateLayout.showLoading(httpRequestState.msg);
                break;
            case 3:
                stateLayout.showEmpty(httpRequestState.msg);
                break;
            case 4:
                stateLayout.showError(httpRequestState.msg);
                break;
            case HttpRequestState.DIALOG:
                showAlert(httpRequestState.msg);
                break;
            default:
                stateLayout.showContent();
                break;
        }
    }

    /**
     * Every view passed in shares this activity's `onClick`, which must tell them apart. A null
     * element throws `NullPointerException`.
     */
    public void addClickViews(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void showAlert(String message) {
        showAlert(null, message);
    }

    public void showAlert(String title, String message) {
        // Nothing is shown only when both title and message are null or empty, so `showAlert` with
        // an empty message and no title is silent.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        new ZwAlert.Builder(this).setTitle(title).setContent(message).build().show();
    }

    /**
     * The phone number is the dialog text. `ACTION_DIAL` opens the dialer with the number filled
     * in but does not place the call, and it starts only when the confirm button is pressed.
     */
    public void showTelDialog(String phone) {
        new ZwConfirm.Builder(this).setContent(phone)
                .setConfirm(null, v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .build().show();
    }

    public void gotoAppDetail() {
        // A `package:` URI with this app's package name opens its system details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 100002);
    }

    public void openAppMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // If no installed app handles the `market:` scheme, the same intent is pointed at the Play
        // Store web page instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the framework callback runs, only the request code is passed to `PermissionUtils`;
        // the permissions and grant results are not passed on.
        PermissionUtils.onRequestPermissionsResult(requestCode);
    }
}

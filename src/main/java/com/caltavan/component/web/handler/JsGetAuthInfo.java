/*
 * Handles getAuthInfo, which logs in through the login provider and returns the user info from
 * WebConfig to the page. Login starts at once for pages whose host is on the white list or is a
 * 192.168.x.x address, and for hosts the permission provider has already approved. For other pages
 * with an Activity context, a dialog shows the page's icon URL and title. Accepting saves the
 * approval for that host and then logs in, while declining replies Cancel. Each login reply
 * reports Success or Fail from the login result, with the user info as data either way.
 */
package com.caltavan.component.web.handler;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.caltavan.component.web.R;
import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.api.IApplyPermissionProvider;
import com.caltavan.component.web.bridge.CallBackFunction;
import com.caltavan.component.web.widget.ApplyPmsDialog;

import java.io.Serializable;

public class JsGetAuthInfo extends NamedBridgeHandler {

    private final ILoginProvider provider;
    /**
     * Read once from WebConfig at construction and may be null. When it is null, only white-listed
     * or debug hosts skip the dialog, and an accepted dialog is not saved.
     */
    private IApplyPermissionProvider permissionProvider;

    public JsGetAuthInfo(ILoginProvider provider) {
        this.provider = provider;
        this.permissionProvider = WebConfig.getInstance().getApplyPermissionProvider();
    }

    private ApplyPmsDialog.Builder builder;

    @Override
    public String getJsName() {
        return "getAuthInfo";
    }

    private boolean isDebugEnv() {
        String host = Uri.parse(provider.getPageUrl()).getHost();
        return host != null && host.matches("192\\.168\\.\\d{1,3}\\.\\d{1,3}");
    }

    private boolean isInWhiteList() {
        if (isDebugEnv()) {
            return true;
        }
        // Any exception from parsing the URL or from the white-list lookup is treated as not being
        // on the white list.
        try {
            Uri uri = Uri.parse(provider.getPageUrl());
            return WebConfig.getInstance().inWhiteList(uri.getHost());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void handler(final Context context, String data, final CallBackFunction function) {
        // 地址在白名单中直接登录
        if (isInWhiteList()) {
            provider.login(isSuccess -> {
                // User info is read after login finishes, so it reflects the logged-in state; a
                // failed login still sends whatever getUserInfo returns.
                Response response = WebConfig.getInstance().getUserInfo();
                function.onCallBack(new HandlerCallBack<>(isSuccess ? HandlerCallBack.STATUS.Success : HandlerCallBack.STATUS.Fail, response).toString());
            });
            return;
        }
        final Uri uri = Uri.parse(provider.getPageUrl());
        if (permissionProvider != null && permissionProvider.hasPermission(uri.getHost())) {
            provider.login(isSuccess -> {
                Response response = WebConfig.getInstance().getUserInfo();
                function.onCallBack(new HandlerCallBack<>(isSuccess?HandlerCallBack.STATUS.Success:HandlerCallBack.STATUS.Fail, response).toString());
            });
            return;
        }
        // The dialog is built only when the context is an Activity, since it needs one to be
        // shown.
        if (context instanceof Activity) {
            builder = new ApplyPmsDialog.Builder(context)
                    .setIconUrl(provider.getPageUrl())
                    .setTitle(provider.getPageTitle())
                    .setContent(context.getString(R.string.web_dialog_apply_user))
                    .setListener(isConfirm -> {
                        if (isConfirm) { // 同意获取
                            if (permissionProvider != null) {
                                // The approval is saved before login, so the host is remembered as
                                // approved even if login then fails, and the next call skips the
                                // dialog.
                                permissionProvider.savePermission(uri.getHost(), true);
                            }
                            provider.login(isSuccess -> {
                                Response response = WebConfig.getInstance().getUserInfo();
                                function.onCallBack(new HandlerCallBack<>(isSuccess ? HandlerCallBack.STATUS.Success : HandlerCallBack.STATUS.Fail, response).toString());
                            });
                        } else { // 不同意获取
                            function.onCallBack(new HandlerCallBack<>(HandlerCallBack.STATUS.Cancel, new Object()).toString());
                        }
                    });
        }
        if (builder != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // Skips showing the dialog while the Activity is finishing or destroyed, because a
            // dialog cannot be attached to a window that is going away.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                builder.build().show();
            }
        }
    }

    /**
     * 不在白名单的页面由用户授权
     */
    @Override
    public boolean needConfig() {
        return false;
    }

    public interface ILoginProvider extends IWebInfoProvider {

        void login(ILoginListener listener);
    }

    public interface ILoginListener{
        void onLogin(boolean isSuccess);
    }

    public static class Response implements Serializable {

        public String token;
        public Object authInfo;
    }
}

/*
 * Answers the page's "getDeviceLocation" bridge call by getting fine location permission and then
 * one location fix, and replies through the callback with "success" and the coordinates, or with
 * "fail" or "cancel". If the permission provider already has consent saved for the current page's
 * host, the permission launcher starts at once. Otherwise, when the context is an Activity, a
 * consent dialog is shown first, and approval saves consent for that host before the launcher
 * starts. The PermissionResultBean carries the listener that the launcher reports to. That
 * listener starts DirectLocation and turns its states into callback replies.
 */
package com.caltavan.component.web.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.caltavan.component.location.DirectLocation;
import com.caltavan.component.web.R;
import com.caltavan.component.web.WebConfig;
import com.caltavan.component.web.api.IApplyPermissionProvider;
import com.caltavan.component.web.bridge.CallBackFunction;
import com.caltavan.component.web.model.PermissionResultBean;
import com.caltavan.component.web.widget.ApplyPmsDialog;

import webutil.JsonUtils;

import java.io.Serializable;

public class JsGetDeviceLocation extends NamedBridgeHandler {

    /**
     * Supplies the page URL and title used for the consent check and dialog, and the launcher that
     * asks the system for the permission.
     */
    private IDeviceLocationProvider provider;
    /**
     * Kept across calls. It holds the dialog builder from the most recent call made with an
     * Activity context, and stays null until such a call happens.
     */
    private ApplyPmsDialog.Builder builder;
    /**
     * Read once from the global WebConfig at construction. When it is null, every call goes
     * through the consent dialog and no consent is saved.
     */
    private IApplyPermissionProvider permissionProvider;

    public JsGetDeviceLocation(IDeviceLocationProvider provider) {
        this.provider = provider;
        permissionProvider = WebConfig.getInstance().getApplyPermissionProvider();
    }

    @Override
    public String getJsName() {
        return "getDeviceLocation";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);

        // The bean tells the launcher which permission to request and carries the listener that
        // receives the outcome.
        PermissionResultBean bean = new PermissionResultBean(Manifest.permission.ACCESS_FINE_LOCATION);
        bean.listener = new PermissionResultBean.PermissionListener() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    DirectLocation location = new DirectLocation(context, false);
                    location.setOnLocationListener(locationBean -> {
                        // Only STATE_SUCCESS and STATE_NO_PERMISSION send a reply from this
                        // listener; any other state leaves the page without an answer from here.
                        if (locationBean.getState() == DirectLocation.STATE_SUCCESS) {
                            // A success state with no Location object still answers "fail", with
                            // an empty object as data.
                            if (locationBean.getLocation() != null) {
                                Response response = new Response();
                                response.latitude = locationBean.getLocation().getLatitude();
                                response.longitude = locationBean.getLocation().getLongitude();
                                response.speed = locationBean.getLocation().getSpeed();
                                response.accuracy = locationBean.getLocation().getAccuracy();
                                // Values come straight from android.location.Location: degrees for
                                // latitude and longitude, metres per second for speed, and metres
                                // for accuracy.
                                HandlerCallBack<Response> result = new HandlerCallBack<>("success", response);
                                function.onCallBack(result.toString());
                            } else {
                                HandlerCallBack<Object> response = new HandlerCallBack<>("fail", new Object());
                                function.onCallBack(response.toString());
                            }
                        } else if (locationBean.getState() == DirectLocation.STATE_NO_PERMISSION) {
                            HandlerCallBack<Object> response = new HandlerCallBack<>(
                                    "fail", "No permissions", new Object());
                            function.onCallBack(response.toString());
                        }
                    });
                    // The listener is attached before startLocation so that an early result is not
                    // lost. A false return is reported the same way as a denied permission.
                    boolean res = location.startLocation();
                    if (!res) {
                        HandlerCallBack<Object> response = new HandlerCallBack<>(
                                "fail", "No permissions", new Object());
                        function.onCallBack(response.toString());
                    }
                } else {
                    HandlerCallBack<Object> response = new HandlerCallBack<>(
                            "fail", "No permissions", new Object());
                    function.onCallBack(response.toString());
                }
            }
        };

        // The page's host is the key for saved consent, so consent given on one host does not
        // apply to another.
        Uri uri = Uri.parse(provider.getPageUrl());
        if (permissionProvider != null && permissionProvider.hasPermission(uri.getHost())) {
            provider.getLocationPmsLauncher().launch(bean);
        } else {
            // With a non-Activity context no new dialog is built, and the check below also needs
            // an Activity, so the call ends without a reply.
            if (context instanceof Activity) {
                builder = new ApplyPmsDialog.Builder(context)
                        .setTitle(provider.getPageTitle())
                        .setIconUrl(provider.getPageUrl())
                        .setContent(context.getString(R.string.web_dialog_apply_location))
                        .setListener(isAllowed -> {
                            // Consent is saved before launching, so the next call from the same
                            // host skips the dialog.
                            if (isAllowed) {
                                if (permissionProvider != null) {
                                    permissionProvider.savePermission(uri.getHost(), true);
                                }
                                provider.getLocationPmsLauncher().launch(bean);
                            } else {
                                // Declining in the dialog replies "cancel", while a system
                                // permission denial replies "fail". This lets the page tell the
                                // two apart.
                                HandlerCallBack<Object> response = new HandlerCallBack<>("cancel", new Object());
                                function.onCallBack(response.toString());
                            }
                        });
            }

            if (builder != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                // The dialog is not shown for a finishing or destroyed activity, and in that case
                // no reply is sent.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ApplyPmsDialog pmsDialog = builder.build();
                    pmsDialog.show();
                }
            }
        }
    }

    /**
     * Adds the permission launcher to the page URL and title calls that this handler also makes on
     * the provider.
     */
    public interface IDeviceLocationProvider extends IWebInfoProvider {

        /**
         * 定位权限回调
         */
        ActivityResultLauncher<PermissionResultBean> getLocationPmsLauncher();
    }

    @SuppressWarnings("unused")
    public static class Response implements Serializable {
        public double latitude;
        public double longitude;
        public float speed;
        public float accuracy;
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        public String type;
    }
}

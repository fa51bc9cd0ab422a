/*
 * Adapts the shared web fragment for merchant pages. It adds URL interceptors for the
 * "zwan.merchant" back and close actions, phone links and feature checks. It wires the JS
 * show/hide loading handlers to a state layout and routes URL schemes through DRouter. It also
 * answers the page's login and signing requests. Signing collects a timestamp, nonce, access key,
 * metadata and token, and hashes their sorted values together with the request parts and the
 * secret key into X-Sign. When the page asks for a refresh, the session token is renewed first, so
 * the signature carries the new token.
 */
package com.caltavan.merchant.biz.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import component.AppComponent;

import com.baijia.waimaibiz.R;
import com.caltavan.component.web.ZwWebFragment;
import com.caltavan.component.web.handler.JsGetAuthInfo;
import com.caltavan.component.web.handler.JsGetSignInfo;
import com.caltavan.component.web.interceptor.H5BackActionInterceptor;
import com.caltavan.component.web.interceptor.H5CloseActionInterceptor;
import com.caltavan.component.web.interceptor.InterceptorCallback;
import com.caltavan.component.web.interceptor.TelInterceptor;
import com.caltavan.component.web.model.WebParam;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.biz.web.handler.FeatureInterceptor;
import com.caltavan.merchant.biz.web.handler.JsHideLoading;
import com.caltavan.merchant.biz.web.handler.JsShowLoading;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.model.bean.NetMetaData;
import com.caltavan.merchant.model.request.RefreshTokenRequest;
import com.caltavan.merchant.model.response.oauth.OAuthToken;

import http.HttpCallback;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.didi.drouter.api.DRouter;

import session.SessionManager;

import sign.AccessKeys;

import store.PushTokenStore;

import tools.HashUtils;
import webutil.JsonUtils;

/**
 * h5 {@link Fragment}
 */
public class ZwMerchantWebFragment extends ZwWebFragment {
    /**
     * Set in initLoading and shared by the JS loading handlers and showContent; null until
     * initLoading runs.
     */
    private ZwStatelayout stateLayout;

    /**
     * The WebParam travels in the fragment arguments under "data", so it is available again when
     * the fragment is recreated.
     */
    public static ZwMerchantWebFragment newInstance(@NonNull WebParam args) {
        ZwMerchantWebFragment fragment = new ZwMerchantWebFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", args);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void initInterceptor() {
        super.initInterceptor();

        addUrlInterceptor(new H5BackActionInterceptor("zwan.merchant", new InterceptorCallback() {
            @Override
            public void onCallback(String url) {
                // When attached, the activity's back handling runs, and in ZwMerchantWebActivity
                // that asks this fragment first; when detached, the fragment handles the press
                // itself.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                } else {
                    onBackPressed();
                }
            }
        }));

        addUrlInterceptor(new H5CloseActionInterceptor("zwan.merchant", new InterceptorCallback() {
            @Override
            public void onCallback(String url) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }));

        addUrlInterceptor(new TelInterceptor(getContext()));
        //h5 功能权限 拦截
        addUrlInterceptor(new FeatureInterceptor());
    }

    @Override
    public void initJs() {
        super.initJs();
        // The handlers receive whatever stateLayout holds at this call, so they get null if
        // initLoading has not run yet.
        registerJsHandler(new JsShowLoading(stateLayout));
        registerJsHandler(new JsHideLoading(stateLayout));
    }

    @Override
    public void initLoading(FrameLayout loadingView) {
        loadingView.setVisibility(View.VISIBLE);
        View.inflate(getContext(), R.layout.zw_layout_biz_web_state, loadingView);
        stateLayout = loadingView.findViewById(R.id.zw_web_biz_state);
        // The layout stays in its initial state until showContent switches it.
        stateLayout.showInit("");
    }

    @Override
    public void showContent(FrameLayout showContent) {
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    @Override
    public void login(JsGetAuthInfo.ILoginListener listener) {
        // Answers at once from the app's login flag; no login flow is started here.
        listener.onLogin(MerchantApp.instance.isLoggedIn());
    }

    @Override
    public boolean onUrlScheme(String url) {
        // Every scheme URL is handed to the router, and true is returned whatever the outcome.
        DRouter.build(url).start(getContext());
        return true;
    }

    @Override
    public void sign(JsGetSignInfo.ISignListener listener, JsGetSignInfo.Request data) {
        if (listener != null) {
            // A refresh request renews the session token before signing, so the Authorization
            // header and the signature use the new token.
            if (data.refresh) {
                RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(SessionManager.getInstance().getToken().refreshToken);
                AppComponent.getInstance().getApi().refreshToken(refreshTokenRequest)
                        .enqueue(new HttpCallback<OAuthToken>() {
                            @Override
                            public void onFailure(Throwable e) {
                                // On failure the token store, if there is one, is told that the
                                // refresh failed, and the page receives null instead of sign info.
                                Optional.ofNullable(SessionManager.getInstance().getTokenStore())
                                        .ifPresent(SessionManager.TokenStore::onRefreshFailed);
                                listener.onSign(null);
                            }

                            @Override
                            public void onSuccess(OAuthToken oAuthToken) {
                                SessionManager.getInstance().setToken(oAuthToken);
                                listener.onSign(buildSignInfo(data));
                            }
                        });
            } else {
                listener.onSign(buildSignInfo(data));
            }
        }

    }

    private JsGetSignInfo.Response buildSignInfo(JsGetSignInfo.Request data) {
        JsGetSignInfo.Response response = new JsGetSignInfo.Response();
        Map<String, String> headers = new HashMap<>();
        // Timestamp and nonce are new on every call, so two signatures for the same request
        // differ.
        headers.put("X-Timestamp", String.valueOf(System.currentTimeMillis()));
        headers.put("X-Nonce", UUID.randomUUID().toString());
        headers.put("X-Access-Key", AccessKeys.getAccessKey());
        // The stored metadata is read back through JSON as a NetMetaData so its appType can be set
        // to "AppH5" for the page's requests.
        NetMetaData netMetaData = JsonUtils.fromJson(JsonUtils.toJson(PushTokenStore.getInstance().getMetaData()), NetMetaData.class);
        netMetaData.appType = "AppH5";
        headers.put("X-Meta", JsonUtils.toJson(netMetaData));

        String token = Optional.ofNullable(SessionManager.getInstance().getToken())
                .map(ZwMerchantWebFragment::getTokenString)
                .orElse("");

        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }

        // Only header values enter the signature, not their names; the secret key is added to this
        // list but never to the headers.
        List<String> sortItems = new ArrayList<>(headers.values());
        if (data != null) {
            // Method, URL and body each join the list only when non-empty; the method is added as
            // given, not upper-cased.
            Optional.ofNullable(data.method)
                    .filter(ZwMerchantWebFragment::isMethodPresent)
                    .ifPresent(method -> addMethod(sortItems, method));

            Optional.ofNullable(data.url)
                    .filter(ZwMerchantWebFragment::isUrlPresent)
                    .ifPresent(url -> addUrl(sortItems, url));

            Optional.ofNullable(data.body)
                    .filter(ZwMerchantWebFragment::isBodyPresent)
                    .ifPresent(body -> addBody(sortItems, body));

        }

        sortItems.add(AccessKeys.getSecretKey());
        // Sorting in natural String order makes the signature independent of map and insertion
        // order. For example, items "b", "A" and "1" join as "1&A&b", which is then hashed and
        // upper-cased into X-Sign.
        Collections.sort(sortItems);
        headers.put("X-Sign", HashUtils.hash(TextUtils.join("&", sortItems)).toUpperCase());
        response.headers = headers;
        return response;
    }

    private static String getTokenString(OAuthToken token) {
        return token.token;
    }

    private static boolean isMethodPresent(String method) {
        return !TextUtils.isEmpty(method.toUpperCase());
    }

    private static void addMethod(List<String> sortItems, String method) {
        sortItems.add(method);
    }

    private static boolean isUrlPresent(String url) {
        return !TextUtils.isEmpty(url);
    }

    private static void addUrl(List<String> sortItems, String url) {
        sortItems.add(url);
    }

    private static boolean isBodyPresent(String body) {
        return !TextUtils.isEmpty(body);
    }

    private static void addBody(List<String> sortItems, String body) {
        sortItems.add(body);
    }
}

/*
 * Hosts a ZwMerchantWebFragment for the URL passed in the "url" extra of the "/web/redirect"
 * route. initData decodes the URL and builds request headers from PushTokenStore metadata, adding
 * the session token when the merchant is logged in. It then installs the fragment. Back presses go
 * to the fragment first and reach the activity only when the fragment does not consume them.
 */
package com.caltavan.merchant.biz.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;
import com.caltavan.component.web.ICanBackPress;
import com.caltavan.component.web.model.WebParam;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.databinding.ZwActivityWebLayoutBinding;
import com.caltavan.merchant.model.response.oauth.OAuthToken;

import common.ToastUtil;

import java.util.Optional;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import session.SessionManager;

import store.PushTokenStore;

import webutil.JsonUtils;

/**
 * 打开链接Activity
 */
@Router(path = "/web/redirect")
public class ZwMerchantWebActivity extends ZWMerchantBaseActivity<ZwActivityWebLayoutBinding> {
    private ICanBackPress canBackPress;

    @Override
    public void initData() {

        // The extra is URL-decoded, so "%2F" becomes "/"; a missing or empty extra yields an empty
        // url.
        String url = Optional.ofNullable(getIntent())
                .map(intent -> intent.getStringExtra("url"))
                .filter(s -> !TextUtils.isEmpty(s))
                .map(URLDecoder::decode)
                .orElse("");

        // With no URL there is nothing to load, so the screen shows a failure message and closes.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(R.string.zw_b_string_option_fail);
            finish();
            return;
        }

        Map<String, String> header = new HashMap<>();
        header.put("X-Meta", JsonUtils.toJson(PushTokenStore.getInstance().getMetaData()));

        // Authorization is sent only when logged in; a logged-in merchant with no session token
        // sends an empty value.
        if (MerchantApp.instance.isLoggedIn()) {
            header.put("Authorization",
                    Optional.ofNullable(SessionManager.getInstance().getToken())
                            .map(ZwMerchantWebActivity::getTokenString)
                            .orElse(""));
        }

        ZwMerchantWebFragment fragment = ZwMerchantWebFragment.newInstance(WebParam.Builder
                .newIns(url)
                .setHeader(header)
                .setUA("ZWMerchant/7.2.0")
                .create());

        // Kept so that onBackPressed can offer each press to the page before closing the activity.
        canBackPress = fragment;

        // commitAllowingStateLoss lets the transaction run even after state is saved, but then the
        // change can be dropped if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(mViewBinding.webContainer.getId(), fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {

        if (canBackPress != null && canBackPress.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @NonNull
    @Override
    public ZwActivityWebLayoutBinding initBinding() {
        return ZwActivityWebLayoutBinding.inflate(getLayoutInflater());
    }

    private static String getTokenString(OAuthToken token) {
        return token.token;
    }
}

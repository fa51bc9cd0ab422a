/*
 * Recovers from HTTP 401 responses by refreshing the OAuth token once and replaying the request.
 * intercept sends the request and, on a 401, parses the body as a BizResponse. Only a reason of
 * "TokenExpired" triggers a synchronous refresh through the app API; the new token is then saved
 * in SessionManager and the request is resent with headers rebuilt by RequestHeaders. Every other
 * 401 outcome, including an empty body, a failed refresh or an exception, runs onAuthFailed and
 * returns the original 401.
 */
package com.caltavan.merchant.net.interceptor;

import android.text.TextUtils;

import com.caltavan.merchant.model.request.RefreshTokenRequest;
import com.caltavan.merchant.model.response.BizResponse;
import com.caltavan.merchant.model.response.oauth.OAuthToken;

import java.util.Optional;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

import headers.RequestHeaders;

import webutil.JsonUtils;

import component.AppComponent;
import session.SessionManager;

public class AuthInterceptor implements Interceptor {

    /**
     * Replaces rather than appends: any existing header with the key is removed first, so a stale
     * Authorization value is overwritten. Each value must be a String or the cast throws.
     */
    public static void addHeaderEntry(Request.Builder builder, Map.Entry<String, Object> entry) {
        builder.removeHeader(entry.getKey());
        builder.addHeader(entry.getKey(), (String) entry.getValue());
    }

    public static void addHeaders(Request.Builder builder, Map<String, Object> map) {
        map.entrySet().forEach(entry -> addHeaderEntry(builder, entry));
    }

    public static void clearToken(SessionManager.TokenStore store) {
        store.clear();
    }

    /**
     * Resets app components first, then clears tokens; a null token store is skipped.
     */
    public final void onAuthFailed() {
        AppComponent.getInstance().reset();
        Optional.ofNullable(SessionManager.getInstance().getTokenStore()).ifPresent(AuthInterceptor::clearToken);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request.newBuilder().build());
        if (response.code() == 401) {
            // peekBody copies the body without consuming it, so the same response can still be
            // returned to the caller.
            String body = response.peekBody(Long.MAX_VALUE).string();
            if (TextUtils.isEmpty(body)) {
                onAuthFailed();
                return response;
            }
            BizResponse bizResponse = JsonUtils.fromJson(body, BizResponse.class);
            // Built from the original request before the refresh, so the retry keeps its URL,
            // method and body.
            Request.Builder builder = request.newBuilder();

            if (bizResponse != null && TextUtils.equals(bizResponse.reason, "TokenExpired")) {
                // Assumes a token is already stored, since its refreshToken is read directly.
                RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(SessionManager.getInstance().getToken().refreshToken);
                Call<OAuthToken> call = AppComponent.getInstance().getApi().refreshToken(refreshTokenRequest);

                try {
                    retrofit2.Response<OAuthToken> res = call.execute();
                    if (res.body() != null && !TextUtils.isEmpty(res.body().token)) {
                        SessionManager.getInstance().saveToken(res.body());
                        // Retry the request with headers rebuilt from the refreshed token
                        Optional.of(RequestHeaders.collect(chain)).ifPresent(map -> AuthInterceptor.addHeaders(builder, map));
                        response.close();
                        // The first response is closed before the chain is called again, so its
                        // connection is released.
                        return chain.proceed(builder.build());
                    }
                    onAuthFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                    onAuthFailed();
                }
            } else {
                onAuthFailed();
            }
        }

        return response;
    }
}

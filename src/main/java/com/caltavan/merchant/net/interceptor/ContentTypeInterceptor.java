/*
 * Adds a JSON Content-Type header to every outgoing request and passes it on; addHeader appends,
 * so an existing Content-Type stays alongside it.
 */
package com.caltavan.merchant.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ContentTypeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("Content-Type", "application/json");

        return chain.proceed(builder.build());
    }
}

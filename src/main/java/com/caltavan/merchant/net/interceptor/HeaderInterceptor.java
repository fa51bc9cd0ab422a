/*
 * Attaches the headers that RequestHeaders.collect gathers from the chain to each request before
 * sending it on.
 */
package com.caltavan.merchant.net.interceptor;

import java.util.Optional;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import headers.RequestHeaders;

public class HeaderInterceptor implements Interceptor {

    /**
     * Unlike the AuthInterceptor version, this appends without removing, so a key already on the
     * request ends up with two values; each value must be a String.
     */
    public static void addHeaderEntry(Request.Builder builder, Map.Entry<String, Object> entry) {
        builder.addHeader(entry.getKey(), (String) entry.getValue());
    }

    public static void addHeaders(Request.Builder builder, Map<String, Object> map) {
        map.entrySet().forEach(entry -> addHeaderEntry(builder, entry));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        Optional.of(RequestHeaders.collect(chain)).ifPresent(map -> HeaderInterceptor.addHeaders(builder, map));
        return chain.proceed(builder.build());
    }
}

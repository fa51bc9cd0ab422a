/*
 * Source-only parameter annotation whose constants name the headers for authorization, timestamp,
 * nonce, signature, access key and metadata; it leaves no trace in bytecode.
 */
package com.caltavan.merchant.net.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface IZwHttpHeader {
    String Authorization = "Authorization";
    String Timestamp = "X-Timestamp";
    String Nonce = "X-Nonce";
    String Sign = "X-Sign";
    String AccessKey = "X-Access-Key";
    String Meta = "X-Meta";
}

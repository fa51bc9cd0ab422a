/*
 * Builds the signed header set for an outgoing request. collect gathers a timestamp, a random
 * nonce, the access key, device metadata and, when logged in, the session token. It then signs
 * their values together with the request method, the full URL, the body and the secret key.
 */
package headers;

import android.text.TextUtils;

import com.caltavan.merchant.model.response.oauth.OAuthToken;
import com.caltavan.merchant.net.interceptor.IZwHttpHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okio.Buffer;
import session.SessionManager;
import sign.AccessKeys;
import store.PushTokenStore;
import tools.HashUtils;
import webutil.JsonUtils;

/**
 * 每个请求的签名请求头：时间戳、随机数、AccessKey、设备信息、登录 token 及签名
 */
public class RequestHeaders {

    public static Map<String, Object> collect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, Object> headers = new HashMap<>();
        // The timestamp and a fresh UUID nonce make every signature differ, even for identical
        // requests.
        headers.put(IZwHttpHeader.Timestamp, String.valueOf(System.currentTimeMillis()));
        headers.put(IZwHttpHeader.Nonce, UUID.randomUUID().toString());
        headers.put(IZwHttpHeader.AccessKey, AccessKeys.getAccessKey());
        headers.put(IZwHttpHeader.Meta, JsonUtils.toJson(PushTokenStore.getInstance().getMetaData()));
        OAuthToken token = SessionManager.getInstance().getToken();
        // Requests made while logged out carry no Authorization header, and the token is left out
        // of the signature.
        if (token != null && !TextUtils.isEmpty(token.token)) {
            headers.put(IZwHttpHeader.Authorization, token.token);
        }
        // Only header values are signed, not their names. HashMap order does not matter because
        // the list is sorted below.
        List<String> sortItems = new ArrayList<>();
        for (Object value : headers.values()) {
            sortItems.add((String) value);
        }
        sortItems.add(request.method());
        sortItems.add(request.url().toString());
        if (request.body() != null) {
            // Writes the body into a separate buffer so its text can be read as UTF-8.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sortItems.add(buffer.readUtf8());
        }
        // The secret key enters the hash input but never appears in a header.
        sortItems.add(AccessKeys.getSecretKey());
        // Sorting lexicographically makes the signature independent of insertion order. For
        // example, the values "b", "a" and "GET" join as "GET&a&b", because uppercase letters sort
        // first.
        Collections.sort(sortItems);
        headers.put(IZwHttpHeader.Sign, HashUtils.hash(TextUtils.join("&", sortItems)).toUpperCase());
        return headers;
    }
}

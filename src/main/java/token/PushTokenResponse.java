/*
 * Wraps one public string; getToken, getValue and getKey all return that same value.
 */
package token;

/**
 * 推送 token、设备 token 或定位 key
 */
public class PushTokenResponse {
    public String value;

    public PushTokenResponse(String value) {
        this.value = value;
    }

    public String getToken() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return value;
    }
}

/*
 * Supplies an access key and a secret key for request signing, both held as compile-time string
 * constants.
 */
package sign;

/**
 * 接口签名用的 AccessKey 与 SecretKey
 */
public class AccessKeys {
    private static final String ACCESS_KEY = "zw-merchant-android";
    private static final String SECRET_KEY = "zw-merchant-android-secret";

    public static String getAccessKey() {
        return ACCESS_KEY;
    }

    public static String getSecretKey() {
        return SECRET_KEY;
    }
}

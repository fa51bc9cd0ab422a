/*
 * Hashes text, encoded as UTF-8, with SHA-256 and renders the digest as lowercase hex.
 */
package tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * SHA-256，小写十六进制
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, so the result is always 64 characters; a byte
                // of 10 becomes "0a".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 provider is rethrown unchecked, so callers need no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}

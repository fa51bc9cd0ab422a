/*
 * Plain mutable holder for what to share, filled through a fluent Builder whose setters each write
 * one field and return the builder for chaining.
 */
package share;

import android.net.Uri;

/**
 * 分享内容：text 或 image
 */
public class ShareParams {
    public String title;
    public String text;
    public String url;
    public String type;
    public Uri imageUri;

    public static class Builder {
        /**
         * build hands out this same instance, so setters called after build change an object
         * already returned, and repeated build calls return the one shared object.
         */
        private final ShareParams params = new ShareParams();

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setText(String text) {
            params.text = text;
            return this;
        }

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public Builder setImageUri(Uri imageUri) {
            params.imageUri = imageUri;
            return this;
        }

        public ShareParams build() {
            return params;
        }
    }
}

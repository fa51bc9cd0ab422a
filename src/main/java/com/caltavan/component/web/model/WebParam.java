/*
 * Carries the URL, title, user agent, headers and three UI flags for opening a web page, built
 * either through Builder or through defInstance. The private constructor turns a null title or
 * user agent into an empty string and a null header map into a new HashMap, so those fields start
 * non-null. The URL is kept as given.
 */
package com.caltavan.component.web.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面的交互需求
 */
public class WebParam implements Serializable {
    public String mUrl;
    public String mTitle;
    public String mUA;
    public Map<String, String> mHeader;
    public boolean hasClose;
    public boolean hasShareMenu;
    public boolean hasBrowserMenu;

    public static class Builder implements Serializable {
        private String url;
        private String title;
        private String ua;
        private Map<String, String> header;
        /**
         * Only hasClose starts true in the builder; the share and browser flags stay false unless
         * set, whereas defInstance turns all three on.
         */
        private boolean hasClose = true;
        private boolean hasShareMenu;
        private boolean hasBrowserMenu;

        private Builder(@NonNull String url) {
            this.url = url;
        }

        public static Builder newIns(@NonNull String url) {
            return new Builder(url);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHeader(Map<String, String> header) {
            // The map is kept by reference, so every WebParam created from this builder shares it.
            this.header = header;
            return this;
        }

        public Builder setUA(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder setClose(boolean has) {
            this.hasClose = has;
            return this;
        }

        public Builder setShare(boolean has) {
            this.hasShareMenu = has;
            return this;
        }

        @Deprecated
        public Builder setBrowser(boolean has) {
            this.hasBrowserMenu = has;
            return this;
        }

        /**
         * create can be called repeatedly, each time producing a new WebParam from the builder's
         * current values.
         */
        public WebParam create() {
            return new WebParam(url, title, ua, header, hasClose, hasShareMenu, hasBrowserMenu);
        }
    }

    public static WebParam defInstance(@NonNull String url) {
        return new WebParam(url, null, null, null, true, true, true);
    }

    public static WebParam defInstance(@NonNull String url, String ua) {
        return new WebParam(url, null, ua, null, true, true, true);
    }

    private WebParam(
            String url,
            String title,
            String ua,
            Map<String, String> header,
            boolean hasClose,
            boolean hasShareMenu,
            boolean hasBrowserMenu
    ) {
        this.mUrl = url;
        this.mTitle = title == null ? "" : title;
        this.mUA = ua == null ? "" : ua;
        this.mHeader = header == null ? new HashMap<>() : header;
        this.hasClose = hasClose;
        this.hasShareMenu = hasShareMenu;
        this.hasBrowserMenu = hasBrowserMenu;
    }

    /**
     * Serializable hook pairing a scheme with gotoNative, which takes a URL and returns a boolean.
     */
    public interface INativeListener extends Serializable {

        String scheme();

        boolean gotoNative(String url);
    }
}

/*
 * Serializable UI request state made of an int code and an optional message. The factories map
 * Init to 1, Loading to 2, Empty to 3, Error to 4 and Content to 5, each with a null message.
 */
package com.caltavan.merchant.net.vm;

import java.io.Serializable;

public class HttpRequestState implements Serializable {
    /**
     * No factory here produces this value; it lies outside the 1 to 5 range.
     */
    public static final int DIALOG = -110;

    public int state;
    public String msg;

    public HttpRequestState(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public static HttpRequestState Init() {
        return new HttpRequestState(1, null);
    }

    public static HttpRequestState Loading() {
        return new HttpRequestState(2, null);
    }

    public static HttpRequestState Empty() {
        return new HttpRequestState(3, null);
    }

    public static HttpRequestState Error() {
        return new HttpRequestState(4, null);
    }

    public static HttpRequestState Content() {
        return new HttpRequestState(5, null);
    }
}

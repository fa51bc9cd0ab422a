/*
 * Plain serializable holder of a numeric code with reason and message text.
 */
package com.caltavan.merchant.model.response;

import java.io.Serializable;

public class BizResponse implements Serializable {
    public int code;
    public String reason;
    public String message;
}

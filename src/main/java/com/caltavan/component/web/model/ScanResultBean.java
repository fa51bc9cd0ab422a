/*
 * Holds a url, an action and a listener that receives a success flag and a result string.
 */
package com.caltavan.component.web.model;

import java.io.Serializable;

public class ScanResultBean implements Serializable {

    public interface ScanListener {
        void onScanResult(boolean success, String result);
    }

    public String url;
    public String action;
    public ScanListener listener;
}

/*
 * Handles "hideMenuItems" by parsing a list of menu item names and passing it to
 * CommonUtils.hideMenuItems together with the share menu's current items. It then refreshes the
 * menu so the change appears; no reply is sent.
 */
package com.caltavan.component.web.handler;

import android.content.Context;

import com.caltavan.component.web.bridge.CallBackFunction;

import webmenu.ShareMenuProvider;

import webutil.JsonUtils;
import webutil.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class JsHideMenuItems extends NamedBridgeHandler {

    private ShareMenuProvider shareMenuProvider;

    public JsHideMenuItems(ShareMenuProvider shareMenuProvider) {
        this.shareMenuProvider = shareMenuProvider;
    }

    @Override
    public String getJsName() {
        return "hideMenuItems";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        Request request = JsonUtils.fromJson(data, Request.class);
        CommonUtils.hideMenuItems(shareMenuProvider.getMenuItems(), request.menuItems);
        // Refresh comes after the item list is changed, so the rebuilt menu reflects the hidden
        // entries.
        shareMenuProvider.refreshMenu();
    }

    @SuppressWarnings("unused")
    public static class Request implements Serializable {
        public List<String> menuItems;
    }
}

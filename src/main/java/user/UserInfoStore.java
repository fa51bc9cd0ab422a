/*
 * Reads the help address from the session's merchant info on each call, and returns an empty
 * string when there is no merchant info or its address is null or empty.
 */
package user;

import android.text.TextUtils;

import session.SessionManager;

/**
 * 当前商家的帮助地址
 */
public class UserInfoStore {
    private static final UserInfoStore instance = new UserInfoStore();

    public static UserInfoStore getInstance() {
        return instance;
    }

    public String getHelpUrl() {
        if (SessionManager.getInstance().getMerchantInfo() == null) {
            return "";
        }
        String helpUrl = SessionManager.getInstance().getMerchantInfo().helpUrl;
        return TextUtils.isEmpty(helpUrl) ? "" : helpUrl;
    }
}

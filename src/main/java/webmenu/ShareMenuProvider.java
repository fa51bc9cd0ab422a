/*
 * What a web page container offers to menu entries and handlers: its context and display state,
 * the page's address and title, an editable menu list that must be followed by refreshMenu, share
 * data, and reload.
 */
package webmenu;

import android.content.Context;
import android.view.WindowInsets;

import com.caltavan.component.web.menu.ShareData;

import java.util.List;

/**
 * 网页容器为菜单项与 JS 处理器提供的能力
 */
public interface ShareMenuProvider {
    Context getHostContext();

    WindowInsets getWindowInsets();

    boolean isDarkMode();

    String getLanguage();

    /**
     * 当前页面的菜单项（可修改，改后调用 refreshMenu）
     */
    List<String> getMenuItems();

    void refreshMenu();

    void setStatusBarLight(boolean isLight);

    ShareData getShareData();

    void setShareData(ShareData data);

    String getCurrentUrl();

    String getTitleText();

    void reload();
}

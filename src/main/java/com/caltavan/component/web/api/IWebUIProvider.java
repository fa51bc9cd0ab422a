package com.caltavan.component.web.api;

/**
 * 显示顶部AppBar 按钮的状态
 *
 */
public interface IWebUIProvider {

    /**
     * 关闭窗口
     */
    void closeWindow();

    /**
     * 显示菜单栏
     */
    void showHideMenuBar(boolean show);

    /**
     * 显示导航栏
     */
    void showHideNavBar(boolean show);

    /**
     * 是否显示右上角菜单
     */
    void showHideMenu(boolean show);

    /**
     * 绑定文字与事件
     */
    void bindTextMenu(String type, String text);
}

/*
 * Menu entry that sends the page's title and link as plain text straight to the WeChat package,
 * then dismisses the dialog.
 */
package sharemenu;

import com.caltavan.component.web.menu.ShareMenu;
import com.caltavan.components.share.ui.ZWShareDialog;

import webmenu.ShareMenuProvider;

/**
 * 分享给微信好友
 */
public class WechatMenuItem extends ShareMenuEntry {

    public WechatMenuItem(ShareMenuProvider host) {
        super(host, ShareMenu.WECHAT, "微信好友");
    }

    @Override
    public void onClick(ZWShareDialog<?> dialog) {
        share(dialog, "com.tencent.mm");
    }
}

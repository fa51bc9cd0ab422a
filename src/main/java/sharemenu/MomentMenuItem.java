/*
 * Menu entry that sends the page's share text straight to the WeChat package; its click makes the
 * same call as WechatMenuItem.
 */
package sharemenu;

import com.caltavan.component.web.menu.ShareMenu;
import com.caltavan.components.share.ui.ZWShareDialog;

import webmenu.ShareMenuProvider;

/**
 * 分享到微信朋友圈
 */
public class MomentMenuItem extends ShareMenuEntry {

    public MomentMenuItem(ShareMenuProvider host) {
        super(host, ShareMenu.MOMENT, "朋友圈");
    }

    @Override
    public void onClick(ZWShareDialog<?> dialog) {
        share(dialog, "com.tencent.mm");
    }
}

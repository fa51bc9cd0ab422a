/*
 * Menu entry that puts the host page's current address on the clipboard through
 * CommonUtils.copyText and then dismisses the share dialog.
 */
package sharemenu;

import com.caltavan.component.web.menu.ShareMenu;
import com.caltavan.components.share.ui.ZWShareDialog;

import webmenu.ShareMenuProvider;
import webutil.CommonUtils;

/**
 * 复制当前页面地址
 */
public class CopyUrlMenuItem extends ShareMenuEntry {

    public CopyUrlMenuItem(ShareMenuProvider host) {
        super(host, ShareMenu.COPY, "复制链接");
    }

    @Override
    public void onClick(ZWShareDialog<?> dialog) {
        CommonUtils.copyText(host.getCurrentUrl());
        dialog.dismiss();
    }
}

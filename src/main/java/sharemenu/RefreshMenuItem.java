/*
 * Menu entry that asks the host to reload its current page and then closes the share dialog.
 */
package sharemenu;

import com.caltavan.component.web.menu.ShareMenu;
import com.caltavan.components.share.ui.ZWShareDialog;

import webmenu.ShareMenuProvider;

/**
 * 重新加载当前页面
 */
public class RefreshMenuItem extends ShareMenuEntry {

    public RefreshMenuItem(ShareMenuProvider host) {
        super(host, ShareMenu.REFRESH, "刷新");
    }

    @Override
    public void onClick(ZWShareDialog<?> dialog) {
        host.reload();
        dialog.dismiss();
    }
}

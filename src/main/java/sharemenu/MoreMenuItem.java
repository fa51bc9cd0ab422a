/*
 * Menu entry that passes a null package to share, which opens the system chooser so the user picks
 * the receiving app.
 */
package sharemenu;

import com.caltavan.component.web.menu.ShareMenu;
import com.caltavan.components.share.ui.ZWShareDialog;

import webmenu.ShareMenuProvider;

/**
 * 交给系统分享
 */
public class MoreMenuItem extends ShareMenuEntry {

    public MoreMenuItem(ShareMenuProvider host) {
        super(host, ShareMenu.MORE, "更多");
    }

    @Override
    public void onClick(ZWShareDialog<?> dialog) {
        share(dialog, null);
    }
}

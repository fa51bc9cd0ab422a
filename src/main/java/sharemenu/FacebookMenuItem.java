/*
 * Menu entry that sends the page's title and link as plain text straight to the Facebook app
 * package, with no system chooser shown.
 */
package sharemenu;

import com.caltavan.component.web.menu.ShareMenu;
import com.caltavan.components.share.ui.ZWShareDialog;

import webmenu.ShareMenuProvider;

/**
 * 分享到 Facebook
 */
public class FacebookMenuItem extends ShareMenuEntry {

    public FacebookMenuItem(ShareMenuProvider host) {
        super(host, ShareMenu.FACEBOOK, "Facebook");
    }

    @Override
    public void onClick(ZWShareDialog<?> dialog) {
        share(dialog, "com.facebook.katana");
    }
}

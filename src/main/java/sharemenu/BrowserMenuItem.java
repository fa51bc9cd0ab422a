/*
 * Menu entry that opens the host page's current address in whatever app handles a VIEW intent,
 * then closes the share dialog.
 */
package sharemenu;

import android.content.Intent;
import android.net.Uri;

import com.caltavan.component.web.menu.ShareMenu;
import com.caltavan.components.share.ui.ZWShareDialog;

import webmenu.ShareMenuProvider;

/**
 * 在浏览器中打开当前页面
 */
public class BrowserMenuItem extends ShareMenuEntry {

    public BrowserMenuItem(ShareMenuProvider host) {
        super(host, ShareMenu.BROWSER, "浏览器打开");
    }

    @Override
    public void onClick(ZWShareDialog<?> dialog) {
        // Started from the host's context; the dismiss only runs if startActivity returns
        // normally.
        host.getHostContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(host.getCurrentUrl())));
        dialog.dismiss();
    }
}

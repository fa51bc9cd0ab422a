/*
 * Shared base for the web page's share-menu entries. Each entry is tied to a ShareMenu constant,
 * whose key becomes the entry key and whose ordinal becomes its sort order, and to a host that
 * supplies the page. shareData chooses what to share, and share wraps it in a plain-text SEND
 * intent, so most subclasses only pick a target package in onClick.
 */
package sharemenu;

import android.content.Intent;
import android.text.TextUtils;

import com.caltavan.component.web.menu.ShareData;
import com.caltavan.component.web.menu.ShareMenu;
import com.caltavan.components.share.ui.ZWShareDialog;

import share.ShareMenuItem;
import webmenu.ShareMenuProvider;

/**
 * 网页菜单项的公共部分：名称、顺序，以及分享时的数据（页面设置的分享数据，否则为当前页面）
 */
abstract class ShareMenuEntry extends ShareMenuItem {
    final ShareMenuProvider host;
    private final ShareMenu menu;
    private final String name;

    ShareMenuEntry(ShareMenuProvider host, ShareMenu menu, String name) {
        this.host = host;
        this.menu = menu;
        this.name = name;
    }

    @Override
    public String getKey() {
        return menu.getKey();
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    @Override
    protected int order() {
        // Order follows the enum's declaration order, so reordering the ShareMenu constants
        // reorders the panel.
        return menu.ordinal();
    }

    ShareData shareData() {
        ShareData data = host.getShareData();
        // Data set by the page is used only when it carries a link; otherwise a fresh object built
        // from the current address and title replaces it, and any description is dropped.
        if (data == null || TextUtils.isEmpty(data.link)) {
            data = new ShareData();
            data.link = host.getCurrentUrl();
            data.title = host.getTitleText();
        }
        return data;
    }

    /**
     * 交给系统分享，packageName 为 null 时由用户选择应用
     */
    void share(ZWShareDialog<?> dialog, String packageName) {
        ShareData data = shareData();
        // The text is the description plus a newline, followed by the link, or the link alone when
        // the description is empty; e.g. desc "Hi" and link "u" give "Hi\nu". A null package
        // leaves the intent open to any app.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
                .putExtra(Intent.EXTRA_SUBJECT, data.title)
                .putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(data.desc) ? "" : data.desc + "\n") + data.link);
        host.getHostContext().startActivity(packageName == null ? Intent.createChooser(intent, data.title) : intent);
        dialog.dismiss();
    }
}

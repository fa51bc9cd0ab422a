/*
 * Binds share menu items to a single item layout, showing each item's name and an icon. The icon
 * comes from a drawable resource or, when no resource is set, from a URL through the supplied
 * ShareIconLoader.
 */
package com.caltavan.components.share.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltavan.component.share.ui.R;

import share.ShareIconLoader;
import share.ShareMenuItem;

public class ZWShareMenuAdapter<T extends ShareMenuItem> extends BaseQuickAdapter<T, BaseViewHolder> {

    public final ShareIconLoader iconLoader;

    public ZWShareMenuAdapter(@NonNull ShareIconLoader iconLoader) {
        super(R.layout.item_menu);
        this.iconLoader = iconLoader;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull T item) {
        helper.setText(R.id.menu_name, item.getName());
        // A positive resource id takes precedence; zero or a negative id means the icon is loaded
        // from iconUrl instead. If no loader was supplied, the icon view is left untouched.
        if (item.getIconRes() > 0) {
            helper.setImageDrawable(R.id.menu_icon, getContext().getDrawable(item.getIconRes()));
        } else {
            if (iconLoader != null) {
                iconLoader.loadIcon(
                        getContext(),
                        item.getIconUrl(),
                        helper.getView(R.id.menu_icon)
                );
            }
        }
    }
}

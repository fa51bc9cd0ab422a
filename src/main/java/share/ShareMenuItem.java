/*
 * Base for one entry in the share panel: subclasses supply a key, a name, a click action and an
 * order number, and the natural ordering sorts entries by that number in ascending order, with a
 * drawable icon or an icon address as optional extras.
 */
package share;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.caltavan.components.share.ui.ZWShareDialog;

/**
 * 分享面板的一项；按 order 排序
 */
public abstract class ShareMenuItem implements Comparable<ShareMenuItem> {

    public abstract String getKey();

    public abstract CharSequence getName();

    /**
     * @return 0 时使用 getIconUrl
     */
    @DrawableRes
    public int getIconRes() {
        return 0;
    }

    public String getIconUrl() {
        return "";
    }

    protected abstract int order();

    public abstract void onClick(ZWShareDialog<?> dialog);

    @Override
    public int compareTo(@NonNull ShareMenuItem other) {
        return Integer.compare(order(), other.order());
    }
}

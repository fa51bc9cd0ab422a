/*
 * Loads a share item's icon from its address into an ImageView by handing the context, address and
 * target to ImageRequestManager.
 */
package share;

import android.content.Context;
import android.widget.ImageView;

import image.ImageRequestManager;

/**
 * 按地址加载分享项图标
 */
public class ShareIconLoader {

    public void loadIcon(Context context, String iconUrl, ImageView target) {
        ImageRequestManager.with(context).load(iconUrl).into(target);
    }
}

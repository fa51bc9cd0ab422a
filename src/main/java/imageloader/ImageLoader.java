/*
 * Declares the callback that image loads report to when they finish.
 */
package imageloader;

import android.graphics.Bitmap;

public class ImageLoader {

    /**
     * 下载图片的回调
     */
    public interface Callback {
        void onFail();

        void onSuccess(Bitmap bitmap);
    }
}

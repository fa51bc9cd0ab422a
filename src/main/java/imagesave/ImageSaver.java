/*
 * Saves a downloaded image to the device gallery on a new background thread. It fetches the bytes,
 * inserts a MediaStore entry and writes the bytes into it. It then shows a success or failure
 * toast on the main thread.
 */
package imagesave;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.baijia.waimaibiz.R;

import java.io.OutputStream;

import common.ToastUtil;

/**
 * 把网络图片保存到相册
 */
public class ImageSaver {

    public static void save(Context context, ImageFetcher fetcher, String imageUrl) {
        new Thread(() -> {
            boolean saved;
            try {
                byte[] image = fetcher.fetch(imageUrl);
                ContentValues values = new ContentValues();
                // The millisecond timestamp keeps file names distinct between saves.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "zw_" + System.currentTimeMillis() + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    out.write(image);
                }
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            // Copied into a final local so the main-thread lambda can read it.
            boolean result = saved;
            // Toasts are shown from the main thread, hence the post.
            new Handler(Looper.getMainLooper()).post(() ->
                    ToastUtil.show(result ? R.string.zw_b_string_option_success : R.string.zw_b_string_option_fail));
        }).start();
    }
}

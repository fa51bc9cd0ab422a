/*
 * Loads one image per request object. with creates a fresh builder, load, placeholder and resize
 * set its fields, and into starts the work. Decoding runs on a shared pool of two threads, and the
 * result is posted back to the main thread. There it either sets an ImageView or reports success
 * or failure to a callback. Sources may be http or https URLs or any URI the ContentResolver can
 * open.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import imageloader.ImageLoader;

/**
 * 图片加载：with(context).load(url).placeholder(res).resize(w, h).into(ImageView 或回调)
 */
public class ImageRequestManager {
    /**
     * Shared by all requests, so at most two images load at once and the rest queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private String url;
    private int placeholder;
    private int width;
    private int height;

    private ImageRequestManager(Context context) {
        // Keeps the application context so a pending load does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context);
    }

    public ImageRequestManager load(String url) {
        this.url = url;
        return this;
    }

    public ImageRequestManager placeholder(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequestManager resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(ImageView imageView) {
        // Zero means no placeholder. The placeholder stays when loading fails, because onFail
        // leaves the view untouched.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        into(new ImageLoader.Callback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    public void into(ImageLoader.Callback callback) {
        // A null or empty URL fails at once on the calling thread without using the pool.
        if (TextUtils.isEmpty(url)) {
            callback.onFail();
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = open(url)) {
                bitmap = BitmapFactory.decodeStream(in);
                // Scales only when both sizes are positive, so resize(200, 0) keeps the decoded
                // size. Scaling does not preserve the aspect ratio.
                if (bitmap != null && width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local so the main-thread lambda can read it.
            Bitmap result = bitmap;
            MAIN.post(() -> {
                if (result == null) {
                    callback.onFail();
                } else {
                    callback.onSuccess(result);
                }
            });
        });
    }

    private InputStream open(String source) throws Exception {
        Uri uri = Uri.parse(source);
        // Other schemes, such as content or file, go through the ContentResolver.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return new URL(source).openStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }
}

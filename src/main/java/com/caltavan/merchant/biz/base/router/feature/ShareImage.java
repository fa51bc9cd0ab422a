/*
 * Route /share/image loads the image named by the image parameter and writes it as a PNG into the
 * app's external shareData folder. It then turns the file into a Uri and starts a share with the
 * title, text and url parameters. getNewPhotoPath builds the file name with getDirPath,
 * saveImageToGallery writes the file, and shareBitmap picks a content or file Uri for it. The
 * share is refused when channel is "1", before any loading.
 */
package com.caltavan.merchant.biz.base.router.feature;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;
import com.caltavan.component.utils.utils.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import image.ImageRequestManager;

import imageloader.ImageLoader;

import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Result;

import share.ShareParams;

import sharetool.ShareLauncher;

import common.ToastUtil;

/**
 * 通用的分享图片路由，依赖share的工具组件
 * 传参一般可以使用builder构造，或者从web直接拼接参数控制
 */
@Router(path = "/share/image")
public class ShareImage implements IRouterHandler {

    /**
     * 获取共享目录
     */
    public static final String getDirPath() {
        // getExternalFilesDir returns a folder private to this app on external storage.
        File file = AppContextUtils.getContext().getExternalFilesDir("shareData");
        // Creates the folder and any missing parents on first use.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static Uri getFileProvider(Context context, File outputImage) {
        // The authority is the package name plus ".shareprovider"; it has to match a FileProvider
        // declared for this app whose paths cover this file, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".shareprovider", outputImage);
        // Grants read access to this content Uri to the package com.tencent.mm only.
        context.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return imageUri;
    }

    /**
     * 分享的图片需要得到uri之后，再启动分享
     */
    public static Uri shareBitmap(Context context, Bitmap bitmap) {
        Uri imageUri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String filePath = getNewPhotoPath();
                if (!saveImageToGallery(context, bitmap, filePath)) {
                    // Returns null when the PNG could not be written; the caller shows a failure
                    // toast.
                    return null;
                }
                imageUri = getFileProvider(context, new File(filePath));
            } else {
                String filePath = getNewPhotoPath();
                if (!saveImageToGallery(context, bitmap, filePath)) {
                    return null;
                }
                File f = new File(filePath);
                imageUri = Uri.fromFile(f);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(R.string.zw_b_string_option_fail);
        }
        return imageUri;
    }

    /**
     * 调用系统方法将图片保存到系统图库
     */
    public static boolean saveImageToGallery(Context context, Bitmap photo, String fileName) {
        File file = new File(fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored by compress.
            boolean isSuccess = photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the new file whether or not compress succeeded.
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // try-with-resources closes the stream after this return value is computed.
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, such as when the file cannot be created.
        return false;
    }

    /**
     * 获取最新照片的路径
     */
    public static final String getNewPhotoPath() {
        // Example: <dir>/shareData/12345.png. Two calls in the same millisecond get the same name,
        // so the second overwrites the first.
        return getDirPath() + "/" + System.currentTimeMillis() + ".png";
    }

    /**
     * Parameters missing from the URI come back as null and are passed to the builder as they are.
     */
    @Override
    public void handle(@NonNull com.didi.drouter.router.Request request, @NonNull Result callback) {


        // 分享参数
        String url = request.getUri().getQueryParameter("url");
        String title = request.getUri().getQueryParameter("title");
        String text = request.getUri().getQueryParameter("text");
        String channel = request.getUri().getQueryParameter("channel");
        String mode = request.getUri().getQueryParameter("mode");
        String imageStr = request.getUri().getQueryParameter("image");

        // channel为1时不支持
        if (TextUtils.equals(channel, "1")) {
            // Returns before any image is loaded, so no share starts.
            ToastUtil.show(R.string.zw_b_string_not_support);
            return;
        }

        // The builder is made before the asynchronous load and captured by the callback, which
        // adds the image Uri only once the bitmap arrives.
        ShareParams.Builder builder = new ShareParams.Builder()
                .setTitle(title)
                .setText(text)
                .setUrl(url)
                .setType("image");
        ImageRequestManager.with(request.getContext())
                .load(imageStr)
                .into(new ImageLoader.Callback() {
                    @Override
                    public void onFail() {
                        ToastUtil.show(R.string.zw_b_string_option_fail);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Writes the file and builds its Uri; null means the write failed or
                        // threw.
                        Uri uri = shareBitmap(request.getContext(), bitmap);
                        if (uri == null) {
                            ToastUtil.show(R.string.zw_b_string_option_fail);
                        } else {
                            builder.setImageUri(uri);
                            // Builds the final parameters only now, after the image Uri has been
                            // set.
                            ShareLauncher.share(request.getContext(), builder.build());
                        }
                    }
                });
    }
}

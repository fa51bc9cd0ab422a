/*
 * Receives the result of the load started by SaveImage. A failure shows a toast; a success asks
 * for storage permission through SaveImagePermissionCallback, which later reads request and
 * imageUrl from this object.
 */
package com.caltavan.merchant.biz.base.router.feature;

import android.graphics.Bitmap;

import com.baijia.waimaibiz.R;
import com.lxj.xpopup.util.XPermission;

import imageloader.ImageLoader;

import common.ToastUtil;

/**
 * 下载图片的回调
 */
public class SaveImageCallback implements ImageLoader.Callback {

    /**
     * The saved file is fetched again from this URL, so the loaded bitmap itself is not passed on.
     */
    public final String imageUrl;
    public final com.didi.drouter.router.Request request;

    public SaveImageCallback(SaveImage saveImage, com.didi.drouter.router.Request request, String imageUrl) {
        this.request = request;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onFail() {
        ToastUtil.show(R.string.zw_b_string_option_fail);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Asks for the storage permission group for the context of the original route request.
        XPermission.create(request.getContext(), "STORAGE")
                .callback(new SaveImagePermissionCallback(this))
                .request();
    }

}

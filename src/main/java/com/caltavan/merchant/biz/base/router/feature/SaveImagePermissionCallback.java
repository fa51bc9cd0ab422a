/*
 * Continues the save after the storage permission prompt. When granted, it saves the image at the
 * stored URL through ImageSaver with a new ImageFetcher, using the request's context; a denial
 * does nothing.
 */
package com.caltavan.merchant.biz.base.router.feature;

import com.lxj.xpopup.util.XPermission;

import imagesave.ImageFetcher;
import imagesave.ImageSaver;

/**
 * XPermission的回调
 */
public class SaveImagePermissionCallback implements XPermission.SimpleCallback {

    public final SaveImageCallback saveImageCallback;

    public SaveImagePermissionCallback(SaveImageCallback saveImageCallback) {
        this.saveImageCallback = saveImageCallback;
    }

    @Override
    public void onGranted() {
        ImageSaver.save(saveImageCallback.request.getContext(), new ImageFetcher(), saveImageCallback.imageUrl);
    }

    @Override
    public void onDenied() {

    }
}

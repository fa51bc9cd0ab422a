package com.caltavan.component.web.handler;

import java.util.List;

/**
 * 图片提供者
 */
public interface IImageProvider {

    /**
     * 选择图片
     * @param accept 图片格式
     * @param compress 是否压缩
     * @param maxNum 最大图片数
     * @param captureOnly 是否为 capture 为 "user" 的模式
     * @param listener 监听器
     */
    void pickImages(String accept,
                    boolean compress,
                    int maxNum,
                    boolean captureOnly,
                    OnPickImageListener listener);

    /**
     * 预览H5传过来的图片
     *
     * @param previewLocalIds 需要预览的图片Id集合
     * @param currentLocalIds 当前显示图片的位置
     */
    boolean showImagePreview(List<String> previewLocalIds, int currentLocalIds);


    /**
     * 选取图片后的回调
     */
    interface OnPickImageListener {
        /**
         * JsChooseImage treats a null or empty list as a cancel and replies with Cancel instead of
         * Success.
         */
        void onPickImages(List<String> localIdList);
    }

    /**
     * 将H5传过来的图片Id解析成图片base64编码
     * @param localId 图片Id
     * @return 图片Base64
     */
    String getImageBase64(String localId);

}

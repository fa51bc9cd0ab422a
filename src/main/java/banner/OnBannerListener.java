/*
 * Callback for a tap on a banner page, given that page's item and position.
 */
package banner;

/**
 * 轮播图的点击
 */
public interface OnBannerListener {
    void onBannerClick(Object data, int position);
}

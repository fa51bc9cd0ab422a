/*
 * Defines the preset state pages, each pairing a numeric id with an image, a message, a
 * button-text resource id and, for two entries, a background color resource;
 * ZwStatelayout.findPage looks these up by the id given in layout attributes.
 */
package com.caltavan.merchant.design.kit.statelayout;

import com.caltavan.merchant.design.kit.R;

public enum ZwStatePage {

    //一些默认配置
    Error(100, R.drawable.webp_state_default, R.string.zw_b_state_error, R.string.zw_b_state_pos_error),
    Common(0, R.drawable.webp_state_order, R.string.zw_b_state_common, R.string.zw_b_state_pos_common),

    //订单非空页和搜索页
    Order(1, R.drawable.webp_state_order, R.string.zw_b_state_order, 0),
    OrderSearch(2, R.drawable.webp_state_order, R.string.zw_b_state_order_search, 0),

    //待辨事项
    OrderReminder(3, R.drawable.webp_state_order, R.string.zw_b_state_order_reminder, 0, R.color.zw_b_color_content_bg_color),
    OrderReminderError(101, R.drawable.webp_state_default, R.string.zw_b_state_error, R.string.zw_b_state_pos_error, R.color.zw_b_color_content_bg_color);

    private int id;
    private int drawableResId;
    private int contentResId;
    private int posResId;
    private int bgColorId;

    /**
     * Leaves bgColorId at 0, so bindPageView keeps the layout's own background for these pages.
     */
    ZwStatePage(int id, int drawableResId, int contentResId, int posResId) {
        this.id = id;
        this.drawableResId = drawableResId;
        this.contentResId = contentResId;
        this.posResId = posResId;
    }

    ZwStatePage(int id, int drawableResId, int contentResId, int posResId, int bgColorId) {
        this.id = id;
        this.drawableResId = drawableResId;
        this.contentResId = contentResId;
        this.posResId = posResId;
        this.bgColorId = bgColorId;
    }

    public int getBgColorId() {
        return bgColorId;
    }

    public int getContentResId() {
        return contentResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getId() {
        return id;
    }

    public int getPosResId() {
        return posResId;
    }
}

/*
 * Holds the table of pages that the simple back screen can host. Each constant pairs an integer
 * value with a title string resource and the fragment class to create. SimpleBackActivity calls
 * getPageByValue on any constant to turn a value into the matching constant, then reads its title,
 * toolbar colour and view class. The constructor never sets the toolbar colour, so it stays 0
 * unless setToolbarColor is called. The setters change a shared enum constant for every later
 * lookup in the process.
 */
package com.caltavan.merchant.biz.simple;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.biz.main.CancelOrderFragment;
import com.caltavan.merchant.biz.setting.SettingFragment;
import com.caltavan.merchant.biz.setting.bluetooth.BillFragment;
import com.caltavan.merchant.biz.setting.bluetooth.ChooseBluetoothFragment;
import com.caltavan.merchant.biz.setting.language.LanguageFragment;
import com.caltavan.merchant.biz.setting.notice.ManageNoticeFragment;

import simpleback.ZwIBizSimpleBackPage;

public enum ZwMerchantSimpleFragmentStyle implements ZwIBizSimpleBackPage {
    SETTING(0, R.string.setting_string_title, SettingFragment.class),
    CHOOSE_BLUETOOTH(1, R.string.bluetooth_string_title, ChooseBluetoothFragment.class),
    BILL_SETTING(2, R.string.bill_string_title, BillFragment.class),
    CANCEL_ORDER(3, R.string.cancel_string_title, CancelOrderFragment.class),
    MANAGE_NOTICE(4, R.string.notice_string_title, ManageNoticeFragment.class),
    LANGUAGE(5, R.string.setting_string_language, LanguageFragment.class);

    private int title;

    private int toolbarColor;
    private int value;
    private Class<?> viewClass;

    /**
     * As declared, the values run from 0 to 5 without repeats, so each value matches at most one
     * constant.
     */
    ZwMerchantSimpleFragmentStyle(int value, int title, Class<?> viewClass) {
        this.value = value;
        this.title = title;
        this.viewClass = viewClass;
    }

    /**
     * Ignores the constant it is called on and scans all constants in declaration order. It
     * returns the first one whose current value equals the argument, or null when none does. For
     * example, 4 returns MANAGE_NOTICE and 9 returns null.
     */
    @Override
    public ZwIBizSimpleBackPage getPageByValue(int value) {
        ZwMerchantSimpleFragmentStyle styles = null;
        ZwMerchantSimpleFragmentStyle[] values = values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i < length) {
                ZwMerchantSimpleFragmentStyle fragmentStyle = values[i];
                if (fragmentStyle.getValue() == value) {
                    styles = fragmentStyle;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return styles;
    }

    @Override
    public int getTitle() {
        return this.title;
    }

    @Override
    public int getToolbarColor() {
        return this.toolbarColor;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    @Override
    public Class<?> getViewClass() {
        return this.viewClass;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    /**
     * Changing a value alters how getPageByValue resolves it from then on. If two constants end up
     * sharing a value, the earlier declared one wins.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public void setViewClass(Class<?> viewClass) {
        this.viewClass = viewClass;
    }
}

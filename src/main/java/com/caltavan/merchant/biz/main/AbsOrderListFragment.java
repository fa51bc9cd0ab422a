/*
 * Base for the order-list tabs. Subclasses supply a title, a first-page load and an auto-refresh.
 * initView wires the shared status view so that a retry calls autoRefresh, while a reload first
 * shows the loading state and then calls loadFirstPage.
 */
package com.caltavan.merchant.biz.main;

import androidx.viewbinding.ViewBinding;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.base.ZWMerchantBaseFragment;
import com.caltavan.merchant.design.kit.dialog.ZwBottomSheet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public abstract class AbsOrderListFragment<T extends ViewBinding> extends ZWMerchantBaseFragment<T> {

    /**
     * Source-only marker whose five constants number the list tabs. Subclasses return one of them
     * from getOrderType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface OrderListType {
        int ORDER_LIST_TYPE_NEW = 1;
        int ORDER_LIST_TYPE_PREPARE = 2;
        int ORDER_LIST_TYPE_DELIVERING = 3;
        int ORDER_LIST_TYPE_BOOKING = 4;
        int ORDER_LIST_TYPE_CANCEL = 5;
    }

    public abstract void autoRefresh();

    public abstract void loadFirstPage();

    public abstract String getTitle();

    /**
     * Builds a bottom sheet with a title, body text and a single confirm button that has no
     * callback.
     */
    public void showTipDialog(String title, String tip) {
        new ZwBottomSheet.Builder(getContext())
                .setTitle(title)
                .setContent(tip)
                .setConfirm(getString(R.string.zw_b_string_bt_got_it), null)
                .build()
                .show();
    }

    @Override
    public void initView() {
        getStatusView().setOnRetryListener(this::autoRefresh);

        getStatusView().setOnReloadListener(() -> {
            getStatusView().showLoading(null);
            loadFirstPage();
        });
    }
}

/*
 * Shows a bottom sheet for accepting a booking order, whose confirm button closes the sheet and
 * then runs a click listener supplied by the caller. A caller fills a Builder with a context and
 * may set confirmListener, then calls build and showPopup. The sheet inflates its layout and wires
 * the button in onCreate.
 */
package com.caltavan.merchant.biz.main.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.merchant.design.kit.widget.ZwButton;

import com.lxj.xpopup.XPopup;

public class BookingOrderAcceptDialog extends BottomPopupView {

    public BookingOrderAcceptDialog(@NonNull Builder builder) {
        super(Builder.getContext(builder));
        this.builder = builder;
    }

    public Builder builder;

    /**
     * Dismisses before calling the listener, so the listener runs while the sheet is already
     * closing. With a null listener the button only closes the sheet.
     */
    private void onConfirmClicked(View view) {
        dismiss();
        if (Builder.getConfirmListener(builder) != null) {
            Builder.getConfirmListener(builder).onClick(view);
        }
    }


    public void showPopup() {
        // The sheet is destroyed on dismiss, so each instance is meant for one showing. Dragging
        // is disabled, so the sheet cannot be swiped away.
        new XPopup.Builder(Builder.getContext(builder))
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(this)
                .show();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ZwButton button = findViewById(R.id.zw_accept_confirm);
        button.setOnClickListener(view -> onConfirmClicked(view));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.zw_bottom_accpet_booking_order_layout;
    }

    public static class Builder {
        public Context context;

        public View.OnClickListener confirmListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static View.OnClickListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        public BookingOrderAcceptDialog build() {
            return new BookingOrderAcceptDialog(this);
        }

    }
}

/*
 * Bottom sheet that lets the user pick a delay of 5, 10 or 15 minutes and hands it to a listener.
 * DelayDialogBuilder holds the context and an optional listener, and build creates the dialog.
 * show sets it up through XPopup when it is not yet configured. onCreate ties the radio group to
 * selectedDelay and the confirm button to onConfirmClick, which dismisses the sheet and reports
 * the choice.
 */
package com.caltavan.merchant.biz.order.widget;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.merchant.design.kit.widget.ZwButton;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class OrderDelayDialog extends BottomPopupView {

  public DelayDialogBuilder builder;
  /**
   * Zero means no option has been checked; otherwise it holds 5, 10 or 15, matching the checked
   * radio.
   */
  public int selectedDelay = 0; //分钟

  public OrderDelayDialog(@NonNull DelayDialogBuilder builder) {
    super(builder.context);
    this.builder = builder;
  }

  private void onConfirmClick(View view) {
    dismiss();
    // The sheet closes either way, but the listener is called only after a choice, so confirming
    // with nothing checked reports nothing.
    if (selectedDelay != 0 && builder.listener != null) {
      builder.listener.onDelaySelected(selectedDelay);
    }
  }

  public BasePopupView show() {
    // When popupInfo is already set, the popup is shown directly. Otherwise it is configured with
    // outside-touch and back-key dismissal and destroyed on dismiss.
    if (popupInfo != null) {
      return super.show();
    }
    return new XPopup.Builder(builder.context)
        .hasStatusBar(true)
        .dismissOnTouchOutside(true)
        .dismissOnBackPressed(true)
        .isDestroyOnDismiss(true)
        .asCustom(this)
        .show();
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.zw_bottom_order_delay_layout;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ZwButton confirmButton = findViewById(R.id.zw_delay_confirm);
    RadioGroup delayGroup = findViewById(R.id.zw_delay_group);
    delayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
        // Any other checked id leaves selectedDelay unchanged.
        if (viewId == R.id.zw_delay_5min) {
          selectedDelay = 5;
        } else if (viewId == R.id.zw_delay_10min) {
          selectedDelay = 10;
        } else if (viewId == R.id.zw_delay_15min) {
          selectedDelay = 15;
        }
      }
    });
    confirmButton.setOnClickListener(this::onConfirmClick);
  }



  public interface DelaySelectListener {
    void onDelaySelected(int delay);
  }

  public static class DelayDialogBuilder {

    public Context context;
    public DelaySelectListener listener;

    public DelayDialogBuilder(@NonNull Context context) {
      this.context = context;
    }

    public OrderDelayDialog build() {
      return new OrderDelayDialog(this);
    }

    public DelayDialogBuilder setListener(
        DelaySelectListener listener) {
      this.listener = listener;
      return this;
    }
  }
}

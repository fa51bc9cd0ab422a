/*
 * Bottom sheet explaining one order fee: it shows the fee option's name, tips and list of
 * sub-items. FeeDialogBuilder carries the context, the OrderOptionFee and an optional click
 * listener. setFeeOption must be called before the dialog is created, because onCreate reads
 * feeOption's fields. Pressing the got-it button dismisses the sheet and then forwards the click.
 */
package com.caltavan.merchant.biz.order.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.merchant.biz.order.adapter.OderOptionFeeSubAdapter;
import com.caltavan.merchant.design.kit.widget.ZwButton;
import com.caltavan.merchant.model.response.order.OrderOptionFee;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class OrderFeeDialog extends BottomPopupView {

  public FeeDialogBuilder builder;

  public OrderFeeDialog(@NonNull FeeDialogBuilder builder) {
    super(builder.context);
    this.builder = builder;
  }

  /**
   * Dismisses first, then passes the button view to clickListener when one has been assigned.
   */
  private void onGotItClick(View view) {
    dismiss();
    if (builder.clickListener != null) {
      builder.clickListener.onClick(view);
    }
  }

  public BasePopupView show() {
    if (popupInfo != null) {
      return super.show();
    }
    // Built here only while popupInfo is still null. dismissOnBackPressed(false) keeps the back
    // key from closing it, so the got-it button is the exit provided.
    return new XPopup.Builder(builder.context)
        .hasStatusBar(true)
        .dismissOnBackPressed(false)
        .isDestroyOnDismiss(true)
        .asCustom(this)
        .show();
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.zw_bottom_order_fee_layout;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ZwButton gotItButton = findViewById(R.id.zw_order_fee_got_it);
    TextView title = findViewById(R.id.zw_order_fee_title);
    TextView content = findViewById(R.id.zw_order_fee_content);
    title.setText(builder.feeOption.name);
    content.setText(builder.feeOption.tips);
    RecyclerView feeList = findViewById(R.id.zw_order_fee_list);
    // The sub list from feeOption goes straight to the adapter, one row per entry, using the
    // sub-item layout.
    OderOptionFeeSubAdapter adapter = new OderOptionFeeSubAdapter(R.layout.zw_item_order_fee_sub_layout, builder.feeOption.sub);
    feeList.setLayoutManager(new LinearLayoutManager(builder.context));
    feeList.setAdapter(adapter);
    gotItButton.setOnClickListener(this::onGotItClick);
  }

  public static class FeeDialogBuilder {

    public Context context;
    public OrderOptionFee feeOption;
    /**
     * The builder has no setter for this field, so it is assigned directly; left null, the button
     * only dismisses.
     */
    public View.OnClickListener clickListener;

    public FeeDialogBuilder(@NonNull Context context) {
      this.context = context;
    }

    public OrderFeeDialog build() {
      return new OrderFeeDialog(this);
    }

    public FeeDialogBuilder setFeeOption(
        OrderOptionFee feeOption) {
      this.feeOption = feeOption;
      return this;
    }
  }
}

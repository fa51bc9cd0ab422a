/*
 * Centered popup listing refund options; tapping one opens its route, if it has one, and closes
 * the popup. RefundDialogBuilder takes the context and the option list together, and build passes
 * itself to the dialog. onCreate binds the list to a RefundOrderOptionAdapter in a vertical
 * RecyclerView with dividers. show configures the popup through XPopup on first use, without a
 * status bar and with outside-touch and back-key dismissal.
 */
package com.caltavan.merchant.biz.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.CenterPopupView;
import com.caltavan.merchant.biz.order.adapter.RefundOrderOptionAdapter;
import com.caltavan.merchant.design.kit.adapter.ZwDividerItemDecoration;
import com.caltavan.merchant.model.response.order.RefundOrderItem;

import java.util.List;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.didi.drouter.api.DRouter;

public class RefundOrderDialog extends CenterPopupView {

  public RefundDialogBuilder builder;
  /**
   * Created in onCreate, and onOptionClick reads items from it, so clicks depend on onCreate
   * having run.
   */
  public RefundOrderOptionAdapter optionAdapter;

  public RefundOrderDialog(@NonNull RefundDialogBuilder builder) {
    super(builder.context);
    this.builder = builder;
  }

  private void onOptionClick(BaseQuickAdapter adapter, View v, int position) {
    // The position indexes the adapter's current data, so the item is whatever is bound at that
    // row.
    RefundOrderItem item = optionAdapter.getData().get(position);
    String url = item.url;
    // A null or empty url skips navigation, but the popup is still dismissed afterwards.
    if (!TextUtils.isEmpty(url)) {
      DRouter.build(url).start(builder.context);
    }
    dismiss();
  }

  public BasePopupView show() {
    // A non-null popupInfo means the popup is already configured, so super.show is used; otherwise
    // XPopup builds and shows it.
    if (popupInfo != null) {
      return super.show();
    }
    return new XPopup.Builder(builder.context)
        .hasStatusBar(false)
        .dismissOnTouchOutside(true)
        .dismissOnBackPressed(true)
        .isDestroyOnDismiss(true)
        .asCustom(this)
        .show();
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.zw_dialog_refund_option_layout;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    RecyclerView refundOptionList = findViewById(R.id.zw_refund_option_list);
    refundOptionList.setLayoutManager(new LinearLayoutManager(builder.context));
    refundOptionList.addItemDecoration(new ZwDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    // builder.options is handed to the adapter as given, one row per RefundOrderItem.
    optionAdapter = new RefundOrderOptionAdapter(R.layout.zw_item_order_refund_option_layout, builder.options);
    optionAdapter.setOnItemClickListener(this::onOptionClick);
    refundOptionList.setAdapter(optionAdapter);

  }

  public static class RefundDialogBuilder {

    public Context context;
    /**
     * Supplied with the context in the constructor; there is no setter.
     */
    public List<RefundOrderItem> options;

    public RefundDialogBuilder(@NonNull Context context, List<RefundOrderItem> options) {
      this.context = context;
      this.options = options;
    }

    public RefundOrderDialog build() {
      return new RefundOrderDialog(this);
    }
  }
}

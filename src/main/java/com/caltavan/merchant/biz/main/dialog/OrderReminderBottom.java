/*
 * Bottom sheet that lists orders needing attention, switching between the preparing list and the
 * timeout list held by OrderReminderManager. onCreate binds the views, the radio group and the
 * list adapter. The radio group and refresh both lead to showPreparing or showTimeout, which read
 * the count and the list from the manager and fill the header and the adapter. timeoutMode
 * remembers the last chosen tab, so refresh redraws that same tab. Tapping a row opens that
 * order's detail page and closes the sheet.
 */
package com.caltavan.merchant.biz.main.dialog;

import manager.OrderReminderManager;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.merchant.biz.main.adapter.OrderReminderAdapter;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.model.bean.OrderReminder;

import java.util.List;

import com.lxj.xpopup.XPopup;
import com.didi.drouter.api.DRouter;

public class OrderReminderBottom extends BottomPopupView {
    public RecyclerView recyclerView;
    public ZwStatelayout stateLayout;
    public TextView orderNumText;
    public RadioGroup typeGroup;

    public OrderReminderAdapter reminderAdapter;
    /**
     * False means the preparing tab. Only the radio listener changes it, so refresh shows
     * preparing until the timeout tab is picked.
     */
    public boolean timeoutMode = false;

    public OrderReminderBottom(@NonNull Context context) {
        super(context);
    }


    /**
     * An exception while reading the row or routing is printed and the sheet stays open, because
     * dismiss runs only after the route call.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            OrderReminder orderReminder = reminderAdapter.getItem(position);
            DRouter.build("/order/detail").putExtra("orderId", orderReminder.orderId).start();
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateDisplay() {
        // The sheet is destroyed on dismiss, so a new instance is needed after it closes. Tapping
        // outside closes it, but dragging does not.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(Boolean.TRUE)
                .enableDrag(false)
                .asCustom(this).show();
    }

    public void refresh() {
        if (timeoutMode) {
            showTimeout();
        } else {
            showPreparing();
        }
    }

    /**
     * Needs onCreate to have run, because the views and the adapter are assigned there. With a
     * count of zero it shows the empty state and returns before touching the header or the
     * adapter, so the previous rows remain in the adapter behind the empty view.
     */
    public final void showPreparing() {
        int count = OrderReminderManager.getInstance().getPreparingCount();
        if (count == 0) {
            stateLayout.showEmpty("");
            return;
        }

        // Uses non-urgent row styling for this tab; showTimeout passes true instead.
        reminderAdapter.setUrgent(false);

        // For a count of 3, the format resource receives the string "3".
        orderNumText.setText(String.format(getContext().getString(R.string.main_string_reminder_preparing_num), String.valueOf(count)));
        List<OrderReminder> orders = OrderReminderManager.getInstance().getPreparingList();
        reminderAdapter.setNewInstance(orders);
        stateLayout.showContent();
    }


    public final void showTimeout() {
        int count = OrderReminderManager.getInstance().getTimeoutCount();
        if (count == 0) {
            stateLayout.showEmpty("");
            return;
        }

        reminderAdapter.setUrgent(true);

        orderNumText.setText(String.format(getContext().getString(R.string.main_string_reminder_timeout_num), String.valueOf(count)));
        List<OrderReminder> orders = OrderReminderManager.getInstance().getTimeoutList();
        reminderAdapter.setNewInstance(orders);
        stateLayout.showContent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.zw_reminder_list);
        stateLayout = findViewById(R.id.zw_state_layout);
        orderNumText = findViewById(R.id.zw_reminder_order_num);
        typeGroup = findViewById(R.id.zw_reminder_order_type);
        // Checked ids other than the two tabs are ignored and leave timeoutMode unchanged.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.zw_reminder_order_preparing) {
                    timeoutMode = false;
                    showPreparing();
                } else if (i == R.id.zw_reminder_order_timeout) {
                    timeoutMode = true;
                    showTimeout();
                }
            }
        });
        reminderAdapter = new OrderReminderAdapter(R.layout.zw_item_reminder_order_layout);
        reminderAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(reminderAdapter);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.zw_bottom_order_reminder_layout;
    }
}

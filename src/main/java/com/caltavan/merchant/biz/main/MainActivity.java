/*
 * Main merchant screen that keeps a background timer service running and shows five order lists in
 * a ViewPager2 linked to a TabLayout. It also shows the business-status badge, a reminder tip bar,
 * and exit and Bluetooth prompts. initView creates MainVM, subscribes to its LiveData and builds
 * the tabs. initData then dereferences that ViewModel, so it needs initView to have run first.
 * ViewModel emissions drive the UI updates: status text and colors, per-fragment order counts, tab
 * titles and the reminder text. Clicks on the header views go through onClick. onDestroy
 * unregisters the broadcast receiver and disposes the ViewModel subscriptions.
 */
package com.caltavan.merchant.biz.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.baijia.waimaibiz.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.tabs.TabLayoutMediatorHelper;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.biz.main.adapter.OrderListFragmentAdapter;
import com.caltavan.merchant.biz.main.dialog.OrderReminderBottom;
import com.caltavan.merchant.biz.center.vm.MerchantCenterVM;
import com.caltavan.merchant.biz.main.vm.MainVM;
import com.caltavan.merchant.databinding.ZwActivityMainLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwBottomSelect;
import com.caltavan.merchant.design.kit.dialog.ZwConfirm;
import com.caltavan.merchant.model.response.order.OrderCount;
import com.caltavan.merchant.receiver.MerchantReceiver;
import com.caltavan.merchant.service.MerchantTimerService;

import java.util.ArrayList;
import java.util.List;

import appstack.AppStackManager;

import callback.OrderListCallback;

import manager.OrderReminderManager;

import push.PushNotifier;

import reminder.ReminderManager;

import com.didi.drouter.api.DRouter;

import state.LoadingStateView;

import common.ToastUtil;

/**
 * 商家版主页面
 * 主要功能：
 * 1. 新订单、备餐、配送中、预订、取消订单列表显示
 * 2. 订单列表切换
 * 3. 营业状态的变更：营业、打烊
 */
public class MainActivity extends ZWMerchantBaseActivity<ZwActivityMainLayoutBinding> {

    /**
     * Assigned in initView; initData, the click handlers, the status menu and onDestroy all
     * dereference it without a null check.
     */
    public MainVM mainVM;

    @Override
    public LoadingStateView getStateLayout() {
        // initData shows the loading state on this view before it requests the merchant status.
        return mViewBinding.stateLayout;
    }

    @NonNull
    @Override
    public ZwActivityMainLayoutBinding initBinding() {
        return ZwActivityMainLayoutBinding.inflate(getLayoutInflater());
    }

    /* ============================
     * 接收器
     * ============================ */
    public MerchantReceiver receiver;

    /* ============================
     * 订单列表
     * ============================ */
    public List<AbsOrderListFragment> orderFragments; //订单页面列表，订单切换使用
    public OrderListFragmentAdapter orderAdapter;     //订单列表适配器，订单切换使用
    /**
     * Created on the first tap on the tip bar and reused by later taps.
     */
    public OrderReminderBottom orderReminderDialog;   //订单提醒对话框

    /**
     * Built in setupTabs together with orderFragments; updateOrderCounts calls it whenever
     * orderFragments is non-null.
     */
    public TabLayoutMediatorHelper tabLayoutMediatorHelper;

    /**
     * Depends on mainVM, which initView assigns.
     */
    @Override
    public void initData() {
        //启动后台服务
        Intent intent = new Intent(this, MerchantTimerService.class);
        // From Android 8.0 on, an app must use startForegroundService for a service it starts this
        // way, and the service must then promote itself to the foreground; older versions use the
        // plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        //注册广播接收器，监听电量低、屏幕锁屏和蓝牙状态事件
        registerStateReceiver();

        //拉取订单条数
        mainVM.loadOrderCount();

        //上报设备推送 token 并拉取商家信息、商家配置
        mainVM.refreshUserDevice();
        new ViewModelProvider(this).get(MerchantCenterVM.class).loadConfig();

        // Opens on the first tab, which holds the new-order list.
        mViewBinding.orderViewPager.setCurrentItem(0);

        // The false argument differs from the status menu's refresh item, which passes true.
        getStateLayout().showLoading();
        mainVM.refreshStatus(false);

        //5秒后刷新顶部条显示
        mViewBinding.orderTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passing true lets the tip bar also pop up a reminder if any preparing or
                // timed-out orders exist after five seconds.
                refreshOrderTip(true);
            }
        }, 5 * 1000);

        //处理APP启动跟跳转相关的逻辑
        mViewBinding.orderTip.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the message queue so the routing runs after the current initialization
                // on the main thread has finished.
                handleIntent(getIntent());
            }
        });

        mainVM.checkOrderReminder();
    }

    /**
     * 处理APP启动跟跳转的逻辑
     *
     * @param intent
     */
    public final void handleIntent(Intent intent) {
        // Only a push action or the splash action is routed; any other intent is left unchanged.
        // The action is cleared even when the data string is empty. onNewIntent calls setIntent
        // first, so getIntent() here is the same intent being handled.
        if (PushNotifier.ACTION_PUSH.equals(intent.getAction()) || "com.baijia.waimaibiz.action.Splash".equals(intent.getAction())) {
            if (!TextUtils.isEmpty(intent.getDataString())) {
                DRouter.build(intent.getDataString()).start(this);
            }
            //清空Action，防止重复处理
            getIntent().setAction("");
        }
    }

    /**
     * 注册广播接收器
     */
    public final void registerStateReceiver() {
        // Kept in a field so onDestroy can unregister the same instance.
        receiver = new MerchantReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void initView() {
        // Scoped to this activity, so the same MainVM is returned on later lookups within this
        // activity's ViewModel store.
        mainVM = new ViewModelProvider(this).get(MainVM.class);
        mainVM.registerEvents();
        mainVM.getTitle().observe(this, this::showAlert);
        mainVM.getMessage().observe(this, ToastUtil::show);
        mainVM.getState().observe(this, this::setHttpRequestState);
        mainVM.getMerchantState().observe(this, this::updateBusinessStatusView);
        mainVM.getOrderCountData().observe(this, this::updateOrderCounts);
        // These five observers send their value to updateTabTitle, which reads it as a 1-based tab
        // position, not as a count.
        mainVM.getPendingCount().observe(this, this::updateTabTitle);
        mainVM.getPreparingCount().observe(this, this::updateTabTitle);
        mainVM.getDeliveringCount().observe(this, this::updateTabTitle);
        mainVM.getCompletedCount().observe(this, this::updateTabTitle);
        mainVM.getCancelledCount().observe(this, this::updateTabTitle);
        // Each emission builds and shows a new dialog, whatever the boolean value.
        mainVM.getNeedRefresh().observe(this, this::showBluetoothCheckDialog);
        // The emitted boolean becomes showAlert, so true can also pop up the reminder.
        mainVM.getRefreshing().observe(this, this::refreshOrderTip);

        // Taps on these views are dispatched to onClick, which matches them by identity.
        addClickViews(
                mViewBinding.merchantBusiness,
                mViewBinding.searchOrder,
                mViewBinding.merchantNotice,
                mViewBinding.merchantCenter,
                mViewBinding.orderTip
        );

        //设置Tab
        setupTabs();
    }

    public final void setupTabs() {
        // The list order below fixes tab positions 0 to 4. The mediator's title lookup,
        // updateTabTitle and getTabTitle all index into it.
        orderAdapter = new OrderListFragmentAdapter<>(this);
        mViewBinding.orderViewPager.setAdapter(orderAdapter);
        // A limit of 5 keeps every order page alive, so switching tabs does not recreate a list.
        mViewBinding.orderViewPager.setOffscreenPageLimit(5);
        // Swiping is turned off, so pages change only through the tabs.
        mViewBinding.orderViewPager.setUserInputEnabled(false);
        // Reuses an existing list if one was already built, instead of adding five more fragments.
        if (orderFragments == null) {
            orderFragments = new ArrayList<>();
            orderFragments.add(NewOrderListFragment.newInstance());
            orderFragments.add(PrepareOrderListFragment.newInstance());
            orderFragments.add(DeliveringOrderListFragment.newInstance());
            orderFragments.add(BookingOrderListFragment.newInstance());
            orderFragments.add(CancelOrderListFragment.newInstance());
        }
        orderAdapter.setNewData(orderFragments);

        tabLayoutMediatorHelper = new TabLayoutMediatorHelper(mViewBinding.orderTabLayout, mViewBinding.orderViewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab label comes from the fragment's getTitle, so updating the counts must
                // refresh titles through the fragments.
                tab.setText(orderFragments.get(position).getTitle());
            }
        });

        // 添加监听器，动态设置标题加粗状态
        mViewBinding.orderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The label is rebuilt as a SpannableString with a bold span over its full length.
                // Unselect does the same with a normal span.
                if (tab != null && tab.getText() != null) {
                    String title = tab.getText().toString();
                    Spannable s = new SpannableString(title);
                    s.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(s);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String title = tab.getText().toString();
                    Spannable s = new SpannableString(title);
                    s.setSpan(new StyleSpan(Typeface.NORMAL), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(s);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly; it only opens the exit
        // confirmation.
        confirmExit();
    }

    public final void confirmExit() {
        // Avoids opening a dialog on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }

        // Not cancelable, so the user must choose a button. Cancel does nothing, and confirm stops
        // the service and finishes all activities.
        new ZwConfirm.Builder(this)
                .setCancelable(false)
                .setTitle(getString(R.string.dialog_exit_title))
                .setContent(getString(R.string.dialog_exit_msg))
                .setCancel(getString(R.string.dialog_exit_cancel), (btn) -> {
                    //取消退出
                })
                .setConfirm(getString(R.string.dialog_exit_ok), (btn) -> {
                    exitApp(btn);
                })
                .build()
                .show();
    }

    private void exitApp(View v) {
        // The timer service is stopped only if it is running, before every tracked activity is
        // finished.
        if (AppStackManager.isServiceRunning(this)) {
            Intent intent = new Intent(this, MerchantTimerService.class);
            stopService(intent);
        }
        //结束应用
        AppStackManager.getInstance().finishAll();
    }

    @Override
    public void onClick(View v) {
        if (v == mViewBinding.merchantBusiness) {
            showBusinessStatusMenu();
        } else if (v == mViewBinding.searchOrder) {
            // Opens the search screen through a DRouter route string; no context is passed here,
            // unlike handleIntent.
            DRouter.build("/order/search").start();
        } else if (v == mViewBinding.merchantNotice) {
            //通知，暂无操作
        } else if (v == mViewBinding.merchantCenter) {
            //商家中心
            DRouter.build("/merchant/center").start();
        } else if (v == mViewBinding.orderTip) {
            //提醒，点击后清除提醒
            refreshOrderTip(false);
            // The tip text is refreshed first with no popup, then the reminder bottom sheet is
            // shown.
            showOrderReminder();
        }
    }

    @Override
    public void onDestroy() {
        // receiver is null if registerStateReceiver never ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        mainVM.disposeSubscriptions();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent() and the action clearing in handleIntent act on
        // it, not on the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 显示营业状态菜单
     */
    public final void showBusinessStatusMenu() {
        // The list index maps to the listener's positions: 0 opens, 1 closes, 2 refreshes. Reorder
        // the items and the branches together.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.main_string_change_business_on));
        items.add(getString(R.string.main_string_change_business_off));
        items.add(getString(R.string.main_string_change_business_refresh));

        new ZwBottomSelect.Builder(this)
                .setItems(items)
                .setListener(new ZwBottomSelect.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String item) {
                        // The menu offers only "Business" and "Closed". "Busy" is handled by the
                        // confirmation and display methods but is never chosen here.
                        if (position == 0) {
                            //营业
                            confirmBusinessStatusChange("Business");
                        } else if (position == 1) {
                            //打烊
                            confirmBusinessStatusChange("Closed");
                        } else {
                            //刷新
                            mainVM.refreshStatus(true);
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * 营业状态更改显示
     *
     * @param status
     */
    public final void updateBusinessStatusView(String status) {
        // A null status throws from the String switch. An unrecognised value leaves the badge
        // unchanged.
        switch (status) {
            case "Business":
                //营业
                mViewBinding.merchantBusiness.setText(R.string.main_string_business_on);
                mViewBinding.merchantBusiness.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_color_business_on_bg)));
                mViewBinding.merchantBusinessPoint.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.zw_b_color_green2)));
                break;
            case "Closed":
                //关店
                mViewBinding.merchantBusiness.setText(R.string.main_string_business_off);
                mViewBinding.merchantBusiness.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_color_business_off_bg)));
                mViewBinding.merchantBusinessPoint.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.zw_b_color_orange2)));
                break;
            case "Busy":
                //休息
                mViewBinding.merchantBusiness.setText(R.string.main_string_business_busy);
                mViewBinding.merchantBusiness.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_color_business_busy_bg)));
                mViewBinding.merchantBusinessPoint.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.zw_b_color_red1)));
                break;
        }
    }

    /**
     * 更改营业状态
     *
     * @param status
     */
    public final void confirmBusinessStatusChange(String status) {
        // An unknown status leaves the message empty, so the method returns without a dialog or a
        // request.
        String change_msg = "";
        switch (status) {
            case "Business":
                change_msg = getString(R.string.main_string_change_business_on_tip);
                break;
            case "Closed":
                change_msg = getString(R.string.main_string_change_business_off_tip);
                break;
            case "Busy":
                change_msg = getString(R.string.main_string_change_business_busy_tip);
                break;
        }
        if (TextUtils.isEmpty(change_msg)) {
            return;
        }

        new ZwConfirm.Builder(this)
                .setContent(change_msg)
                .setConfirm(null, (btn) -> {
                    // The status change is sent only after the user confirms.
                    mainVM.changeMerchantState(status);
                })
                .build()
                .show();
    }

    /**
     * 更新Tab上的订单数量
     *
     * @param orderCount
     */
    public final void updateOrderCounts(OrderCount orderCount) {
        // Only fragments that implement OrderListCallback receive the counts. updateTabItem then
        // refreshes the tab texts.
        if (orderFragments != null) {
            for (AbsOrderListFragment fragment : orderFragments) {
                if (fragment instanceof OrderListCallback) {
                    ((OrderListCallback) fragment).updateOrderCount(orderCount);
                }
            }

            tabLayoutMediatorHelper.updateTabItem();
        }
    }

    /**
     * 显示订单提醒
     */
    public final void showOrderReminder() {
        if (orderReminderDialog == null) {
            orderReminderDialog = new OrderReminderBottom(this);
        }
        // Both calls run on every tap, including the first one after creation.
        orderReminderDialog.updateDisplay();   //更新弹窗数据
        orderReminderDialog.refresh();         //刷新更新订单提醒
    }

    public final void refreshOrderTip(boolean showAlert) {
        // Guards the delayed five-second call in case the binding is gone by then.
        if (mViewBinding == null) {
            return;
        }
        int preorderCount = OrderReminderManager.getInstance().getPreparingCount();
        int reminderCount = OrderReminderManager.getInstance().getTimeoutCount();
        // With 2 preparing and 3 timed-out orders, the combined template gets "2" and "3". With 2
        // and 0, only the preorder template is used. With 0 and 0, the empty text is shown and no
        // popup follows.
        if (preorderCount > 0 && reminderCount > 0) {
            mViewBinding.orderTip.setText(
                    String.format(
                            getString(R.string.main_string_order_tip_all),
                            preorderCount + "",
                            reminderCount + ""
                    )
            );
        } else if (preorderCount > 0) {
            mViewBinding.orderTip.setText(
                    String.format(
                            getString(R.string.main_string_order_tip_only_preorder),
                            preorderCount + ""
                    )
            );
        } else if (reminderCount > 0) {
            mViewBinding.orderTip.setText(
                    String.format(
                            getString(R.string.main_string_order_tip_only_reminder_order),
                            reminderCount + ""
                    )
            );
        } else {
            mViewBinding.orderTip.setText(R.string.main_string_order_tip_empty);
        }
        // 需要时且有订单时弹出提醒
        if (showAlert) {
            // A popup is shown only when showAlert is true and at least one count is positive.
            if (preorderCount > 0 || reminderCount > 0) {
                ReminderManager.getInstance().show();
            }
        }
    }

    /**
     * 显示检查蓝牙的提示框
     *
     * @param openType
     */
    public final void showBluetoothCheckDialog(boolean openType) {
        // No existing dialog is reused, so repeated calls stack dialogs.
        new ZwConfirm.Builder(this)
                .setContent(getString(R.string.main_string_bill_pls_check_bluetooth))
                .setConfirm(getString(R.string.main_string_setting_check_bluetooth), (v) -> {
                    DRouter.build("/settings/bluetooth/bill").start();
                })
                .build()
                .show();
    }

    /**
     * 获取Tab标题，位置从1开始
     *
     * @param position
     */
    public String getTabTitle(int position) {
        // For a 1-based position, 1 reads tab index 0, and 0 or below returns "". An index past
        // the last tab makes getTabAt return null. The resulting exception is caught and logged,
        // and "" is returned.
        try {
            position--;
            if (position <= -1)
                return "";
            return mViewBinding.orderTabLayout.getTabAt(position).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rebuilds one tab label from its fragment title, using a 1-based position: 3 updates index 2,
     * the delivering tab. An out-of-range position finds no tab and returns. The label is bold if
     * the tab is selected, matching the selection listener, and any failure is logged.
     */
    public final void updateTabTitle(int position) {
        try {
            TabLayout tabLayout = mViewBinding.orderTabLayout;
            position--;
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab == null) {
                return;
            }

            if (orderFragments.get(position) == null) {
                return;
            }

            try {
                String title = orderFragments.get(position).getTitle();
                Spannable s = new SpannableString(title);
                s.setSpan(new StyleSpan(tab.isSelected() ?
                        Typeface.BOLD : Typeface.NORMAL), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tab.setText(s);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

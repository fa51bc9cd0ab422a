/*
 * Loads the delivering order list, rebuilds the timeout reminders and fetches help details for a
 * single order. init subscribes to tick events, which lead to a non-forced refresh, and to state
 * messages carrying the delivering type, which force one. Unless forced, refresh applies a time
 * gate, and loadOrders then applies its in-flight gate. A successful first-page load rebuilds the
 * timeout reminders from unready orders near the end of their countdown. init must run before
 * subscribe, and clearSubscriptions ends both subscriptions.
 */
package com.caltavan.merchant.biz.main.vm;

import manager.MerchantManager;
import manager.OrderReminderManager;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.baijia.waimaibiz.R;
import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.bean.DefaultDeliveryOrderListData;
import com.caltavan.merchant.model.bean.OrderReminder;
import com.caltavan.merchant.model.response.order.DeliveryOrder;
import com.caltavan.merchant.model.response.order.OrderNeedHelp;
import com.caltavan.merchant.net.vm.HttpStateVM;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import http.HttpCallback;

import common.EventBus;
import common.ToastUtil;

public class DeliveringOrderListVM extends HttpStateVM {
    public final MutableLiveData<DefaultDeliveryOrderListData> orderListLiveData = new MutableLiveData<>();
    public CompositeDisposable disposables;
    /**
     * Wall-clock time of the last non-forced refresh that passed the time gate. Forced refreshes
     * leave it unchanged.
     */
    public long lastRefreshTime = 0;
    public int tickCount = 0;
    /**
     * Static and shared by all instances. It serves both as a tick divisor and as a time gate in
     * seconds.
     */
    public static int refreshInterval = 20;
    public boolean loading = false;
    public MutableLiveData<OrderNeedHelp> needHelpLiveData = new MutableLiveData<>();

    public MutableLiveData<DefaultDeliveryOrderListData> getOrderListLiveData() {
        return orderListLiveData;
    }

    public MutableLiveData<OrderNeedHelp> getNeedHelpLiveData() {
        return needHelpLiveData;
    }

    public final void initPollInterval() {
        MerchantManager config = MerchantManager.getInstance();
        // A configured interval of 5 gives 20 seconds. That means a refresh attempt every 4 ticks,
        // which refresh lets through only if 20 seconds have passed since the last one.
        refreshInterval = 5 + 3 * config.getPollInterval();
    }

    public void init() {
        disposables = new CompositeDisposable();
        initPollInterval();
        subscribe(EventBus.TickEvent.class, (Consumer<EventBus.TickEvent>) tickEvent -> onTickEvent(tickEvent));
        subscribe(EventBus.EventMessage.class, (Consumer<EventBus.EventMessage>) eventMessage -> onStateEvent(eventMessage));
    }

    public void subscribe(Class eventType, Consumer listener) {
        disposables.add(EventBus.getDefault().toObservable(eventType)
                .subscribe(listener));
    }

    public final void onStateEvent(EventBus.EventMessage event) {
        if (event != null) {
            int[] dispatchMessages = event.codes;
            for (int msg : dispatchMessages) {
                if (msg == OrderListType.ORDER_LIST_TYPE_DELIVERING) {
                    refresh("", true);
                    return;
                }
            }
        }
    }

    private void onTickEvent(EventBus.TickEvent tickEvent) throws Throwable {
        autoRefresh();
    }

    public final void autoRefresh() {
        tickCount++;
        if (refreshInterval < 5) {
            refreshInterval = 20;
        }
        // The divisor is at least 1 after the reset above. Each matching tick restarts the count
        // and asks for a non-forced refresh, which the time gate may still drop.
        if (tickCount % (refreshInterval / 5) == 0) {
            tickCount = 0;
            refresh("", false);
        }
    }

    // remind about orders that are not ready yet with less than 60 left on the countdown
    public final boolean isReminderDue(boolean isReady, int countdown) {
        return !isReady && countdown < 60;
    }

    public void refresh(String nextKey, boolean force) {
        if (!force) {
            // With refreshInterval 20, a call 15 seconds after the last passing one returns, while
            // a call at 25 seconds records the time and loads. lastRefreshTime is set before
            // loadOrders, so a load dropped by the loading flag still counts as a refresh.
            if (System.currentTimeMillis() - lastRefreshTime < refreshInterval * 1000L) {
                return;
            }
            lastRefreshTime = System.currentTimeMillis();
        }
        loadOrders(nextKey);
    }

    public void loadOrders(String nextKey) {
        if (loading) {
            return;
        }
        loading = true;
        api.getDeliveringOrders(nextKey)
                .enqueue(new HttpCallback<BaseResponse<List<DeliveryOrder>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<DeliveryOrder>> listBaseResponse) {
                        loading = false;
                        List<DeliveryOrder> orderList = listBaseResponse.getData();
                        // Only a first-page load (empty key) clears the timeout reminders; later
                        // pages append to them.
                        if (TextUtils.isEmpty(nextKey)) {
                            OrderReminderManager.getInstance().clearTimeout();
                        }
                        for (DeliveryOrder order : orderList) {
                            // An order that is not ready with countdown 59 is added with its
                            // countdown text. Countdown 60, or a ready order, is skipped.
                            boolean remind = isReminderDue(order.orderInfo.isReady, order.readyInfo.countdown);
                            if (!remind) {
                                continue;
                            }
                            OrderReminderManager.getInstance().addTimeout(new OrderReminder(order.orderInfo.orderId, order.orderInfo.orderSn, order.readyInfo.countdownText));
                        }
                        orderListLiveData.setValue(new DefaultDeliveryOrderListData(nextKey, listBaseResponse));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loading = false;
                        // A failed load clears the timeout reminders instead of keeping the last
                        // set.
                        OrderReminderManager.getInstance().clearTimeout();
                        DeliveringOrderListVM.this.showError(throwable.getLocalizedMessage());
                    }
                });
    }

    public void loadNeedHelp(String orderId) {
        showLoading();
        api.getNeedHelp(orderId)
                .enqueue(new HttpCallback<OrderNeedHelp>() {
                    @Override
                    public void onSuccess(OrderNeedHelp needHelp) {
                        hideLoading();
                        needHelpLiveData.setValue(needHelp);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        hideLoading();
                        // Failures show a generic toast, not the error text.
                        ToastUtil.show(R.string.zw_b_string_option_fail);
                    }
                });
    }

    public void clearSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}

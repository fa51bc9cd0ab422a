/*
 * Keeps the list of orders being prepared and refreshes it on a timer and on bus events. From the
 * orders that are not ready and have a countdown below 60, it rebuilds the reminder list in
 * `OrderReminderManager`. `init` sets the refresh interval and subscribes to ticks and order
 * events. Ticks pass through `pollTick` and then the time check in `refreshOrders`, while events
 * and `setOrderReady` skip the time check. `setOrderReady` reports an order as ready, posts a
 * delivering event, reloads, and prints the returned bill, and the `loading` flag allows only one
 * list request at a time.
 */
package com.caltavan.merchant.biz.main.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.baijia.waimaibiz.R;
import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.bean.DefaultDeliveryOrderListData;
import com.caltavan.merchant.model.bean.OrderReminder;
import com.caltavan.merchant.model.request.BillRequest;
import com.caltavan.merchant.model.response.order.DeliveryOrder;
import com.caltavan.merchant.model.response.order.OrderNeedHelp;
import com.caltavan.merchant.net.vm.HttpStateVM;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import http.HttpCallback;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import label.LabelFormatter;

import manager.MerchantManager;
import manager.OrderReminderManager;

import printer.AppSession;
import printer.PrinterManager;

import java.io.IOException;
import java.util.List;

import common.EventBus;
import common.ToastUtil;

public class PrepareOrderListVM extends HttpStateVM {
    public final MutableLiveData<DefaultDeliveryOrderListData> deliveryListData = new MutableLiveData<>();
    /**
     * Wall-clock milliseconds of the last time-checked refresh; forced refreshes leave it
     * unchanged.
     */
    public long lastRefreshTime = 0;

    /**
     * In seconds, since `refreshOrders` multiplies it by 1000 to compare against milliseconds.
     * `pollTick` also divides it by 5 to get a tick count, and it is static, so all instances
     * share it.
     */
    public static int minRefreshInterval = 20;
    /**
     * Counts ticks since the last timed refresh attempt.
     */
    public int refreshCounter = 0;

    /**
     * True while a list request is outstanding; `loadOrders` drops calls made during that time
     * without any signal.
     */
    public boolean loading = false;

    public CompositeDisposable subscriptions;

    public MutableLiveData<OrderNeedHelp> orderNeedHelpData = new MutableLiveData<>();

    public MutableLiveData<DefaultDeliveryOrderListData> getOrderListData() {
        return deliveryListData;
    }

    public MutableLiveData<OrderNeedHelp> getNeedHelp() {
        return orderNeedHelpData;
    }

    /**
     * For example, a poll interval of 10 gives 10*3+5 = 35 seconds, which `pollTick` turns into an
     * attempt every 35/5 = 7 ticks.
     */
    public final void updateRefreshInterval() {
        minRefreshInterval = MerchantManager.getInstance().getPollInterval() * 3 + 5;
    }

    public void init() {
        // Must run before the `registerListener` calls, because they add to this container.
        subscriptions = new CompositeDisposable();

        updateRefreshInterval();

        registerListener(EventBus.TickEvent.class,
                (Consumer<EventBus.TickEvent>) this::onTickEvent);
        registerListener(EventBus.EventMessage.class,
                (Consumer<EventBus.EventMessage>) this::onOrderChangedEvent);
    }

    /**
     * With `ignoreTimeCheck` false, a call within `minRefreshInterval` seconds of the last timed
     * refresh is dropped; with 35, a call 20000 ms after the last one is skipped.
     */
    public void refreshOrders(String nextKey, boolean ignoreTimeCheck) {
        if (!ignoreTimeCheck) {
            long now = System.currentTimeMillis();
            if ((now - lastRefreshTime) < minRefreshInterval * 1000L) {
                return;
            }
            // The timestamp is taken only on the timed path, so forced refreshes do not delay the
            // next timed one.
            lastRefreshTime = System.currentTimeMillis();
        }
        loadOrders(nextKey);
    }

    /**
     * On success, the help details are published for the view; on failure, only a generic failure
     * toast is shown.
     */
    public void requestServiceHelp(String orderId) {
        showLoading();
        api.getOrderNeedHelp(orderId).enqueue(new HttpCallback<OrderNeedHelp>() {
            @Override
            public void onError(Throwable e) {
                showContent();

                ToastUtil.show(R.string.zw_b_string_option_fail);
            }

            @Override
            public void onSuccess(OrderNeedHelp data) {
                showContent();

                orderNeedHelpData.setValue(data);
            }
        });
    }

    /**
     * Values below 5 are forced to 20, both to avoid a zero divisor and to give an attempt every 4
     * ticks. The time check in `refreshOrders` still applies afterwards.
     */
    public final void pollTick() {
        ++refreshCounter;
        if (minRefreshInterval < 5) {
            minRefreshInterval = 20;
        }
        if (refreshCounter % (minRefreshInterval / 5) == 0) {
            refreshCounter = 0;
            refreshOrders("", false);
        }
    }

    /**
     * An order is due for a reminder when it is not ready and its countdown is below 60, which
     * includes negative countdowns.
     */
    public final boolean isRemindDue(boolean isReady, int countdown) {
        return !isReady && countdown < 60;
    }

    private void onTickEvent(EventBus.TickEvent event) throws Throwable {
        pollTick();
    }

    /**
     * Only the preparing-list code triggers a forced refresh; a null event is ignored.
     */
    public final void onOrderChangedEvent(EventBus.EventMessage event) {
        if (event != null) {
            int[] action = event.codes;
            for (int act : action) {
                if (act == OrderListType.ORDER_LIST_TYPE_PREPARE) {
                    refreshOrders("", true);
                    return;
                }
            }
        }
    }

    public void loadOrders(String nextKey) {
        if (loading) {
            return;
        }
        loading = true;
        api.getPreparingOrders(nextKey).enqueue(new HttpCallback<BaseResponse<List<DeliveryOrder>>>() {

            @Override
            public void onError(Throwable e) {
                loading = false;

                // A failed load clears every reminder, so no reminders left over from the previous
                // list stay active.
                OrderReminderManager.getInstance().clear();
                showError(e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(BaseResponse<List<DeliveryOrder>> data) {
                loading = false;

                // A first-page load clears the reminders before refilling them, while later pages
                // only add their own orders.
                if (TextUtils.isEmpty(nextKey)) {
                    OrderReminderManager.getInstance().clear();
                }

                for (DeliveryOrder order : data.getData()) {
                    if (isRemindDue(order.orderInfo.isReady, order.readyInfo.countdown)) {
                        OrderReminderManager.getInstance().add(new OrderReminder(order.orderInfo.orderId,
                                order.orderInfo.orderSn,
                                order.readyInfo.countdownText));
                    }
                }

                // The list is published after the reminders have been rebuilt.
                deliveryListData.setValue(new DefaultDeliveryOrderListData(nextKey, data));
            }
        });
    }


    public void registerListener(Class eventClass, Consumer onEvent) {
        subscriptions.add(EventBus.getInstance().toObservable(eventClass)
                .subscribe(onEvent));
    }

    public void release() {
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }

    public void setOrderReady(String orderId) {
        showLoading();
        BillRequest request = new BillRequest(AppSession.getInstance().getFoodAcceptType(),
                AppSession.getInstance().getPrintWidth());
        // The request uses the food accept type and print width from `AppSession`.
        api.readyOrder(orderId, request)
                .enqueue(new HttpCallback<BaseResponse<byte[]>>() {
                    @Override
                    public void onError(Throwable e) {
                        showContent();

                        ToastUtil.show(R.string.zw_b_string_option_fail);
                    }

                    @Override
                    public void onSuccess(BaseResponse<byte[]> data) {
                        showContent();

                        ToastUtil.show(R.string.zw_b_string_option_success);
                        // The delivering list is told to reload, and then this list is refreshed
                        // at once, skipping the time check.
                        EventBus.getInstance().post(new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_DELIVERING));

                        refreshOrders("", true);

                        if (request.needPrint()) {
                            // Each of the `getFoodNum` copies prints its copy label followed by
                            // the bill bytes. An `IOException` shows a toast and the loop
                            // continues with the next copy.
                            int printCount = AppSession.getInstance().getFoodNum();
                            for (int i = 0; i < printCount; i++) {
                                try {
                                    PrinterManager.getInstance().print(LabelFormatter.getInstance().copyLabel(i + 1, printCount));
                                    PrinterManager.getInstance().print(data.getData());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(R.string.zw_b_string_option_fail);
                                }
                            }
                        }
                    }
                });
    }
}

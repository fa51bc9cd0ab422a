/*
 * Loads the new-order list and, when auto-accept is on, polls the server for one order at a time
 * to accept automatically. `init` must be called first: it creates the subscription container,
 * reads the auto-accept flag and poll interval from `MerchantManager`, and subscribes to the bus
 * events that trigger `loadOrders`. `loadOrders` either runs the auto-accept poll, which may call
 * `acceptOrder`, or fetches one page of new orders. `acceptOrder` sends the acceptance, prints the
 * returned bill, posts an event naming the list the order moved to, and then reloads. The flags
 * `requesting` and `billPending` keep at most one load and one acceptance in flight.
 */
package com.caltavan.merchant.biz.main.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.baijia.waimaibiz.R;
import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.internet.handler.ResponseThrowable;
import com.caltavan.merchant.model.bean.NewOrderListData;
import com.caltavan.merchant.model.request.BillRequest;
import com.caltavan.merchant.model.response.order.AutoAcceptOrder;
import com.caltavan.merchant.model.response.order.NewOrderDetail;
import com.caltavan.merchant.net.vm.HttpStateVM;
import com.caltavan.merchant.biz.order.IOrderAcceptType;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import http.HttpCallback;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import label.LabelFormatter;

import manager.MerchantManager;

import printer.AppSession;
import printer.PrinterManager;

import reminder.ReminderManager;

import component.AppComponent;

import java.io.IOException;
import java.util.List;

import common.EventBus;
import common.ToastUtil;

public class NewOrderListVM extends HttpStateVM {
    /**
     * Static, so every instance shares the value loaded last. `pollTick` divides it by 5 to get
     * the number of ticks between polls.
     */
    public static int pollInterval;
    /**
     * Counts ticks since the last poll and is reset to 0 whenever a poll fires.
     */
    public int pollCounter = 0;
    /**
     * Chooses which endpoint `loadOrders` calls. It is read from `MerchantManager`, and it can be
     * switched off by a poll response or changed by an `AutoAcceptChangedEvent`.
     */
    public boolean autoAccept = false;

    /**
     * Exposed as `getRefreshFinished`. It is set to true when a first-page load ends, or when a
     * load is skipped because another one is running.
     */
    public final MutableLiveData<Boolean> pendingRefresh = new MutableLiveData<>();
    /**
     * Exposed as `getLoadMoreFinished`, and set to true on load errors.
     */
    public final MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();
    /**
     * Exposed as `getBookingAccept`; it is set to true only when a scheduled order is accepted by
     * hand.
     */
    public final MutableLiveData<Boolean> scheduledPrompt = new MutableLiveData<>();
    public final MutableLiveData<Boolean> autoAcceptEnabled = new MutableLiveData<>();
    /**
     * Number of orders not yet ready, as reported by the auto-accept poll.
     */
    public final MutableLiveData<Integer> orderNotReadyCount = new MutableLiveData<>();
    public final MutableLiveData<NewOrderListData> orderListData = new MutableLiveData<>();

    public boolean requesting = false;
    /**
     * True while an acceptance request is outstanding; `acceptOrder` ignores any call made during
     * that time.
     */
    public boolean billPending = false;

    public CompositeDisposable subscriptions;

    /**
     * Copies the current settings into the instance field and the shared static field.
     */
    public final void loadSettings() {
        autoAccept = MerchantManager.getInstance().isAutoAccept();
        pollInterval = MerchantManager.getInstance().getPollInterval();
    }

    public boolean isAutoAcceptEnabled() {
        return autoAccept;
    }

    public MutableLiveData<Boolean> getAutoAcceptState() {
        return autoAcceptEnabled;
    }

    public MutableLiveData<NewOrderListData> getOrderListData() {
        return orderListData;
    }

    public MutableLiveData<Boolean> getRefreshFinished() {
        return pendingRefresh;
    }

    public MutableLiveData<Boolean> getLoadMoreFinished() {
        return loadFinished;
    }

    public MutableLiveData<Boolean> getBookingAccept() {
        return scheduledPrompt;
    }

    public MutableLiveData<Integer> getAutoOrderNum() {
        return orderNotReadyCount;
    }


    /**
     * An empty `nextKey` means the first page. When a request is already running, the call is
     * dropped, but `pendingRefresh` is still set so that anything waiting on a refresh gets an
     * answer.
     */
    public void loadOrders(String nextKey) {
        if (requesting) {
            pendingRefresh.setValue(true);
            return;
        }

        requesting = true;
        if (autoAccept) {
            api.pollAutoAcceptOrder().enqueue(new HttpCallback<AutoAcceptOrder>() {
                @Override
                public void onError(Throwable e) {
                    requesting = false;
                    // A `ResponseThrowable` whose reason is `MerchantRejectAutoAccept` turns
                    // auto-accept off in the field, in the LiveData and in `MerchantManager`. A
                    // `ResponseThrowable` with any other reason is ignored without a message, and
                    // any other error goes to `showError`.
                    if (e instanceof ResponseThrowable) {
                        ResponseThrowable throwable = (ResponseThrowable) e;
                        if (TextUtils.equals("MerchantRejectAutoAccept", throwable.reason)) {
                            autoAccept = false;
                            autoAcceptEnabled.setValue(false);
                            getMessage().setValue(e.getLocalizedMessage());
                            MerchantManager.getInstance().setAutoAccept(false, "[前台]新单轮训发现自动接单关闭");
                        }

                    } else {
                        showError(e.getLocalizedMessage());
                    }
                    // Only a first-page request reports that the refresh has finished.
                    if (TextUtils.isEmpty(nextKey)) {
                        pendingRefresh.setValue(true);
                    }

                    loadFinished.setValue(true);
                }

                @Override
                public void onSuccess(AutoAcceptOrder data) {
                    if (TextUtils.isEmpty(nextKey)) {
                        pendingRefresh.setValue(true);
                    }

                    // A null body is treated as auto-accept having been switched off on the
                    // server.
                    if (data == null) {
                        autoAccept = false;
                        autoAcceptEnabled.setValue(false);
                        MerchantManager.getInstance().setAutoAccept(false, "[前台]新单轮训发现自动接单关闭");

                    } else {
                        orderNotReadyCount.setValue(data.orderIsNotReadyCount);

                        AutoAcceptOrder.NewOrder order = data.newOrder;
                        // At most one order is accepted per poll, and only when the response
                        // carries one.
                        if (order != null) {
                            acceptOrder(order.orderId, order.orderType);
                        }
                    }

                    // Cleared only after `acceptOrder` has been started; the reload that
                    // `acceptOrder` sends later, from its own callback, therefore finds the flag
                    // already cleared.
                    requesting = false;
                }
            });
        } else {
            api
                    .getNewOrders(nextKey)
                    .enqueue(new HttpCallback<BaseResponse<List<NewOrderDetail>>>() {
                        @Override
                        public void onError(Throwable e) {
                            requesting = false;
                            showError(e.getLocalizedMessage());

                            if (TextUtils.isEmpty(nextKey)) {
                                pendingRefresh.setValue(true);
                            }
                            loadFinished.setValue(true);
                        }

                        @Override
                        public void onSuccess(BaseResponse<List<NewOrderDetail>> data) {
                            requesting = false;
                            // Wraps the response together with the `nextKey` it returned, so the
                            // view can request the following page.
                            orderListData.setValue(new NewOrderListData(data.nextKey, data));

                            // The new-order reminder sounds only for a first-page result with a
                            // positive total, so paging through results does not repeat it.
                            if (data.total > 0) {
                                if (TextUtils.isEmpty(nextKey)) {
                                    ReminderManager.getInstance().remindNewOrder();
                                }
                            }
                        }
                    });
        }
    }

    public void init() {
        // Must run before the `registerListener` calls below, because they add to this container.
        subscriptions = new CompositeDisposable();

        loadSettings();

        registerListener(EventBus.EventMessage.class,
                (Consumer<EventBus.EventMessage>) this::onNewOrderEvent);
        // No cast is needed here, because `onPollEvent` accepts `Object`.
        registerListener(EventBus.TickEvent.class, this::onPollEvent);
        registerListener(EventBus.AutoAcceptChangedEvent.class,
                (Consumer<EventBus.AutoAcceptChangedEvent>) this::onAutoAcceptEvent);
    }

    private void onAutoAcceptEvent(EventBus.AutoAcceptChangedEvent event) throws Throwable {
        // The assignment updates the field and the LiveData with the same value in one expression.
        autoAcceptEnabled.setValue(autoAccept = event.enabled);
    }

    /**
     * Polls once every `pollInterval`/5 ticks: an interval of 10 polls on every 2nd tick, and 15
     * on every 3rd. Values below 5 are forced to 10, because for example 3/5 gives 0, which would
     * make the modulo divide by zero.
     */
    public final void pollTick() {
        ++pollCounter;
        if (pollInterval < 5) {
            pollInterval = 10;
        }
        if (pollCounter % (pollInterval / 5) == 0) {
            pollCounter = 0;
            loadOrders("");
        }
    }

    private void onPollEvent(Object event) throws Throwable {
        pollTick();
    }

    /**
     * A null event forces a reload. Otherwise the method reloads once if any code is the new-order
     * type, and the break prevents a second load when that code repeats.
     */
    public final void onNewOrderEvent(EventBus.EventMessage event) {
        if (event == null) {
            loadOrders("");
        } else {
            int[] action = event.codes;
            for (int act : action) {
                if (act == OrderListType.ORDER_LIST_TYPE_NEW) {
                    loadOrders("");
                    break;
                }
            }
        }
    }

    public void registerListener(Class eventClass, Consumer onEvent) {
        subscriptions.add(EventBus.getInstance().toObservable(eventClass)
                .subscribe(onEvent));
    }

    /**
     * Cancels every bus listener added since `init`.
     */
    public void release() {
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }

    /**
     * Only a manual acceptance shows the loading state. The request carries the accept type and
     * print width from `AppSession`, and is flagged when it comes from auto-accept.
     */
    public void acceptOrder(String orderId, String orderType) {
        if (billPending) {
            return;
        }
        if (!autoAccept) {
            showLoading();
        }
        billPending = true;

        BillRequest request = new BillRequest(AppSession.getInstance().getAcceptType(),
                AppSession.getInstance().getPrintWidth());
        request.isAutoAccept = autoAccept;
        AppComponent.getInstance().getApiService()
                .acceptOrder(orderId, request)
                .enqueue(new HttpCallback<BaseResponse<byte[]>>() {
                    @Override
                    public void onError(Throwable e) {
                        showContent();
                        billPending = false;
                        getMessage().setValue(e.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse<byte[]> data) {
                        billPending = false;
                        showContent();

                        if (autoAccept) {
                            ReminderManager.getInstance().remindAutoAccept();
                        }

                        EventBus.EventMessage message;
                        // A scheduled order, when scheduled orders are enabled, moves to the
                        // booking list, and a manual acceptance also raises the booking prompt.
                        // Any other order moves to the preparing list and may be printed.
                        if (TextUtils.equals(IOrderAcceptType.Scheduled, orderType)
                                && MerchantManager.getInstance().isScheduledOrderEnabled()) {
                            message = new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_BOOKING);
                            if (!autoAccept) {
                                scheduledPrompt.setValue(true);
                            }
                        } else {
                            message = new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_PREPARE);
                            // With a count of n, each copy prints the copy label i+1 of n followed
                            // by the bill bytes; for example, n=2 prints label 1/2, the bill,
                            // label 2/2, the bill. An `IOException` on one copy shows a toast and
                            // the loop moves on to the next copy.
                            if (request.needPrint() && data.getData() != null) {
                                int printCount = AppSession.getInstance().getNum();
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

                        // The posted event lets the list the order moved to reload. After that, a
                        // non-empty server message goes to the title, and the first page of new
                        // orders is fetched again.
                        EventBus.getInstance().post(message);
                        if (!TextUtils.isEmpty(data.getMessage())) {
                            getTitle().setValue(data.getMessage());
                        }

                        loadOrders("");
                    }
                });
    }
}

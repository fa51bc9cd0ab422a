/*
 * Drives the merchant home screen. It fetches merchant info, status and order counts through `api`
 * callbacks and publishes the results into LiveData fields that a view can observe.
 * `registerEvents` must run before any listener is added, because `registerListener` adds to the
 * container it creates, and `disposeSubscriptions` tears that container down. Event-bus ticks call
 * `advanceRefreshTick`, which re-queries the merchant status on every tick; on every fifth tick it
 * raises `refreshing` and may sound a pending-order reminder. The `requesting` flag, shared by
 * `refreshStatus` and its callbacks, keeps at most one status request in flight.
 */
package com.caltavan.merchant.biz.main.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.model.request.ChangeMerchantState;
import com.caltavan.merchant.model.request.RefreshUserDeviceRequest;
import com.caltavan.merchant.model.response.DefaultOption;
import com.caltavan.merchant.model.response.merchant.MerchantInfo;
import com.caltavan.merchant.model.response.merchant.MerchantStatus;
import com.caltavan.merchant.model.response.order.OrderCount;
import com.caltavan.merchant.net.vm.HttpStateVM;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import config.AppConfig;

import token.PushTokenResponse;

import http.HttpCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import manager.MerchantManager;
import manager.OrderReminderManager;

import store.PushTokenStore;

import reminder.ReminderManager;

import session.SessionManager;

import common.EventBus;

/**
 * 首页
 */
public class MainVM extends HttpStateVM {

    /**
     * Holds the business state string from the last status response, or the target state after a
     * successful `changeMerchantState`.
     */
    public MutableLiveData<String> merchantState = new MutableLiveData<>();
    /**
     * 订单总数
     */
    public MutableLiveData<OrderCount> orderCount = new MutableLiveData<>();
    public MutableLiveData<Integer> pendingCount = new MutableLiveData<>();
    public MutableLiveData<Integer> preparingCount = new MutableLiveData<>();
    public MutableLiveData<Integer> deliveringCount = new MutableLiveData<>();
    public MutableLiveData<Integer> completedCount = new MutableLiveData<>();
    public MutableLiveData<Integer> cancelledCount = new MutableLiveData<>();

    /**
     * Set to true whenever a `NeedRefreshEvent` arrives; nothing in this class sets it back to
     * false.
     */
    public MutableLiveData<Boolean> needRefresh = new MutableLiveData<>();

    /**
     * Written by two paths: `checkOrderReminder` sets it from the reminder counts, and
     * `advanceRefreshTick` sets it to true on every fifth tick and false on the others, so the
     * last writer wins.
     */
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();

    /**
     * Set before a status request is sent and cleared in both of its callbacks; while it is true,
     * `refreshStatus` returns without sending anything.
     */
    public boolean requesting = false;
    /**
     * Counts ticks from 0 up to 5 and is reset to 0 when it reaches 5, so it never grows without
     * bound.
     */
    public int refreshTick = 0;

    /**
     * Created in `registerEvents`; it stays null until then, which is why `disposeSubscriptions`
     * checks it for null.
     */
    public CompositeDisposable subscriptions;

    public void refreshUserDevice() {
        // Token emissions are received on the io scheduler and delivered on the main thread.
        // `loadMerchantInfo` is sent straight away, without waiting for any token value.
        AppConfig.with(MerchantApp.instance)
                .device()
                .observeToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserDeviceEvent, MainVM::onNetworkError);

        loadMerchantInfo();
    }

    /**
     * For each token emission, a non-empty value is saved first. The device refresh request is
     * then sent either way, and both of its callbacks ignore the result.
     */
    private void onUserDeviceEvent(PushTokenResponse event) throws Throwable {
        final String mobile = event.getValue();
        if (!TextUtils.isEmpty(mobile)) {
            PushTokenStore.getInstance().saveToken(mobile);
        }

        api.refreshUserDevice(new RefreshUserDeviceRequest())
                .enqueue(new HttpCallback<DefaultOption>() {
                    @Override
                    public void onSuccess(DefaultOption data) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * An error on the token stream overwrites the stored token with an empty string.
     */
    public static void onNetworkError(Throwable e) throws Throwable {
        PushTokenStore.getInstance().saveToken("");
    }

    /**
     * On success, the info is stored in the session before its `pushTopic` is subscribed to; on
     * failure, the error message is shown through `showError`.
     */
    public void loadMerchantInfo() {
        api.getMerchantInfo().enqueue(new HttpCallback<MerchantInfo>() {
            @Override
            public void onError(Throwable e) {
                showError(e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(MerchantInfo data) {
                SessionManager.getInstance().setMerchantInfo(data);
                MerchantManager.getInstance().subscribePushTopic(data.pushTopic);
            }
        });
    }

    public MutableLiveData<OrderCount> getOrderCountData() {
        return orderCount;
    }

    /**
     * Errors are dropped, so `orderCount` keeps its last value when a request fails.
     */
    public void loadOrderCount() {
        api
                .getOrderCount()
                .enqueue(new HttpCallback<OrderCount>() {

                    @Override
                    public void onSuccess(OrderCount data) {
                        orderCount.setValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public MutableLiveData<Integer> getPendingCount() {
        return pendingCount;
    }

    public MutableLiveData<Integer> getPreparingCount() {
        return preparingCount;
    }

    public MutableLiveData<Integer> getDeliveringCount() {
        return deliveringCount;
    }

    public MutableLiveData<Integer> getCompletedCount() {
        return completedCount;
    }

    public MutableLiveData<Integer> getCancelledCount() {
        return cancelledCount;
    }

    public MutableLiveData<String> getMerchantState() {
        return merchantState;
    }

    public MutableLiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    /**
     * 有待办提醒时刷新顶部提醒条并提示
     */
    public void checkOrderReminder() {
        OrderReminderManager reminders = OrderReminderManager.getInstance();
        // True when either the preparing count or the timeout count in `OrderReminderManager` is
        // above zero.
        refreshing.setValue(reminders.getPreparingCount() > 0 || reminders.getTimeoutCount() > 0);
    }

    public MutableLiveData<Boolean> getNeedRefresh() {
        return needRefresh;
    }

    /**
     * Periodic and event-driven callers pass false, so only explicit requests show the loading
     * state. A call made while another request is in flight is dropped, not queued.
     */
    public void refreshStatus(boolean showLoading) {
        if (requesting) {
            return;
        }
        requesting = true;

        if (showLoading) {
            showLoading();
        }
        api
                .getMerchantStatus()
                .enqueue(new HttpCallback<MerchantStatus>() {

                    @Override
                    public void onError(Throwable e) {
                        // The flag is cleared first in both callbacks so that the next tick can
                        // send a new request.
                        requesting = false;
                        showContent();
                        // Failures go to the message LiveData rather than to `showError`, so the
                        // screen goes back to showing its content.
                        getMessage().setValue(e.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(MerchantStatus data) {
                        requesting = false;
                        showContent();

                        // The whole status object is handed to `MerchantManager`; only
                        // `businessState` is published to the view.
                        MerchantManager.getInstance().updateStatus(data);

                        merchantState.setValue(data.businessState);
                    }
                });
    }


    public void registerEvents() {
        // A new container is created on each call, and later `registerListener` calls add to it;
        // calling `registerListener` before this line would throw a `NullPointerException`.
        subscriptions = new CompositeDisposable();

        // The casts choose the `Consumer` type for each method reference, because
        // `registerListener` takes raw `Class` and `Consumer` types.
        registerListener(EventBus.RefreshStatusEvent.class,
                (Consumer<EventBus.RefreshStatusEvent>) this::onRefreshEvent);
        registerListener(EventBus.NeedRefreshEvent.class,
                (Consumer<EventBus.NeedRefreshEvent>) this::onNeedRefreshEvent);
        registerListener(EventBus.TickEvent.class,
                (Consumer<EventBus.TickEvent>) this::onTickEvent);
        registerListener(EventBus.OrderCountChangedEvent.class,
                (Consumer<EventBus.OrderCountChangedEvent>) this::updateOrderCounts);
    }

    private void onRefreshEvent(EventBus.RefreshStatusEvent event) throws Throwable {
        refreshStatus(false);
    }

    private void onNeedRefreshEvent(EventBus.NeedRefreshEvent event) throws Throwable {
        needRefresh.setValue(true);
    }

    private void onTickEvent(EventBus.TickEvent event) throws Throwable {
        advanceRefreshTick();
    }

    /**
     * Each tick re-queries the status without a loading indicator. Then, for example, with
     * `refreshTick` at 4 the increment gives 5, 5 % 5 is 0, the counter resets to 0 and
     * `refreshing` becomes true; at ticks 1 to 4 it is set false.
     */
    public final void advanceRefreshTick() {
        refreshStatus(false);
        if ((++refreshTick) % 5 == 0) {
            refreshTick = 0;
            refreshing.setValue(true);

            // On that fifth tick, the pending reminder sounds if there are new pending or
            // preparing orders.
            int newPending = OrderReminderManager.getInstance().getNewPendingCount();
            int preparing = OrderReminderManager.getInstance().getPreparingCount();
            if (newPending > 0 || preparing > 0) {
                ReminderManager.getInstance().remindPending();
            }
        } else {
            refreshing.setValue(false);
        }
    }

    public final void updateOrderCounts(EventBus.OrderCountChangedEvent event) {
        // Switches on `event.type` to choose one of the five count LiveData; the booking type
        // feeds `completedCount`, and any other type changes nothing.
        switch (event.type) {
            case OrderListType.ORDER_LIST_TYPE_NEW:
                pendingCount.setValue(event.type);
                break;
            case OrderListType.ORDER_LIST_TYPE_PREPARE:
                preparingCount.setValue(event.type);
                break;
            case OrderListType.ORDER_LIST_TYPE_DELIVERING:
                deliveringCount.setValue(event.type);
                break;
            case OrderListType.ORDER_LIST_TYPE_BOOKING:
                completedCount.setValue(event.type);
                break;
            case OrderListType.ORDER_LIST_TYPE_CANCEL:
                cancelledCount.setValue(event.type);
                break;
        }
    }

    /**
     * Subscribes to the bus observable for the given class and keeps the returned disposable, so
     * that `disposeSubscriptions` can cancel all of them together.
     */
    public void registerListener(Class eventClass, Consumer onEvent) {
        subscriptions.add(EventBus.getInstance().toObservable(eventClass)
                .subscribe(onEvent));
    }

    /**
     * Disposing also cancels any disposable added to this same container later, so
     * `registerEvents` has to run again to get working listeners.
     */
    public void disposeSubscriptions() {
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }


    /**
     * Unlike `refreshStatus`, this method has no in-flight guard. `merchantState` changes only on
     * success, and a non-empty server message is shown through the title LiveData.
     */
    public void changeMerchantState(String targetState) {
        showLoading();
        ChangeMerchantState payload = new ChangeMerchantState(targetState);

        api
                .changeMerchantState(payload)
                .enqueue(new HttpCallback<DefaultOption>() {

                    @Override
                    public void onError(Throwable e) {
                        showContent();
                        getMessage().setValue(e.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(DefaultOption data) {
                        showContent();
                        merchantState.setValue(targetState);
                        if (!TextUtils.isEmpty(data.message)) {
                            getTitle().setValue(data.message);
                        }
                    }
                });
    }
}

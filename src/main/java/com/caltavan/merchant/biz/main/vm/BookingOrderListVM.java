/*
 * Loads the booking order list, rebuilds the preparing reminders and prints order bills. init
 * subscribes to tick events, which drive autoRefresh, and to state messages, which trigger a
 * reload when they carry the booking type. Both paths call loadOrders with an empty key, meaning
 * the first page. Each successful load adds orders inside their remind window as preparing
 * reminders and publishes the page. init must run before subscribe, and clearSubscriptions ends
 * both subscriptions.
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
import com.caltavan.merchant.model.request.BillRequest;
import com.caltavan.merchant.model.response.order.DeliveryOrder;
import com.caltavan.merchant.net.vm.HttpStateVM;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import printer.AppSession;
import printer.PrinterManager;
import io.reactivex.rxjava3.functions.Consumer;

import label.LabelFormatter;

import java.io.IOException;
import java.util.List;

import http.HttpCallback;
import color.ColorUtil;

import common.EventBus;
import common.ToastUtil;

public class BookingOrderListVM extends HttpStateVM {
    public final MutableLiveData<DefaultDeliveryOrderListData> orderListLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> printDoneLiveData = new MutableLiveData<>();
    public CompositeDisposable disposables;
    public int tickCount = 0;
    /**
     * Static, so every instance shares it and the last init sets it. autoRefresh resets any value
     * below 5 to 20.
     */
    public static int pollInterval = 20;
    /**
     * Set while a request is in flight. loadOrders calls made in that time are dropped, not
     * queued.
     */
    public boolean loading = false;

    public MutableLiveData<Boolean> getPrintDoneLiveData() {
        return printDoneLiveData;
    }

    public MutableLiveData<DefaultDeliveryOrderListData> getOrderListLiveData() {
        return orderListLiveData;
    }

    public final void initPollInterval() {
        MerchantManager config = MerchantManager.getInstance();
        // A configured interval of 5 gives 20, which autoRefresh turns into a load every 4 ticks.
        // An interval of 0 gives 5, which means a load on every tick.
        pollInterval = 5 + 3 * config.getPollInterval();
    }

    public void init() {
        // The set is created here, so subscribe and clearSubscriptions depend on init having run
        // first.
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
            // Returns after the first matching code, so one message triggers at most one reload
            // even if the code appears more than once.
            for (int msg : dispatchMessages) {
                if (msg == OrderListType.ORDER_LIST_TYPE_BOOKING) {
                    loadOrders("");
                    return;
                }
            }
        }
    }

    /**
     * deliveryTime is compared in milliseconds against the current time, and remindTime is read as
     * minutes. With remindTime 30 the window is 1,800,000 ms: a delivery 20 minutes away returns
     * true and one 40 minutes away returns false. A delivery time already past gives a negative
     * difference, which also returns true.
     */
    public final boolean isRemindWindow(long deliveryTime, int remindTime) {
        try {
            long current = System.currentTimeMillis();
            long diff = deliveryTime - current;
            if (diff < remindTime * 1000 * 60) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void loadOrders(String nextKey) {
        if (loading) {
            return;
        }
        loading = true;
        api.getBookingOrders(nextKey).enqueue(new HttpCallback<BaseResponse<List<DeliveryOrder>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DeliveryOrder>> listBaseResponse) {
                loading = false;
                List<DeliveryOrder> orderList = listBaseResponse.getData();

                // An empty key means a first-page load, so the preparing reminders are cleared and
                // rebuilt from this page. Later pages only add to them.
                if (TextUtils.isEmpty(nextKey)) {
                    OrderReminderManager.getInstance().clearPreparing();
                }
                for (DeliveryOrder order : orderList) {
                    if (BookingOrderListVM.this.isRemindWindow(order.orderInfo.deliveryTimeInt, order.orderInfo.remindTime)) {
                        OrderReminderManager.getInstance().addPreparing(new OrderReminder(order.orderInfo.orderId, order.orderInfo.orderSn, ColorUtil.getString(R.string.main_string_need_start_make)));
                    }
                }
                orderListLiveData.setValue(new DefaultDeliveryOrderListData(nextKey, listBaseResponse));
            }

            @Override
            public void onFailure(Throwable throwable) {
                loading = false;
                BookingOrderListVM.this.showError(throwable.getLocalizedMessage());
                // A failed load clears the preparing reminders instead of keeping the previous
                // set.
                OrderReminderManager.getInstance().clearPreparing();
            }
        });
    }


    public void printOrders(String orderId) {
        showLoading();
        BillRequest request = new BillRequest(AppSession.getInstance().getAcceptType(), AppSession.getInstance().getPrintWidth());
        api.requestBill(orderId, request).enqueue(new HttpCallback<BaseResponse<byte[]>>() {
            @Override
            public void onSuccess(BaseResponse<byte[]> baseResponse) {
                hideLoading();
                // The reload, the prepare-list message and printDoneLiveData all happen before
                // printing, and whether or not printing is needed.
                loadOrders("");
                EventBus.getDefault().post(new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_PREPARE));
                printDoneLiveData.setValue(true);
                if (request.needPrint() && baseResponse != null) {
                    int printCount = AppSession.getInstance().getNum();
                    // each copy is preceded by its own copy label
                    for (int i = 0; i < printCount; i++) {
                        try {
                            // With 2 copies this prints label 1 of 2, the bill, label 2 of 2, the
                            // bill. An IOException shows a toast and moves on to the next copy.
                            byte[] label = LabelFormatter.getInstance().formatCopyLabel(i + 1, printCount);
                            PrinterManager.getInstance().print(label);
                            PrinterManager.getInstance().print(baseResponse.getData());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.show(R.string.zw_b_string_option_fail);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                // Failures go to the message LiveData rather than showError, after the loading
                // indicator is hidden.
                BookingOrderListVM.this.getMessage().setValue(throwable.getLocalizedMessage());
            }
        });
    }


    private void onTickEvent(EventBus.TickEvent tickEvent) throws Throwable {
        autoRefresh();
    }

    public final void autoRefresh() {
        // While auto refresh is disabled the tick count does not advance, so counting resumes from
        // its old value once it is enabled again.
        if (!MerchantManager.getInstance().isAutoRefreshEnabled()) {
            return;
        }
        tickCount++;
        if (pollInterval < 5) {
            pollInterval = 20;
        }
        // The divisor is at least 1 after the reset above. The count restarts at 0 on each load.
        if (tickCount % (pollInterval / 5) == 0) {
            tickCount = 0;
            loadOrders("");
        }
    }


    public void clearSubscriptions() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

}

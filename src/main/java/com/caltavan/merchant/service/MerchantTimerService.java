/*
 * Foreground service that polls every 5 seconds on a background thread while the merchant is
 * logged in. In the foreground each tick posts a TickEvent on the main thread, plus a
 * PollCycleEvent every 12th tick. In the background every second tick asks the server for either
 * an auto-accept order or a new-order flag. Auto-accepted orders are fetched as bill bytes,
 * printed the configured number of copies and announced on EventBus. The autoAccept flag follows
 * AutoAcceptChangedEvent, and the poll loop ends once onDestroy disposes the subscription.
 */
package com.caltavan.merchant.service;

import manager.MerchantManager;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.baijia.waimaibiz.R;
import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.internet.handler.ResponseThrowable;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.biz.base.control.AppStatusManager;
import com.caltavan.merchant.biz.main.MainActivity;
import com.caltavan.merchant.model.request.BillRequest;
import com.caltavan.merchant.model.response.order.AutoAcceptOrder;
import com.caltavan.merchant.biz.order.IOrderAcceptType;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.IOException;

import printer.AppSession;
import printer.PrinterManager;
import reminder.ReminderManager;
import http.HttpCallback;
import component.AppComponent;
import label.LabelFormatter;
import common.EventBus;
import common.ToastUtil;

public class MerchantTimerService extends Service {

    /**
     * Static, so both counts survive across service instances; pollCount counts foreground ticks
     * and cycleCount counts background ones.
     */
    public static int pollCount = 0;
    public static int cycleCount = 0;
    /**
     * Created when the service is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    public Handler handler = new Handler();
    public CompositeDisposable subscription = new CompositeDisposable();
    public boolean autoAccept = false;
    /**
     * Guards requestBill so only one bill request is in flight; both callbacks clear it.
     */
    public boolean requesting = false;

    /**
     * The loop also stops once the app status leaves STATUS_NORMAL; each logged-in pass calls
     * onTick and then sleeps 5000 ms.
     */
    public Thread pollThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // 服务销毁时 subscription 已释放，线程结束
            while (AppStatusManager.getInstance().getStatus() == AppStatusManager.AppStatus.STATUS_NORMAL && !subscription.isDisposed()) {
                try {
                    if (MerchantApp.instance.isLoggedIn()) {
                        MerchantTimerService.this.onTick();
                        Thread.sleep(5000);
                    } else {
                        if (pollThread != null && !pollThread.isInterrupted()) {
                            pollThread.interrupt();
                        }
                        Thread.sleep(5000);
                    }
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
            }
        }
    });

    /**
     * A call made while another bill request is pending is dropped, not queued.
     */
    public final void requestBill(String orderId, String orderType) {
        if (requesting) {
            return;
        }
        requesting = true;

        // The request carries the accept type, the print width and whether auto-accept is on.
        BillRequest request = new BillRequest(AppSession.getInstance().getAcceptType(), AppSession.getInstance().getPrintWidth());
        request.isAutoAccept = autoAccept;

        HttpCallback<BaseResponse<byte[]>> callback = new HttpCallback<BaseResponse<byte[]>>() {

            @Override
            public void onError(Throwable e) {
                requesting = false;
            }

            @Override
            public void onSuccess(BaseResponse<byte[]> responseBody) {
                requesting = false;
                // A successful bill fetch stops the new-order reminder before the order list is
                // refreshed.
                ReminderManager.getInstance().stopReminder();

                EventBus.EventMessage message;

                // When the merchant has scheduled orders enabled, a scheduled order only refreshes
                // the booking list and is not printed; every other order refreshes the prepare
                // list and may print.
                if (TextUtils.equals(IOrderAcceptType.Scheduled, orderType) && MerchantManager.getInstance().isScheduledOrderEnabled()) {
                    message = new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_BOOKING);
                } else {
                    message = new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_PREPARE);
                    if (request.needPrint() && responseBody.getData() != null) {
                        // Prints getNum() copies, each preceded by a header from formatCopyHeader;
                        // a count of 2 gives headers (1, 2) then (2, 2), and a count of 0 prints
                        // nothing.
                        int count = AppSession.getInstance().getNum();

                        for (int i = 0; i < count; i++) {
                            try {
                                String head = LabelFormatter.getInstance().formatCopyHeader(i + 1, count);
                                PrinterManager.getInstance().printText(head);
                                PrinterManager.getInstance().printBytes(responseBody.getData());
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                                ToastUtil.show(R.string.zw_b_string_option_fail);
                            }
                        }
                    }
                }

                // Posted after any printing, whichever list type was chosen.
                EventBus.getDefault().post(message);
            }
        };

        AppComponent.getInstance().getApi().getBill(orderId, request).enqueue(callback);
    }

    /**
     * Subscribed in onCreate; updates the flag that checkAutoAccept and requestBill read.
     */
    private void onAutoAcceptChanged(EventBus.AutoAcceptChangedEvent event) throws Throwable {
        this.autoAccept = event.enabled;
    }

    public final void onTick() {
        if (!MerchantApp.instance.isInBackground()) {
            sendPollEvent();
        } else {
            // In the background only every second tick checks for orders
            if (++cycleCount % 2 != 0) {
                return;
            }
            // Resetting keeps the counter small: tick 1 returns, tick 2 checks and resets to 0,
            // and tick 3 returns again.
            cycleCount = 0;
            checkAutoAccept();
        }
    }

    public final void checkAutoAccept() {

        // With auto-accept on, the server returns the next order to accept; otherwise it only
        // reports whether new orders exist.
        if (autoAccept) {
            AppComponent.getInstance().getApi().getAutoAcceptOrder().enqueue(new HttpCallback<AutoAcceptOrder>() {
                @Override
                public void onError(Throwable e) {
                    // Only this server reason turns auto-accept off, both locally and in
                    // MerchantManager; other errors leave it on.
                    if (e instanceof ResponseThrowable && TextUtils.equals("MerchantRejectAutoAccept", ((ResponseThrowable) e).reason)) {
                        autoAccept = false;
                        MerchantManager.getInstance().setAutoAccept(false, "[息屏]新单轮训发现自动接单关闭");
                    }
                }

                @Override
                public void onSuccess(AutoAcceptOrder autoAcceptOrder) {
                    // A null body is treated as auto-accept having been switched off; a body
                    // without newOrder does nothing.
                    if (autoAcceptOrder == null) {
                        autoAccept = false;
                        MerchantManager.getInstance().setAutoAccept(false, "[息屏]新单轮训发现自动接单关闭");
                    } else if (autoAcceptOrder.newOrder != null) {
                        AutoAcceptOrder.NewOrder order = autoAcceptOrder.newOrder;
                        requestBill(order.orderId, order.orderType);
                    }
                }
            });
        } else {
            AppComponent.getInstance().getApi().hasNewOrder().enqueue(new HttpCallback<BaseResponse<Boolean>>() {
                // Errors are ignored, and the next background check asks again.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSuccess(BaseResponse<Boolean> response) {
                    // Null data counts as no new order.
                    if (response.getData() != null && response.getData()) {
                        ReminderManager.getInstance().startReminder();
                    }
                }
            });
        }
    }

    public final PendingIntent createPendingIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        // Android 12 (API 31) and later require an explicit mutability flag on a PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Each call posts a TickEvent. On the 12th call, about one minute at 5-second ticks, it also
     * posts a PollCycleEvent and resets the count.
     */
    public final void sendPollEvent() {
        pollCount++;

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventBus.TickEvent());
            }
        });

        if (pollCount == 12) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventBus.PollCycleEvent());
                }
            });
            pollCount = 0;
        }
    }

    public final void startForegroundNotice() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "100");
        notificationBuilder
                .setSmallIcon(R.drawable.zw_png_notice)
                .setContentTitle("BAIJIA Merchant is running ...")
                .setOngoing(true);

        notificationBuilder.setContentIntent(createPendingIntent());
        Notification notification = notificationBuilder.build();
        // Notification id 404 is reused on channel "100", so repeated calls from onCreate and
        // onStartCommand update one ongoing notification.
        startForeground(404, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If the app is not in its normal state, the service stops and the whole process exits
        // instead of polling.
        if (AppStatusManager.getInstance().getStatus() != AppStatusManager.AppStatus.STATUS_NORMAL) {
            stopSelf();
            System.exit(0);
            return;
        }
        startForegroundNotice();
        // The initial auto-accept value is read before subscribing to changes and starting the
        // thread, so the first tick already sees it.
        this.autoAccept = MerchantManager.getInstance().isAutoAccept();
        this.subscription.add(EventBus.getDefault().toObservable(EventBus.AutoAcceptChangedEvent.class).subscribe(this::onAutoAcceptChanged));
        this.pollThread.start();
    }

    @Override
    public void onDestroy() {
        // Disposing first makes the loop condition false; the interrupt then wakes the thread from
        // its sleep so it can exit.
        this.subscription.dispose();
        this.pollThread.interrupt();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-enters the foreground on every start command, since a service started with
        // startForegroundService must call startForeground promptly.
        startForegroundNotice();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Handles the network actions of the order detail screen. Most action methods show the loading
 * state, send one request through api, and on failure restore the content and toast. On success
 * they may print the returned bytes through PrinterManager, post an EventBus message naming the
 * order lists to update, and reload the detail. loadOrderDetail is the single path that fills
 * detailLiveData, guarded by the shared loading flag, while fetchNeedHelp fills orderHelpLiveData.
 * Print settings and copy counts come from AppSession, read when each request is built or
 * answered.
 */
package com.caltavan.merchant.biz.order.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.baijia.waimaibiz.R;
import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.request.BillRequest;
import com.caltavan.merchant.model.response.order.OrderDetail;
import com.caltavan.merchant.model.response.order.OrderNeedHelp;
import com.caltavan.merchant.net.vm.HttpStateVM;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import java.io.IOException;

import printer.AppSession;
import printer.PrinterManager;
import label.LabelFormatter;
import http.HttpCallback;

import common.EventBus;
import common.ToastUtil;

public class OrderDetailVM extends HttpStateVM {

  public MutableLiveData<OrderDetail> detailLiveData = new MutableLiveData<>();
  public MutableLiveData<OrderNeedHelp> orderHelpLiveData = new MutableLiveData<>();

  public MutableLiveData<OrderNeedHelp> getOrderHelpLiveData() {
    return orderHelpLiveData;
  }

  /**
   * Loads help info for the order. Success publishes it to orderHelpLiveData; failure only toasts
   * and leaves the previous value in place.
   */
  public void fetchNeedHelp(String orderId) {
    showLoading();
    api.getNeedHelp(orderId).enqueue(new HttpCallback<OrderNeedHelp>() {
      @Override
      public void onFailure(Throwable t) {
        showContent();
        ToastUtil.show(R.string.zw_b_string_option_fail);
      }

      @Override
      public void onSuccess(OrderNeedHelp response) {
        showContent();
        orderHelpLiveData.setValue(response);
      }
    });
  }

  public void printOrder(String orderId) {
    showLoading();
    // Accept type and print width are read from AppSession now, and this same request object is
    // checked with needPrint once the response arrives.
    final BillRequest request =
        new BillRequest(AppSession.getInstance().getFoodAcceptType(), AppSession.getInstance().getPrintWidth());
    api.printOrder(orderId, request).enqueue(new HttpCallback<BaseResponse<byte[]>>() {
      @Override
      public void onFailure(Throwable t) {
        showContent();
        ToastUtil.show(R.string.zw_b_string_option_fail);
      }

      @Override
      public void onSuccess(BaseResponse<byte[]> response) {
        showContent();
        // Posts the prepare and delivering list types so subscribers showing those lists can
        // update, then reloads this order's detail.
        EventBus.getDefault().post(new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_PREPARE, OrderListType.ORDER_LIST_TYPE_DELIVERING));
        refreshOrderDetail(orderId);
        if (request.needPrint()) {
          int copies = AppSession.getInstance().getFoodNum();
          // Each copy prints one label and then the returned bytes. With getFoodNum() = 2 the
          // order is format(1, 2), bill, format(2, 2), bill. A count of zero or less prints
          // nothing.
          for (int index = 0; index < copies; index++) {
            try {
              PrinterManager.getInstance()
                  .print(LabelFormatter.getInstance().format(index + 1, copies));
              PrinterManager.getInstance().print(response.getData());
            } catch (IOException e) {
              e.printStackTrace();
              ToastUtil.show(R.string.zw_b_string_option_fail);
            }
          }
        }
      }
    });
  }

  public void submitBill(String orderId, String shopId) {
    // Returns without any request when orderId is null or empty, or when shopId equals the empty
    // string.
    if (TextUtils.isEmpty(orderId) || TextUtils.equals("", shopId)) {
      return;
    }
    showLoading();
    // Here the first BillRequest argument is the shop id, and the order id is set on the request
    // body instead of being passed to api separately.
    final BillRequest request =
        new BillRequest(shopId, AppSession.getInstance().getPrintWidth());
    request.orderId = orderId;
    api.submitBill(request).enqueue(new HttpCallback<BaseResponse<byte[]>>() {
      @Override
      public void onFailure(Throwable t) {
        showContent();
        ToastUtil.show(R.string.zw_b_string_option_fail);
      }

      @Override
      public void onSuccess(BaseResponse<byte[]> response) {
        showContent();
        try {
          // The bill bytes are printed once, with no label, no copy count and no list event.
          PrinterManager.getInstance().print(response.getData());
        } catch (IOException e) {
          e.printStackTrace();
          ToastUtil.show(R.string.zw_b_string_option_fail);
        }
      }
    });
  }

  public void printOrderByType(String orderId) {
    showLoading();
    // Unlike printOrder, this reads getAcceptType and getNum from AppSession, and the success
    // event names the booking list instead of delivering.
    final BillRequest request =
        new BillRequest(AppSession.getInstance().getAcceptType(), AppSession.getInstance().getPrintWidth());
    api.printOrderByType(orderId, request).enqueue(new HttpCallback<BaseResponse<byte[]>>() {
      @Override
      public void onFailure(Throwable t) {
        showContent();
        ToastUtil.show(R.string.zw_b_string_option_fail);
      }

      @Override
      public void onSuccess(BaseResponse<byte[]> response) {
        showContent();
        EventBus.getDefault().post(new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_PREPARE, OrderListType.ORDER_LIST_TYPE_BOOKING));
        refreshOrderDetail(orderId);
        if (request.needPrint()) {
          int copies = AppSession.getInstance().getNum();
          for (int index = 0; index < copies; index++) {
            try {
              PrinterManager.getInstance()
                  .print(LabelFormatter.getInstance().format(index + 1, copies));
              PrinterManager.getInstance().print(response.getData());
            } catch (IOException e) {
              e.printStackTrace();
              ToastUtil.show(R.string.zw_b_string_option_fail);
            }
          }
        }
      }
    });
  }

  public void reprintOrder(String orderId) {
    showLoading();
    final BillRequest request =
        new BillRequest(AppSession.getInstance().getFoodAcceptType(), AppSession.getInstance().getPrintWidth());
    api.reprintOrder(orderId, request).enqueue(new HttpCallback<BaseResponse<byte[]>>() {
      @Override
      public void onFailure(Throwable t) {
        showContent();
        ToastUtil.show(R.string.zw_b_string_option_fail);
      }

      @Override
      public void onSuccess(BaseResponse<byte[]> response) {
        // Prints first, then posts the same list event as printOrder and reloads the detail.
        if (request.needPrint()) {
          int copies = AppSession.getInstance().getFoodNum();
          for (int index = 0; index < copies; index++) {
            try {
              PrinterManager.getInstance()
                  .print(LabelFormatter.getInstance().format(index + 1, copies));
              PrinterManager.getInstance().print(response.getData());
            } catch (IOException e) {
              e.printStackTrace();
              ToastUtil.show(R.string.zw_b_string_option_fail);
            }
          }
        }
        EventBus.getDefault().post(new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_PREPARE, OrderListType.ORDER_LIST_TYPE_DELIVERING));
        refreshOrderDetail(orderId);
      }
    });
  }

  /**
   * On success a success toast is shown, the detail is reloaded and only the prepare list type is
   * posted.
   */
  public void delayOrder(String orderId, int delayTime) {
    showLoading();
    api.delayOrder(orderId, delayTime)
        .enqueue(new HttpCallback<BaseResponse>() {
          @Override
          public void onFailure(Throwable t) {
            showContent();
            ToastUtil.show(R.string.zw_b_string_option_fail);
          }

          @Override
          public void onSuccess(BaseResponse response) {
            showContent();
            ToastUtil.show(R.string.zw_b_string_option_success);
            refreshOrderDetail(orderId);
            EventBus.getDefault().post(new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_PREPARE));
          }
        });
  }

  /**
   * Always asks for the loading state; the call is dropped if a detail load is already in flight.
   */
  public void refreshOrderDetail(String orderId) {
    loadOrderDetail(orderId, true);
  }

  /**
   * True from the moment a detail request is sent until its callback runs, and shared by every
   * caller of loadOrderDetail.
   */
  public boolean loading = false;

  public void loadOrderDetail(String orderId, boolean showLoading) {
    // A load requested during an in-flight one is ignored, not queued, so two quick refreshes send
    // only one request.
    if (loading) return;
    loading = true;
    if (showLoading) {
      showLoading();
    }
    api.getOrderDetail(orderId).enqueue(new HttpCallback<OrderDetail>(){

      @Override
      public void onFailure(Throwable t) {
        loading = false;
        // Failure switches to the error state with the throwable's message instead of a toast, and
        // detailLiveData keeps its old value.
        showError(t.getLocalizedMessage());
      }

      @Override
      public void onSuccess(OrderDetail response) {
        loading = false;
        detailLiveData.setValue(response);
      }
    });
  }

  public MutableLiveData<OrderDetail> getDetailLiveData() {
    return detailLiveData;
  }
}

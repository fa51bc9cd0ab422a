/*
 * Shows the list of orders being prepared, fed by PrepareOrderListVM. initView creates the view
 * model, subscribes to its live data, wires pull-to-refresh to refreshOrders and builds the
 * adapter. Load-more and initData go through loadOrders instead. Pages land in onDataLoaded, which
 * replaces or appends rows by start key, saves the next page key and updates count, tab event and
 * empty state. Tapping a row opens the order detail route. The option button marks an order ready,
 * and once it is ready it contacts the customer, the driver or the service desk.
 * setHttpRequestState also stops the refresh spinner and the load-more footer for one state code.
 */
package com.caltavan.merchant.biz.main;

import manager.MerchantManager;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.biz.main.adapter.PrepareOrderListAdapter;
import com.caltavan.merchant.biz.main.vm.PrepareOrderListVM;
import com.caltavan.merchant.databinding.ZwFragmentOrderListLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwBottomSelect;
import com.caltavan.merchant.model.bean.DefaultDeliveryOrderListData;
import com.caltavan.merchant.model.response.order.DeliveryOrder;
import com.caltavan.merchant.model.response.order.OrderCount;
import com.caltavan.merchant.model.response.order.OrderNeedHelp;
import com.caltavan.merchant.net.vm.HttpRequestState;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import com.didi.drouter.api.DRouter;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import clipboard.ClipboardUtils;

import callback.OrderListCallback;

import common.EventBus;
import common.ToastUtil;

import state.LoadingStateView;

public class PrepareOrderListFragment extends AbsOrderListFragment<ZwFragmentOrderListLayoutBinding> implements
        OrderListCallback {
    /**
     * Only assigned in initView; the rest of the fragment uses it without a null check.
     */
    public PrepareOrderListVM viewModel;

    public PrepareOrderListAdapter adapter;
    /**
     * Next page key taken from nextKey after each load and passed to loadOrders on load-more.
     */
    public String pageKey = "";
    /**
     * Set from preparingOrderCount and from the list total; getTitle shows it in parentheses when
     * nonzero.
     */
    public int orderCount = 0;

    public static PrepareOrderListFragment newInstance() {
        return new PrepareOrderListFragment();
    }

    @Override
    public String getTitle() {
        // With orderCount 5 the title is the localized preparing label plus "(5)"; with 0 it is
        // the label alone.
        return orderCount == 0 ?
                MerchantApp.instance.getResources().getString(R.string.main_string_order_list_preparing)
                : MerchantApp.instance.getResources().getString(R.string.main_string_order_list_preparing)
                + "(" + orderCount + ")";
    }


    @Override
    public void autoRefresh() {
        // Skipped while a refresh is already running; the refresh listener performs the load.
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.autoRefresh();
        }
    }


    @Override
    public void loadFirstPage() {
        // Goes through refreshOrders with the same arguments as pull-to-refresh.
        viewModel.refreshOrders("", true);
    }


    @NonNull
    @Override
    public ZwFragmentOrderListLayoutBinding createBinding(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {
        // Inflates with the fragment's own inflater and does not attach the root to the container.
        return ZwFragmentOrderListLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void updateOrderCount(@NonNull OrderCount orderCount) {
        // Only stores the number; the title updates when getTitle is next read.
        this.orderCount = orderCount.preparingOrderCount;
    }

    @Override
    public void initData() {
        // The first load goes through loadOrders, not refreshOrders.
        viewModel.loadOrders("");
    }

    @Override
    public void initView() {
        super.initView();

        viewModel = new ViewModelProvider(this).get(PrepareOrderListVM.class);
        // init runs before any observer is attached or any load is requested.
        viewModel.init();

        viewModel.getState().observe(this, this::setHttpRequestState);
        viewModel.getMessage().observe(this, this::showToast);
        viewModel.getTitle().observe(this, this::showAlert);

        viewModel.getOrderListData().observe(this, this::onDataLoaded);
        // Service-help replies are shown as an alert through showNeedHelp.
        viewModel.getNeedHelp().observe(this, this::showNeedHelp);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh always starts from the first page.
                viewModel.refreshOrders("", true);
            }
        });
        setupAdapter();
    }

    /**
     * Used by the service menu. Index 0 calls the service phone held by MerchantManager; any other
     * index sends a help request. showServiceDialog passes the order id here.
     */
    private void onContactChoice(String deliveryId, int which, String title) {
        if (which == 0) {
            showCallDialog(MerchantManager.getInstance().getServicePhone());
        } else {
            viewModel.requestServiceHelp(deliveryId);
        }
    }

    public final void contactCustomer(DeliveryOrder deliveryDetail) {
        // Without customer info the tap does nothing.
        if (deliveryDetail.customerInfo == null) {
            return;
        }
        // The menu appears only when an order phone exists and differs from the receiver phone;
        // otherwise the receiver phone is called directly.
        if (!TextUtils.isEmpty(deliveryDetail.customerInfo.phoneNumberOfOrder)
                && !TextUtils.equals(deliveryDetail.customerInfo.phoneNumberOfOrder, deliveryDetail.customerInfo.phoneNumber)) {
            List<String> menuItems = new ArrayList<>();
            menuItems.add(getString(R.string.order_option_string_contact_customer_receive));
            menuItems.add(getString(R.string.order_option_string_contact_customer_order));
            new ZwBottomSelect.Builder(getContext())
                    .setItems(menuItems)
                    .setListener((which, title) -> {
                        this.callCustomer(deliveryDetail, which, title);
                    }).build()
                    .show();
        } else {
            String phoneNumber = Optional.ofNullable(deliveryDetail)
                    .map(order -> order.customerInfo)
                    .map(customer -> customer.phoneNumber)
                    .orElse("");
            showCallDialog(phoneNumber);
        }
    }

    /**
     * Index 0 calls the receiver phone and any other index calls the order phone; missing data
     * yields an empty number.
     */
    private void callCustomer(DeliveryOrder deliveryDetail, int which, String title) {
        if (which == 0) {
            String phoneNumber = Optional.ofNullable(deliveryDetail)
                    .map(order -> order.customerInfo)
                    .map(customer -> customer.phoneNumber)
                    .orElse("");
            showCallDialog(phoneNumber);
        } else {
            String phoneNumber = Optional.ofNullable(deliveryDetail)
                    .map(order -> order.customerInfo)
                    .map(customer -> customer.phoneNumberOfOrder)
                    .orElse("");
            showCallDialog(phoneNumber);
        }
    }

    /**
     * Opens the detail route with the row's order id. Exceptions, such as a null orderInfo, are
     * caught and printed.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            DeliveryOrder item = this.adapter.getItem(position);
            DRouter.build("/order/detail")
                    .putExtra("orderId", item.orderInfo.orderId)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            DeliveryOrder item = this.adapter.getItem(position);
            // Each branch matches one of the ids registered in setupAdapter.
            if (view.getId() == R.id.zw_order_num_copy) {
                //订单号复制
                ClipboardUtils.copy(item.orderInfo.orderId);
                ToastUtil.show(R.string.zw_b_string_option_success);
            } else if (view.getId() == R.id.zw_order_option) {
                //发起配送或呼叫配送
                DeliveryOrder.OrderInfo orderInfo = item.orderInfo;
                // An order not yet ready is marked ready. A ready self-pickup or dine-in order
                // contacts the customer. A ready order with an assigned driver id calls the
                // driver, and any other ready order opens the service menu.
                if (!orderInfo.isReady) {
                    viewModel.setOrderReady(orderInfo.orderId);
                } else {
                    if (item.isSelfPickUp() || item.isDineIn()) {
                        contactCustomer(item);
                    } else if (item.driverInfo != null && !TextUtils.isEmpty(item.driverInfo.driverId)) {
                        showCallDialog(item.driverInfo.driverContact);
                    } else {
                        showServiceDialog(item.orderInfo.orderId);
                    }
                }
            } else if (view.getId() == R.id.zw_order_time) {
                //出餐时间
                if (item.readyInfo.countdownTips == null) {
                    // Rows without countdown tips ignore the tap.
                    return;
                }
                showTipDialog(
                        item.readyInfo.countdownTips.title,
                        item.readyInfo.countdownTips.contents);
            }
        } catch (Exception e) {
            // Any failure while handling the tap is printed and dropped.
            e.printStackTrace();
        }
    }

    /**
     * Menu order matters: onContactChoice treats index 0 as the service call and any other index
     * as a help request.
     */
    public final void showServiceDialog(String orderId) {
        List<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.order_option_string_contact_service));
        menuItems.add(getString(R.string.order_option_string_need_contact_service));
        new ZwBottomSelect.Builder(getActivity())
                .setItems(menuItems)
                .setListener((which, title) -> {
                    onContactChoice(orderId, which, title);
                })
                .build()
                .show();
    }

    public final void setupAdapter() {
        adapter = new PrepareOrderListAdapter(R.layout.zw_item_order_list_delivery_order);
        // Only these three ids reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.zw_order_num_copy, R.id.zw_order_option, R.id.zw_order_time);
        // Taps outside the registered child views go to onItemClick.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onItemChildClick(baseAdapter, view, position));
        // setEnableLoadMoreIfNotFullPage is left unchanged here, unlike in the new-order list.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadOrders(pageKey);
            }
        });
        binding.orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.orderList.setAdapter(adapter);
    }

    public final void showNeedHelp(OrderNeedHelp data) {
        // A null reply shows nothing.
        if (data == null) {
            return;
        }
        showMessageAlert(data.title, data.message);
    }

    private void showToast(String toast) {
        ToastUtil.show(toast);
    }

    public final void onDataLoaded(DefaultDeliveryOrderListData data) {
        binding.refreshLayout.finishRefresh();
        // A null result shows the error view and keeps the existing rows.
        if (data == null) {
            getStatusView().showError("");
            return;
        }
        orderCount = data.listBaseResponse.getTotal();
        // An empty start key means a first-page response, which replaces the rows; any other key
        // appends them.
        if (TextUtils.isEmpty(data.startKey)) {
            adapter.setNewInstance(data.listBaseResponse.data);
        } else {
            adapter.addData(data.listBaseResponse.data);
        }
        // A nonempty next key keeps load-more active; an empty one shows the end footer.
        if (!TextUtils.isEmpty(data.listBaseResponse.nextKey)) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        pageKey = data.listBaseResponse.nextKey;
        // The count event is posted only when this title differs from the title the host tab
        // shows.
        if (getActivity() instanceof MainActivity) {
            String title = ((MainActivity) getActivity()).getTabTitle(getOrderType());
            if (!TextUtils.equals(getTitle(), title)) {
                EventBus.getDefault().post(new EventBus.OrderCountChangedEvent(getOrderType(), orderCount));
            }
        }
        // An empty list always shows the empty view here; there is no auto-accept case.
        if (adapter.getItemCount() == 0) {
            getStatusView().showEmpty(null);
        } else {
            getStatusView().showContent();
        }
    }

    public int getOrderType() {
        // Key for getTabTitle and the count-change event.
        return OrderListType.ORDER_LIST_TYPE_PREPARE;
    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }

    public void onClick(View v) {

    }

    @Override
    public void setHttpRequestState(HttpRequestState httpRequestState) {
        super.setHttpRequestState(httpRequestState);
        // For state code 4 the refresh spinner stops and the load-more footer is reset; Optional
        // skips the footer if the adapter is not built yet.
        if (httpRequestState.state == 4) {
            binding.refreshLayout.finishRefresh();
            Optional.ofNullable(adapter)
                    .ifPresent(adapter -> adapter.getLoadMoreModule().loadMoreComplete());
        }
    }


    @Override
    public void onDestroy() {
        // Here super.onDestroy runs before the view model is released; the null check covers a
        // fragment destroyed before initView.
        super.onDestroy();
        if (viewModel != null) {
            viewModel.release();
        }
    }
}

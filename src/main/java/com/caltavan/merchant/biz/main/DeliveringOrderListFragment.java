/*
 * Shows the merchant's orders that are out for delivery in a pull-to-refresh list that loads more
 * pages as the user scrolls. Pull-to-refresh, load-more and initData ask the view model for a page
 * by key. The view model's list LiveData then calls onDataLoaded, which replaces or appends rows,
 * stores the key for the next page and updates the delivering count and tab title. Row taps open
 * order details; child views copy the order id, contact someone or show countdown tips. initView
 * must run before any loading, because it creates the view model and the adapter that the other
 * methods use.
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.biz.main.adapter.DeliveringOrderListAdapter;
import com.caltavan.merchant.biz.main.vm.DeliveringOrderListVM;
import com.caltavan.merchant.databinding.ZwFragmentOrderListLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwBottomSelect;
import com.caltavan.merchant.model.bean.DefaultDeliveryOrderListData;
import com.caltavan.merchant.model.response.order.DeliveryOrder;
import com.caltavan.merchant.model.response.order.OrderCount;
import com.caltavan.merchant.model.response.order.OrderNeedHelp;
import com.caltavan.merchant.model.response.order.OrderTip;
import com.caltavan.merchant.net.vm.HttpRequestState;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import com.didi.drouter.api.DRouter;

import state.LoadingStateView;

import clipboard.ClipboardUtils;

import callback.OrderListCallback;

import common.EventBus;

import common.ToastUtil;

public class DeliveringOrderListFragment extends AbsOrderListFragment<ZwFragmentOrderListLayoutBinding> implements
        OrderListCallback {

    public static DeliveringOrderListFragment newInstance() {
        return new DeliveringOrderListFragment();
    }

    public DeliveringOrderListVM viewModel;
    public DeliveringOrderListAdapter listAdapter;
    /**
     * An empty key asks for the first page; after each response it holds that response's nextKey,
     * and load-more sends it back.
     */
    public String nextKey = "";
    /**
     * Set both by updateOrderCount and from each response's total; getTitle reads it, so the title
     * follows whichever came last.
     */
    public int deliveringCount = 0;

    @Override
    public String getTitle() {
        // With a count of 3 the title is the label followed by "(3)"; with 0 it is the bare label.
        if (deliveringCount == 0) {
            return MerchantApp.instance.getResources().getString(R.string.main_string_order_list_delivering);
        } else {
            return MerchantApp.instance.getResources().getString(R.string.main_string_order_list_delivering) + "(" + deliveringCount + ")";
        }
    }

    @Override
    public void autoRefresh() {
        // autoRefresh fires the refresh listener, which reloads the first page, so it is skipped
        // while a refresh is already running.
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    public void loadFirstPage() {
        viewModel.refresh("", true);
    }

    @Override
    public void initView() {
        super.initView();

        viewModel = new ViewModelProvider(this).get(DeliveringOrderListVM.class);
        // Observers are registered before initAdapter, so a state can arrive while listAdapter is
        // still null; setHttpRequestState allows for that.
        viewModel.init();

        viewModel.getState().observe(this, this::setHttpRequestState);
        viewModel.getMessage().observe(this, DeliveringOrderListFragment::showToast);
        viewModel.getTitle().observe(this, this::showAlert);
        viewModel.getOrderListLiveData().observe(this, this::onDataLoaded);
        viewModel.getNeedHelpLiveData().observe(this, this::showHelpDialog);

        // Pull-to-refresh always restarts from the first page with an empty key, like
        // loadFirstPage.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.refresh("", true);
            }
        });
        initAdapter();
    }

    private static void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public final void initAdapter() {
        listAdapter = new DeliveringOrderListAdapter(R.layout.zw_item_order_list_delivery_order);
        listAdapter.setOnItemClickListener((adapter, view, position) -> openOrderDetail(adapter, view, position));

        // Only these three child views reach onOrderChildClick; other child views fall through to
        // the row click.
        listAdapter.addChildClickViewIds(R.id.zw_order_num_copy, R.id.zw_order_option, R.id.zw_order_time);
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> onOrderChildClick(adapter, view,
                position));

        listAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore() {
                // Reads nextKey when the callback fires, so it uses the key stored by the latest
                // onDataLoaded.
                viewModel.loadOrders(nextKey);
            }
        });

        binding.orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.orderList.setAdapter(listAdapter);
    }

    @Override
    @NonNull
    public ZwFragmentOrderListLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ZwFragmentOrderListLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void updateOrderCount(@NonNull OrderCount count) {
        this.deliveringCount = count.toBeDeliveredOrderCount;
    }

    public int getOrderType() {
        return OrderListType.ORDER_LIST_TYPE_DELIVERING;
    }

    @Override
    public void initData() {
        // Starts from the first page through loadOrders, not refresh.
        viewModel.loadOrders("");
    }

    @Override
    public void onClick(View v) {

    }

    private void openOrderDetail(BaseQuickAdapter
                                         quickAdapter, View view, int position) {
        // Any exception, such as an order with no orderInfo, is printed, and the tap does nothing.
        try {
            DeliveryOrder
                    order = listAdapter.getItem(position);
            DRouter.build("/order/detail")
                    .putExtra("orderId", order.orderInfo.orderId)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onOrderChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        try {
            DeliveryOrder order = listAdapter.getItem(position);
            if (view.getId() == R.id.zw_order_num_copy) {
                ClipboardUtils.copy(order.orderInfo.orderId);
                ToastUtil.showResource(R.string.zw_b_string_option_success);
            } else if (view.getId() == R.id.zw_order_option) {
                // Checked in order: pickup and dine-in orders call the customer, then an assigned
                // driver with a non-empty id is called, and otherwise the service options open.
                if (order.isSelfPickUp() || order.isDineIn()) {
                    contactCustomer(order);
                } else if (order.driverInfo != null && !TextUtils.isEmpty(order.driverInfo.driverId)) {
                    showCallDialog(order.driverInfo.driverContact);
                } else {
                    showServiceDialog(order.orderInfo.orderId);
                }
            } else if (view.getId() == R.id.zw_order_time) {
                OrderTip countdownTips = order.readyInfo.countdownTips;
                // When there are no countdown tips, the tap does nothing.
                if (countdownTips == null) {
                    return;
                }
                showTipDialog(countdownTips.title, countdownTips.contents);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void contactCustomer(DeliveryOrder order) {
        if (order.customerInfo == null) {
            return;
        }
        // Let the user pick a number when the ordering phone differs from the receiver's phone
        if (!TextUtils.isEmpty(order.customerInfo.phoneNumberOfOrder) && !TextUtils.equals(order.customerInfo.phoneNumberOfOrder, order.customerInfo.phoneNumber)) {
            // The order of items matters: index 0 is the receiver and index 1 is the ordering
            // phone, matching callSelectedPhone.
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.order_option_string_contact_customer_receive));
            list.add(getString(R.string.order_option_string_contact_customer_order));
            new ZwBottomSelect.Builder(getContext())
                    .setItems(list)
                    .setListener((position, item) -> {
                        callSelectedPhone(order, position, item);
                    })
                    .build()
                    .show();
        } else {
            // order and customerInfo are already non-null here, so the chain only turns a null
            // phoneNumber into an empty string.
            showCallDialog(Optional.ofNullable(order)
                    .map(o -> o.customerInfo)
                    .map(c -> c.phoneNumber)
                    .orElse(""));
        }
    }

    private void callSelectedPhone(DeliveryOrder order, int position, String item) {
        // Position 0 dials the receiver's phone; any other position dials the phone the order was
        // placed with.
        if (position == 0) {
            showCallDialog(Optional.ofNullable(order)
                    .map(o -> o.customerInfo)
                    .map(c -> c.phoneNumber)
                    .orElse(""));
        } else {
            showCallDialog(Optional.ofNullable(order)
                    .map(o -> o.customerInfo)
                    .map(c -> c.phoneNumberOfOrder)
                    .orElse(""));
        }
    }

    public final void showServiceDialog(String orderId) {
        // Index 0 dials the service line; index 1 requests help, handled in
        // onServiceOptionSelected.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.order_option_string_contact_service));
        list.add(getString(R.string.order_option_string_need_contact_service));
        new ZwBottomSelect.Builder(getActivity())
                .setItems(list)
                .setListener((position, item) -> {
                    onServiceOptionSelected(orderId, position, item);
                })
                .build()
                .show();
    }

    private void onServiceOptionSelected(String orderId, int position, String item) {
        if (position == 0) {
            showCallDialog(MerchantManager.getInstance().getServicePhone());
        } else {
            // The result comes back through the need-help LiveData to showHelpDialog, not to this
            // method.
            viewModel.loadNeedHelp(orderId);
        }
    }

    public final void showHelpDialog(OrderNeedHelp needHelp) {
        // A null help result shows nothing.
        if (needHelp == null) {
            return;
        }
        showMessageAlert(needHelp.title, needHelp.message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is null if initView never ran.
        if (viewModel != null) {
            viewModel.clearSubscriptions();
        }
    }

    public final void onDataLoaded(DefaultDeliveryOrderListData data) {
        // Runs before the null check, so the refresh spinner stops even when loading failed.
        binding.refreshLayout.finishRefresh();

        if (data == null) {
            // A null result shows the error state with an empty message and keeps the current rows
            // and nextKey.
            getStatusView().showError("");
            return;
        }
        deliveringCount = data.listBaseResponse.getTotal();
        // An empty startKey means a first-page result, which replaces the list; a non-empty key,
        // for example page two, appends to the rows already shown.
        if (TextUtils.isEmpty(data.startKey)) {
            listAdapter.setNewInstance(data.listBaseResponse.data);
        } else {
            listAdapter.addData(data.listBaseResponse.data);
        }
        // A non-empty nextKey keeps load-more active for another page; an empty one marks the end,
        // so scrolling stops requesting.
        if (!TextUtils.isEmpty(data.listBaseResponse.nextKey)) {
            listAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            listAdapter.getLoadMoreModule().loadMoreEnd();
        }
        nextKey = data.listBaseResponse.nextKey;
        // An event is posted only when the title has changed, e.g. the tab shows "(2)" but the
        // total is now 3, so the same count is not sent again.
        if (getActivity() instanceof MainActivity) {
            String tabTitle = ((MainActivity) getActivity()).getTabTitle(getOrderType());
            if (!TextUtils.equals(getTitle(), tabTitle)) {
                EventBus.getDefault().post(new EventBus.OrderCountChangedEvent(getOrderType(),
                        deliveringCount));
            }
        }
        // Counts every row in the adapter after replacing or appending, so an empty appended page
        // still shows content when earlier rows exist.
        if (listAdapter.getItemCount() == 0) {
            getStatusView().showEmpty(null);
        } else {
            getStatusView().showContent();
        }
    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }

    @Override
    public void setHttpRequestState(HttpRequestState httpRequestState) {
        super.setHttpRequestState(httpRequestState);
        // On state 4 both the refresh spinner and the load-more footer are released; the Optional
        // skips the adapter if it has not been created yet.
        if (httpRequestState.state == 4) {
            binding.refreshLayout.finishRefresh();
            Optional.ofNullable(listAdapter).ifPresent(adapter -> adapter.getLoadMoreModule().loadMoreComplete());
        }
    }
}

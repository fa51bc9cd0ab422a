/*
 * Shows the merchant's list of new orders still waiting to be accepted, fed by NewOrderListVM.
 * initView creates the view model, subscribes to its live data, wires pull-to-refresh and then
 * builds the adapter. Each page arrives in onDataLoaded, which replaces the rows when the response
 * has an empty start key and appends them otherwise. It also saves the next page key for
 * load-more, and switches between the content, empty and error views. Row buttons go through
 * onItemChildClick to copy the order id, show tips, call the customer, accept the order or open
 * the cancel dialog. The order count drives getTitle and is posted on the event bus when it
 * differs from the tab's shown title.
 */
package com.caltavan.merchant.biz.main;

import android.text.Html;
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
import com.caltavan.merchant.biz.main.adapter.NewOrderListAdapter;
import com.caltavan.merchant.biz.main.dialog.BookingOrderAcceptDialog;
import com.caltavan.merchant.biz.main.vm.NewOrderListVM;
import com.caltavan.merchant.biz.order.widget.RefundOrderDialog;
import com.caltavan.merchant.databinding.ZwFragmentOrderListNewLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwBottomSelect;
import com.caltavan.merchant.model.bean.NewOrderListData;
import com.caltavan.merchant.model.response.order.NewOrderDetail;
import com.caltavan.merchant.model.response.order.OrderCount;
import com.caltavan.merchant.model.response.order.RefundOrderItem;
import com.caltavan.merchant.biz.order.IOrderAcceptType;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import clipboard.ClipboardUtils;

import callback.OrderListCallback;

import common.EventBus;
import common.ToastUtil;

import state.LoadingStateView;

/**
 * 新订单列表，等待商家接单
 */
public class NewOrderListFragment extends AbsOrderListFragment<ZwFragmentOrderListNewLayoutBinding> implements
        OrderListCallback {
    /**
     * Only assigned in initView; loaders, listeners and onResume use it without a null check.
     */
    public NewOrderListVM viewModel;
    /**
     * Next page key copied from nextKey after each load and handed to loadOrders on load-more;
     * refreshes pass an empty key instead.
     */
    public String pageKey = "";
    public NewOrderListAdapter adapter;
    /**
     * Written by updateOrderCount, by the list total in onDataLoaded, and reset to 0 by
     * onEmptyStateChanged; getTitle appends it when nonzero.
     */
    public int orderCount = 0;
    /**
     * Set when the cancel dialog opens and consumed once by onResume.
     */
    public boolean needRefresh = false;
    /**
     * Last auto-accept count from the view model, kept so onEmptyStateChanged can redraw the
     * banner text.
     */
    public int autoOrderNum = 0;

    public static NewOrderListFragment newInstance() {
        return new NewOrderListFragment();
    }

    @Override
    public String getTitle() {
        // With orderCount 3 the title is the localized new-order label followed by "(3)"; with 0
        // it is the label alone.
        return orderCount == 0 ?
                MerchantApp.instance.getResources().getString(R.string.main_string_order_list_new)
                : MerchantApp.instance.getResources().getString(R.string.main_string_order_list_new)
                + "(" + orderCount + ")";
    }


    @Override
    public void autoRefresh() {
        // Skipped while a refresh is running so it is not restarted; the refresh listener set in
        // initView does the actual load.
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.autoRefresh();
        }
    }


    @Override
    public void loadFirstPage() {
        viewModel.loadOrders("");
    }

    @NonNull
    @Override
    public ZwFragmentOrderListNewLayoutBinding createBinding(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {
        // Uses the fragment's own inflater and ignores the given container, so the root is not
        // attached to a parent here.
        return ZwFragmentOrderListNewLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void updateOrderCount(@NonNull OrderCount orderCount) {
        // Only stores the number; the visible title changes when getTitle is next read.
        this.orderCount = orderCount.newOrderCount;
    }

    @Override
    public void initData() {
        viewModel.loadOrders("");
    }

    @Override
    public void initView() {
        super.initView();
        // The view model is scoped to this fragment, and init must run before any load is
        // requested.
        viewModel = new ViewModelProvider(this).get(NewOrderListVM.class);
        viewModel.init();
        //http
        viewModel.getMessage().observe(this, this::showToast);
        viewModel.getState().observe(this, this::setHttpRequestState);
        viewModel.getTitle().observe(this, this::showAlert);
        //业务
        viewModel.getRefreshFinished().observe(this, this::finishRefreshing);
        viewModel.getLoadMoreFinished().observe(this, this::onPagingLoaded);
        viewModel.getBookingAccept().observe(this, this::showBookingDialog);
        // The auto-accept flag decides whether the auto-accept banner or the empty view is shown.
        viewModel.getAutoAcceptState().observe(this, this::onEmptyStateChanged);
        viewModel.getAutoOrderNum().observe(this, this::updateAutoOrderNum);
        viewModel.getOrderListData().observe(this, this::onDataLoaded);
        // Pull-to-refresh always reloads from the first page.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                viewModel.loadOrders("");
            }
        });
        setupAdapter();
    }

    /**
     * Index 0 is the first menu item, the receiver's phone; any other index uses the order phone.
     * A null detail or customer yields an empty number.
     */
    private void onContactChoice(NewOrderDetail detail, int which, String title) {
        if (which == 0) {
            String phoneNumber = Optional.ofNullable(detail)
                    .map(orderDetail -> orderDetail.customer)
                    .map(customer -> customer.phoneNumber)
                    .orElse("");
            showCallDialog(phoneNumber);
        } else {
            String phoneNumber = Optional.ofNullable(detail)
                    .map(orderDetail -> orderDetail.customer)
                    .map(customer -> customer.phoneNumberOfOrder)
                    .orElse("");
            showCallDialog(phoneNumber);
        }
    }

    public final void contactCustomer(NewOrderDetail detail) {
        // Without customer data the tap does nothing.
        if (detail.customer == null) {
            return;
        }
        // The choice menu appears only when an order phone exists and differs from the receiver
        // phone; if both are the same number, that one is called directly.
        if (!TextUtils.isEmpty(detail.customer.phoneNumberOfOrder)
                && !TextUtils.equals(detail.customer.phoneNumberOfOrder, detail.customer.phoneNumber)) {
            List<String> menuItems = new ArrayList<>();
            menuItems.add(getString(R.string.order_option_string_contact_customer_receive));
            menuItems.add(getString(R.string.order_option_string_contact_customer_order));
            new ZwBottomSelect.Builder(getContext())
                    .setItems(menuItems)
                    .setListener((which, title) -> {
                        onContactChoice(detail, which, title);
                    }).build()
                    .show();
        } else {
            String phoneNumber = Optional.ofNullable(detail)
                    .map(orderDetail -> orderDetail.customer)
                    .map(customer -> customer.phoneNumber)
                    .orElse("");
            showCallDialog(phoneNumber);
        }
    }

    /**
     * Resolves the tapped row by position. Any exception, such as a null nested field on the item,
     * is caught and printed, so the tap is simply dropped.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            NewOrderDetail item = this.adapter.getItem(position);
            // Each branch matches an id registered in setupAdapter. The accept button passes
            // Scheduled for booking orders and ASAP otherwise, and cancel opens the refund dialog
            // with the item's cancel reasons.
            if (view.getId() == R.id.zw_order_num_copy) {
                //订单号复制
                ClipboardUtils.copy(item.order.orderId);
                ToastUtil.show(R.string.zw_b_string_option_success);
            } else if (view.getId() == R.id.zw_order_prepare_time) {
                //出餐时间
                if (item.readyInfo.countdownTips == null) {
                    // Rows without countdown tips ignore the tap.
                    return;
                }
                showTipDialog(
                        item.readyInfo.countdownTips.title,
                        item.readyInfo.countdownTips.contents);
            } else if (view.getId() == R.id.zw_order_customer_name) {
                //姓名提示
                if (item.order.userOrderInfoTips == null) {
                    return;
                }
                showTipDialog(
                        item.order.userOrderInfoTips.title,
                        item.order.userOrderInfoTips.contents);
            } else if (view.getId() == R.id.zw_order_customer_contact) {
                //联系用户
                contactCustomer(item);
            } else if (view.getId() == R.id.zw_item_accept_countdown) {
                //接单
                viewModel.acceptOrder(item.order.orderId,
                        item.isBookingOrder() ? IOrderAcceptType.Scheduled : IOrderAcceptType.ASAP);
            } else if (view.getId() == R.id.zw_item_cancel_order) {
                //取消订单
                showRefundDialog(item.option.cancelItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setupAdapter() {
        adapter = new NewOrderListAdapter(R.layout.zw_item_order_list_new_order);
        // Only these ids reach onItemChildClick; a view missing from this list never triggers its
        // branch.
        adapter.addChildClickViewIds(R.id.zw_order_num_copy,
                R.id.zw_order_prepare_time,
                R.id.zw_order_customer_name,
                R.id.zw_order_customer_contact,
                R.id.zw_item_accept_countdown,
                R.id.zw_item_cancel_order);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onItemChildClick(baseAdapter, view, position));
        // Load-more is not started when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues from the key saved by the previous onDataLoaded.
                viewModel.loadOrders(pageKey);
            }
        });
        binding.orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.orderList.setAdapter(adapter);
    }


    public void onClick(View v) {

    }

    /**
     * The argument is ignored; the refresh animation is always stopped.
     */
    public final void finishRefreshing(boolean refreshing) {
        binding.refreshLayout.finishRefresh();
    }

    public final void onDataLoaded(NewOrderListData data) {
        binding.refreshLayout.finishRefresh();
        // A null result shows the error view and leaves the current rows untouched.
        if (data == null) {
            getStatusView().showError("");
            return;
        }
        orderCount = data.listBaseResponse.getTotal();
        // An empty start key marks a first-page response, which replaces the list; any other key
        // appends the rows.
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
        // The count event is posted only when this fragment's title differs from the title the
        // host tab shows.
        if (getActivity() instanceof MainActivity) {
            String title = ((MainActivity) getActivity()).getTabTitle(getOrderType());
            if (!TextUtils.equals(getTitle(), title)) {
                EventBus.getDefault().post(new EventBus.OrderCountChangedEvent(getOrderType(), orderCount));
            }
        }
        pageKey = data.listBaseResponse.nextKey;
        // An empty list with auto-accept enabled shows content rather than the empty view, so the
        // auto-accept banner stays visible.
        if (adapter.getItemCount() == 0) {
            if (viewModel.isAutoAcceptEnabled()) {
                getStatusView().showContent();
            } else {
                getStatusView().showEmpty(null);
            }
        } else {
            getStatusView().showContent();
        }
    }

    /**
     * The refresh flag is set as soon as the dialog opens, whatever the user then does in it.
     */
    public final void showRefundDialog(List<RefundOrderItem> data) {
        //有取消原因
        new RefundOrderDialog.RefundDialogBuilder(getContext(), data)
                .build()
                .show();
        //回到页面时刷新列表
        needRefresh = true;
    }

    /**
     * hasMore is ignored; the footer is always marked complete.
     */
    public final void onPagingLoaded(boolean hasMore) {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public final void updateAutoOrderNum(int number) {
        this.autoOrderNum = number;
        // The count is formatted into the string resource and rendered with Html.fromHtml, so
        // markup in the resource is applied.
        String text = String.format(getString(R.string.main_string_auto_order_num), String.valueOf(number));
        binding.autoAcceptNum.setText(Html.fromHtml(text));
    }

    public final void onEmptyStateChanged(boolean newState) {
        // The count is cleared in both cases. true shows the banner and redraws it with the last
        // count; false hides it and shows the empty view.
        orderCount = 0;
        if (newState) {
            getStatusView().showContent();
            binding.autoAcceptLayout.setVisibility(View.VISIBLE);
            updateAutoOrderNum(autoOrderNum);
        } else {
            binding.autoAcceptLayout.setVisibility(View.GONE);
            getStatusView().showEmpty(null);
        }
    }

    public final void showBookingDialog(boolean allow) {
        // allow is ignored; the dialog is always shown from the host activity.
        new BookingOrderAcceptDialog.Builder(getActivity())
                .build()
                .showPopup();
    }

    private void showToast(String toast) {
        ToastUtil.show(toast);
    }

    public int getOrderType() {
        // Used as the key for getTabTitle and for the count event.
        return OrderListType.ORDER_LIST_TYPE_NEW;
    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy; the null check covers a fragment destroyed before
        // initView ran.
        if (viewModel != null) {
            viewModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before loading, so each set flag causes exactly one reload.
            needRefresh = false;
            viewModel.loadOrders("");
        }
    }


}

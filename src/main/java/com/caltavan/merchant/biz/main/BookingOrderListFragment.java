/*
 * Shows the booking orders tab as a paged pull-to-refresh list backed by BookingOrderListVM. Every
 * load goes through viewModel.loadOrders with a page key: an empty key asks for the first page,
 * and each response's nextKey is kept in nextPageKey for the load-more callback. onListLoaded
 * replaces or appends rows depending on whether the response's startKey was empty. It then sets
 * the load-more footer and the empty or content state, updates orderCount, and posts a count event
 * when the resulting title differs from the MainActivity tab title. Tapping a row opens the order
 * detail; the child views copy the id, print the order, or show its countdown tip.
 */
package com.caltavan.merchant.biz.main;

import com.didi.drouter.api.DRouter;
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
import com.caltavan.merchant.biz.main.adapter.BookingOrderListAdapter;
import com.caltavan.merchant.biz.main.vm.BookingOrderListVM;
import com.caltavan.merchant.databinding.ZwFragmentOrderListLayoutBinding;
import com.caltavan.merchant.model.bean.DefaultDeliveryOrderListData;
import com.caltavan.merchant.model.response.order.DeliveryOrder;
import com.caltavan.merchant.model.response.order.OrderCount;
import com.caltavan.merchant.model.response.order.OrderTip;
import com.caltavan.merchant.net.vm.HttpRequestState;

import java.util.Optional;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import state.LoadingStateView;

import clipboard.ClipboardUtils;

import callback.OrderListCallback;

import common.EventBus;
import common.ToastUtil;

public class BookingOrderListFragment extends AbsOrderListFragment<ZwFragmentOrderListLayoutBinding>
        implements OrderListCallback {

    public BookingOrderListVM viewModel;
    public BookingOrderListAdapter orderAdapter;
    /**
     * Key for the next page, copied from the latest response's nextKey; empty until a page has
     * loaded.
     */
    public String nextPageKey = "";
    /**
     * Count shown in the title, set from each response's total and from updateOrderCount.
     */
    public int orderCount = 0;

    public static BookingOrderListFragment newInstance() {
        return new BookingOrderListFragment();
    }

    /**
     * The count is appended only when it is nonzero. For example, orderCount 3 gives the booking
     * label followed by "(3)", while 0 gives the bare label. onListLoaded compares this string
     * with the tab title.
     */
    @Override
    public String getTitle() {
        if (orderCount == 0) {
            return MerchantApp.instance.getResources().getString(R.string.main_string_order_list_booking);
        }
        return MerchantApp.instance.getResources().getString(R.string.main_string_order_list_booking) + "(" + orderCount + ")";
    }

    /**
     * The guard keeps a refresh that is already running from being restarted; the refresh layout's
     * listener then reloads the first page.
     */
    @Override
    public void autoRefresh() {
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    public void loadFirstPage() {
        viewModel.loadOrders("");
    }

    @Override
    @NonNull
    public ZwFragmentOrderListLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ZwFragmentOrderListLayoutBinding.inflate(getLayoutInflater());
    }

    /**
     * super.initView() runs first to hook the status view's retry and reload actions. The
     * observers are registered here, so results from later loads reach setHttpRequestState,
     * onListLoaded and showOptionResult.
     */
    @Override
    public void initView() {
        super.initView();

        viewModel = new ViewModelProvider(this).get(BookingOrderListVM.class);
        viewModel.init();
        viewModel.getState().observe(this, this::setHttpRequestState);
        viewModel.getMessage().observe(this, BookingOrderListFragment::showToast);
        viewModel.getTitle().observe(this, this::showAlert);
        viewModel.getOrderListLiveData().observe(this, this::onListLoaded);
        viewModel.getPrintDoneLiveData().observe(this, this::showOptionResult);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                viewModel.loadOrders("");
            }
        });

        initRecyclerView();
    }

    @Override
    public void initData() {
        viewModel.loadOrders("");
    }


    /**
     * Only the three registered child ids reach onItemChildClick. Load-more asks for the page
     * named by nextPageKey.
     */
    public final void initRecyclerView() {
        orderAdapter = new BookingOrderListAdapter(R.layout.zw_item_order_list_delivery_order);
        orderAdapter.setOnItemClickListener(this::onItemClick);
        orderAdapter.addChildClickViewIds(R.id.zw_order_num_copy, R.id.zw_order_option, R.id.zw_order_time);
        orderAdapter.setOnItemChildClickListener(this::onItemChildClick);
        orderAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadOrders(nextPageKey);
            }
        });


        binding.orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.orderList.setAdapter(orderAdapter);
    }


    /**
     * Opens the detail route with the tapped order's id; any exception, such as a null item or
     * field, is only logged.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            DeliveryOrder order = orderAdapter.getItem(position);
            DRouter.build("/order/detail")
                    .putExtra("orderId", order.orderInfo.orderId)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            DeliveryOrder order = orderAdapter.getItem(position);
            if (view.getId() == R.id.zw_order_num_copy) {
                ClipboardUtils.copy(order.orderInfo.orderId);
                ToastUtil.show(R.string.zw_b_string_option_success);
            } else if (view.getId() == R.id.zw_order_option) {
                viewModel.printOrders(order.orderInfo.orderId);
            } else if (view.getId() == R.id.zw_order_time) {
                // The tip dialog opens only when the order carries countdown tips; otherwise the
                // tap does nothing.
                OrderTip countdownTips = order.readyInfo.countdownTips;
                if (countdownTips == null) {
                    return;
                }
                showTipDialog(countdownTips.title, countdownTips.contents);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onListLoaded(DefaultDeliveryOrderListData data) {
        // Stops the refresh spinner before the null check, so it stops even when the load failed.
        binding.refreshLayout.finishRefresh();

        if (data == null) {
            getStatusView().showError("");
            return;
        }

        orderCount = data.listBaseResponse.getTotal();
        // An empty startKey marks the reply to a first-page request, so the rows are replaced; any
        // other key appends the new page after the existing rows.
        if (TextUtils.isEmpty(data.startKey)) {
            orderAdapter.setNewInstance(data.listBaseResponse.data);
        } else {
            orderAdapter.addData(data.listBaseResponse.data);
        }

        // 匹配是否还有下一页
        if (!TextUtils.isEmpty(data.listBaseResponse.nextKey)) {
            // A non-empty nextKey lets the footer accept another load-more; an empty one marks the
            // end of paging.
            orderAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            orderAdapter.getLoadMoreModule().loadMoreEnd();
        }
        nextPageKey = data.listBaseResponse.nextKey;

        // The event is posted only when the fragment is hosted in MainActivity and the title has
        // changed. For example, a tab already showing "(3)" gets no event when the total is still
        // 3.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            String tabTitle = activity.getTabTitle(getOrderType());
            if (!TextUtils.equals(getTitle(), tabTitle)) {
                // 数量有变化，发送计数变更事件
                EventBus.getDefault().post(new EventBus.OrderCountChangedEvent(getOrderType(), orderCount));
            }
        }

        // Counts the adapter after the update, so an empty appended page still shows content when
        // earlier rows exist.
        if (orderAdapter.getItemCount() == 0) {
            getStatusView().showEmpty(null);
        } else {
            getStatusView().showContent();
        }
    }

    public final void showOptionResult(boolean success) {
        ToastUtil.show(success ? R.string.zw_b_string_option_success : R.string.zw_b_string_option_fail);
    }

    public int getOrderType() {
        return OrderListType.ORDER_LIST_TYPE_BOOKING;

    }

    /**
     * Only sets the field; the list is not reloaded here, and getTitle picks up the new value on
     * its next call.
     */
    @Override
    public void updateOrderCount(@NonNull OrderCount count) {
        this.orderCount = count.scheduledOrderCount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is still null if initView never ran.
        if (viewModel != null) {
            viewModel.clearSubscriptions();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }


    @Override
    public void setHttpRequestState(HttpRequestState state) {
        super.setHttpRequestState(state);
        // When the state equals 4, both the pull-refresh spinner and the load-more footer are
        // stopped. orderAdapter may still be null before initRecyclerView has run.
        if (state.state == 4) {
            binding.refreshLayout.finishRefresh();
            Optional.ofNullable(orderAdapter)
                    .ifPresent(BookingOrderListFragment::finishLoadMore);
        }
    }

    /**
     * loadMoreComplete keeps paging open, unlike loadMoreEnd.
     */
    public static void finishLoadMore(BookingOrderListAdapter adapter) {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    public static void showToast(String msg) {
        ToastUtil.show(msg);
    }
}

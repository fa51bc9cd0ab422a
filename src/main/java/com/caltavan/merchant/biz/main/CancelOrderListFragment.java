/*
 * Shows the cancelled-orders tab as a paged pull-to-refresh list driven by
 * CancelOrderListVM.loadCancelOrders. An empty key asks for the first page, and nextPageKey holds
 * the key from the latest response. onListLoaded replaces the rows when the response's startKey is
 * empty and appends them otherwise. It then sets the load-more footer from nextKey, updates
 * orderCount, and posts a count event when the resulting title no longer matches the MainActivity
 * tab. Tapping a row opens the order detail; there are no child-click actions.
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
import com.caltavan.merchant.biz.main.adapter.CancelOrderListAdapter;
import com.caltavan.merchant.biz.main.vm.CancelOrderListVM;
import com.caltavan.merchant.databinding.ZwFragmentOrderListLayoutBinding;
import com.caltavan.merchant.model.bean.CancelOrderListData;
import com.caltavan.merchant.model.response.order.CancelOrder;
import com.caltavan.merchant.model.response.order.OrderCount;
import com.caltavan.merchant.net.vm.HttpRequestState;

import java.util.Optional;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import state.LoadingStateView;

import callback.OrderListCallback;

import common.EventBus;
import common.ToastUtil;

public class CancelOrderListFragment extends AbsOrderListFragment<ZwFragmentOrderListLayoutBinding> implements OrderListCallback {

    public CancelOrderListVM viewModel;
    public CancelOrderListAdapter orderAdapter;
    /**
     * Holds the nextKey of the latest page and feeds the load-more request.
     */
    public String nextPageKey = "";
    /**
     * Set from each response's total or from updateOrderCount; zero hides the title suffix.
     */
    public int orderCount = 0;

    public static CancelOrderListFragment newInstance() {
        return new CancelOrderListFragment();
    }

    /**
     * For example, 2 cancelled orders give the cancel label followed by "(2)", while 0 gives the
     * plain label.
     */
    @Override
    public String getTitle() {
        if (orderCount == 0) {
            return MerchantApp.instance.getResources().getString(R.string.main_string_order_list_cancel);
        }
        return MerchantApp.instance.getResources().getString(R.string.main_string_order_list_cancel) + "(" + orderCount + ")";
    }

    /**
     * Skipped while a refresh is running; otherwise the layout's listener reloads page one.
     */
    @Override
    public void autoRefresh() {
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.autoRefresh();
        }
    }
    @Override
    public void loadFirstPage() {
        viewModel.loadCancelOrders("");
    }
    @Override
    @NonNull
    public ZwFragmentOrderListLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ZwFragmentOrderListLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Hooks the status view's retry and reload before the view model exists; those callbacks
        // only use it when they fire later.
        super.initView();

        viewModel = new ViewModelProvider(this).get(CancelOrderListVM.class);
        viewModel.getState().observe(this, this::setHttpRequestState);
        viewModel.getMessage().observe(this, CancelOrderListFragment::showToast);
        viewModel.getTitle().observe(this, this::showAlert);
        viewModel.getOrderList().observe(this, this::onListLoaded);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                viewModel.loadCancelOrders("");
            }
        });

        initRecyclerView();
    }

    @Override
    public void initData() {
        viewModel.loadCancelOrders("");
    }


    public final void initRecyclerView() {
        orderAdapter = new CancelOrderListAdapter(R.layout.zw_item_order_list_cancel_order);
        orderAdapter.setOnItemClickListener(this::onItemClick);
        // Requests whatever page nextPageKey names.
        orderAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                viewModel.loadCancelOrders(nextPageKey);
            }
        });


        binding.orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.orderList.setAdapter(orderAdapter);
    }


    /**
     * Routes using the order's id field; failures are only logged.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            CancelOrder order = orderAdapter.getItem(position);
            DRouter.build("/order/detail")
                    .putExtra("orderId", order.id)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onListLoaded(CancelOrderListData data) {
        // Runs before the null check so the spinner always stops.
        binding.refreshLayout.finishRefresh();

        if (data == null) {
            getStatusView().showError("");
            return;
        }

        orderCount = data.listBaseResponse.getTotal();
        // An empty startKey means a first-page reply, so the rows are replaced; otherwise they are
        // appended.
        if (TextUtils.isEmpty(data.startKey)) {
            orderAdapter.setNewInstance(data.listBaseResponse.data);
        } else {
            orderAdapter.addData(data.listBaseResponse.data);
        }

        // 匹配是否还有下一页
        if (!TextUtils.isEmpty(data.listBaseResponse.nextKey)) {
            orderAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            orderAdapter.getLoadMoreModule().loadMoreEnd();
        }
        // An empty nextKey here sends the next load-more back to the first page.
        nextPageKey = data.listBaseResponse.nextKey;

        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            String tabTitle = activity.getTabTitle(getOrderType());
            // Posts only when the title text has changed, so an unchanged count posts nothing.
            if (!TextUtils.equals(getTitle(), tabTitle)) {
                // 数量有变化，发送计数变更事件
                EventBus.getDefault().post(new EventBus.OrderCountChangedEvent(getOrderType(), orderCount));
            }
        }

        // Checks the adapter after the merge, so the empty state appears only when no rows remain.
        if (orderAdapter.getItemCount() == 0) {
            getStatusView().showEmpty(null);
        } else {
            getStatusView().showContent();
        }
    }

    public int getOrderType() {
        return OrderListType.ORDER_LIST_TYPE_CANCEL;
    }

    /**
     * Takes the cancel total from the shared count response without reloading the list.
     */
    @Override
    public void updateOrderCount(@NonNull OrderCount count) {
        this.orderCount = count.cancelOrderCount;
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
        // For state 4, both the spinner and the footer are stopped; the adapter may not exist yet.
        if (state.state == 4) {
            binding.refreshLayout.finishRefresh();
            Optional.ofNullable(orderAdapter)
                    .ifPresent(CancelOrderListFragment::finishLoadMore);
        }
    }

    /**
     * loadMoreComplete leaves paging open for another request.
     */
    public static void finishLoadMore(CancelOrderListAdapter adapter) {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    public static void showToast(String msg) {
        ToastUtil.show(msg);
    }
}

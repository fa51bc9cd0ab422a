/*
 * Order search screen. On view setup it takes an activity-scoped SearchOrderVM, passes the VM's
 * request state to the base activity and shows its messages as toasts. It then registers the clear
 * and back buttons for clicks and wires the search field and a three-column results grid. While
 * the user types, the clear button and the hint swap places depending on whether the trimmed text
 * is blank. The keyboard search action is consumed only when that text is non-blank.
 */
package com.caltavan.merchant.biz.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.biz.order.adapter.SearchOrderAdapter;
import com.caltavan.merchant.biz.order.vm.SearchOrderVM;
import com.caltavan.merchant.databinding.ZwActivitySearchOrderLayoutBinding;
import com.caltavan.merchant.util.GridItemDecoration;

import state.LoadingStateView;
import common.ToastUtil;

/**
 * 搜索订单
 */
@Router(path = "/order/search")
public class SearchOrderActivity extends ZWMerchantBaseActivity<ZwActivitySearchOrderLayoutBinding> {
    /**
     * Created in initView through ViewModelProvider, so it is tied to this activity and survives
     * configuration changes; it is null until initView runs.
     */
    private SearchOrderVM searchOrderVM;

    @Override
    public void initData() {

    }

    @Override
    public LoadingStateView getStateLayout() {
        // Supplies the binding's state view to the base activity.
        return mViewBinding.stateLayout;
    }

    @Override
    public void initView() {

        this.searchOrderVM = new ViewModelProvider(this).get(SearchOrderVM.class);
        // Both observers are bound to this activity's lifecycle, so they get updates only while it
        // is active and are removed when it is destroyed.
        searchOrderVM.getState().observe(this, state -> {
            setHttpRequestState(state);
        });
        searchOrderVM.getMessage().observe(this, message -> {
            ToastUtil.show(message);
        });

        // searchBooking works as the clear button and searchBack closes the screen; both are
        // dispatched in onClick.
        addClickViews(mViewBinding.searchBooking,
                mViewBinding.searchBack);

        initEdit();
        initAdapter();
    }

    private SearchOrderAdapter searchOrderAdapter;

    private void initAdapter() {
        searchOrderAdapter = new SearchOrderAdapter(R.layout.zw_item_search_order_layout);
        searchOrderAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // Three columns per row. SearchOrderAdapter computes its alternating row shading with the
        // same divisor of three, so the two must change together.
        mViewBinding.searchList.setLayoutManager(new GridLayoutManager(this, 3));
        mViewBinding.searchList.addItemDecoration(new GridItemDecoration(1, true));
        mViewBinding.searchList.setAdapter(searchOrderAdapter);
    }

    private void initEdit() {
        mViewBinding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as blank, so typing "  " keeps the
                // hint shown and the clear button hidden.
                if (mViewBinding.searchText.getText().toString().trim().length() > 0) {
                    mViewBinding.searchBooking.setVisibility(View.VISIBLE);
                    mViewBinding.searchTip.setVisibility(View.GONE);
                } else {
                    mViewBinding.searchTip.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the clear button's space in the layout, so
                    // the field does not shift as the button appears and disappears.
                    mViewBinding.searchBooking.setVisibility(View.INVISIBLE);
                }
            }
        });


        mViewBinding.searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH comes from the soft keyboard's search key and IME_NULL from an
                // Enter key press, so both routes are handled alike.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    if (!TextUtils.isEmpty(mViewBinding.searchText.getText().toString().trim())) {

                        // Returning true consumes the action; blank text or any other action falls
                        // through to false and the default editor handling.
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the bound views.
        if (v == mViewBinding.searchBooking) {
            // Clearing the text fires afterTextChanged, which hides this button again and shows
            // the hint.
            mViewBinding.searchText.setText("");
        } else if (v == mViewBinding.searchBack) {
            this.finish();
        }
    }

    @Override
    public @NonNull
    ZwActivitySearchOrderLayoutBinding initBinding() {
        return ZwActivitySearchOrderLayoutBinding.inflate(getLayoutInflater());
    }


}

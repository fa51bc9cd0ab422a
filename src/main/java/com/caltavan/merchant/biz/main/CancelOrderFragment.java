/*
 * Lets the merchant cancel one order. The order id comes from the BUNDLE_ORDER_ID argument,
 * CancelOrderVM loads the cancel configuration, and the user picks a reason, may type a custom
 * remark, then submits. onConfigLoaded keeps the config, mirrors its reason labels into
 * reasonTexts and appends an "other" reason with id "-1", so picker indexes line up with
 * config.reason. Picking "other" reveals an input whose trimmed text becomes the remark and
 * controls whether the cancel button is enabled. The contact buttons open call dialogs with
 * numbers taken from the config, and the cancel result posts an event and closes the activity with
 * RESULT_OK.
 */
package com.caltavan.merchant.biz.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.base.ZWMerchantBaseFragment;
import com.caltavan.merchant.biz.main.vm.CancelOrderVM;
import com.caltavan.merchant.databinding.ZwFragmentCancelOrderLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwBottomSelect;
import com.caltavan.merchant.model.response.order.CancelOrderConfig;
import com.caltavan.merchant.biz.main.AbsOrderListFragment.OrderListType;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import state.LoadingStateView;

import common.EventBus;
import common.ToastUtil;

public class CancelOrderFragment extends ZWMerchantBaseFragment<ZwFragmentCancelOrderLayoutBinding> {

    public CancelOrderVM viewModel;

    /**
     * Null until the config loads; the reason picker, contact picker and service contact do
     * nothing while it is null.
     */
    public CancelOrderConfig orderConfig;
    public String orderId;
    /**
     * Picker labels, index-aligned with orderConfig.reason, including the appended other entry.
     */
    public List<String> reasonTexts = new ArrayList<>();
    /**
     * Id sent with cancelOrder; it stays empty until a reason is picked.
     */
    public String selectedReasonId = "";

    /**
     * Remark sent with cancelOrder: the picked reason's label, or the trimmed custom text when the
     * other reason is chosen.
     */
    public String remark = "";


    @NonNull
    @Override
    public ZwFragmentCancelOrderLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ZwFragmentCancelOrderLayoutBinding.inflate(getLayoutInflater());
    }

    /**
     * Relies on viewModel having been created in initView. If there is no order id, the empty
     * state is shown and nothing is loaded.
     */
    @Override
    public void initData() {

        orderId = Optional.ofNullable(getArguments()).map(CancelOrderFragment::getOrderIdArg).orElse("");
        if (TextUtils.isEmpty(orderId)) {
            getStatusView().showEmpty("arg orderId is empty");
            return;
        }

        viewModel.loadCancelConfig(orderId);
    }

    /**
     * Registers the observers before any load so config and cancel results reach their handlers.
     * setClickListeners routes the four views to onClick.
     */
    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(CancelOrderVM.class);
        viewModel.getState().observe(this, this::setHttpRequestState);
        viewModel.getMessage().observe(this, CancelOrderFragment::showToast);
        viewModel.getConfigLiveData().observe(this, this::onConfigLoaded);
        viewModel.getResultLiveData().observe(this, this::onCancelSuccess);
        setClickListeners(binding.contactCustomerButton, binding.contactServiceButton, binding.cancelOrderButton,
                binding.reasonLayout);
        setupRemarkInput();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.contactCustomerButton) {
            // 联系顾客
            showContactPicker();
        } else if (v == binding.contactServiceButton) {
            // 联系客服
            Optional.ofNullable(orderConfig).ifPresent(this::onContactService);
        } else if (v == binding.cancelOrderButton) {
            // 取消订单
            viewModel.cancelOrder(orderId, remark, selectedReasonId);
        } else if (v == binding.reasonLayout) {
            // 选择原因
            showReasonPicker();
        }
    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }

    /**
     * A choice of two numbers is offered only when the order contact is non-empty and differs from
     * the customer contact. Otherwise, for example when the order contact is empty or equal to it,
     * the customer contact goes straight to showCallDialog.
     */
    public final void showContactPicker() {
        if (orderConfig == null) {
            return;
        }
        if (!TextUtils.isEmpty(orderConfig.contactCustomerOfOrder) &&
                !TextUtils.equals(orderConfig.contactCustomerOfOrder, orderConfig.contactCustomer)) {
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.order_option_string_contact_customer_receive));
            items.add(getString(R.string.order_option_string_contact_customer_order));
            new ZwBottomSelect.Builder(getContext())
                    .setItems(items)
                    .setListener(this::onContactChosen)
                    .build()
                    .show();
            return;
        }
        showCallDialog(Optional.ofNullable(orderConfig).map(CancelOrderFragment::getCustomerContact).orElse(""));
    }

    /**
     * Index 0 matches the first item added in showContactPicker; every other index uses the order
     * contact.
     */
    private void onContactChosen(int index, String item) {
        if (index == 0) {
            showCallDialog(Optional.ofNullable(orderConfig).map(CancelOrderFragment::getReceiveContact).orElse(""));
        } else {
            showCallDialog(Optional.ofNullable(orderConfig).map(CancelOrderFragment::getOrderContact).orElse(""));
        }
    }

    /**
     * The index maps into orderConfig.reason because reasonTexts was built from it in the same
     * order. An index error or a null config is only logged.
     */
    private void onReasonSelected(int index, String item) {
        try {
            selectedReasonId = orderConfig.reason.get(index).id;
            binding.reasonText.setText(item);

            // The "-1" entry is the appended other reason: the remark comes from the input, and
            // the button stays disabled until the input has non-blank text.
            if (TextUtils.equals("-1", selectedReasonId)) {
                binding.otherReasonGroup.setVisibility(View.VISIBLE);
                remark = binding.otherReasonInput.getText().toString().trim();
                binding.cancelOrderButton.setEnabled(!TextUtils.isEmpty(remark));
            } else {
                binding.otherReasonGroup.setVisibility(View.GONE);
                remark = orderConfig.reason.get(index).reason;
                binding.cancelOrderButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onContactService(CancelOrderConfig config) {
        showCallDialog(config.contactService);
    }

    /**
     * Recomputes the trimmed remark on each edit and enables cancel only for non-blank text; for
     * example, input of just spaces disables it.
     */
    public final void setupRemarkInput() {
        binding.otherReasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                remark = binding.otherReasonInput.getText().toString().trim();
                binding.cancelOrderButton.setEnabled(!TextUtils.isEmpty(remark));
            }
        });
    }


    public final void showReasonPicker() {
        if (orderConfig == null) {
            return;
        }
        new ZwBottomSelect.Builder(getContext()).setItems(reasonTexts)
                .setListener(this::onReasonSelected)
                .build()
                .show();
    }

    /**
     * A null config shows the error state and leaves orderConfig as it was.
     */
    public final void onConfigLoaded(CancelOrderConfig config) {
        if (config == null) {
            getStatusView().showError(null);
            return;
        }

        this.orderConfig = config;

        // Cleared before rebuilding so that a repeated load doesn't duplicate labels.
        reasonTexts.clear();
        for (CancelOrderConfig.CancelOrderReason reason : config.reason) {
            reasonTexts.add(reason.reason);
        }

        // 多一个其他
        CancelOrderConfig.CancelOrderReason otherReason = new CancelOrderConfig.CancelOrderReason();
        otherReason.id = "-1";
        otherReason.reason = getString(R.string.cancel_string_other_reason);
        // Also added to config.reason so the indexes stay aligned; for example, three loaded
        // reasons put "other" at index 3 in both lists.
        config.reason.add(otherReason);
        reasonTexts.add(otherReason.reason);

        getStatusView().showContent();
    }

    /**
     * The event carries the new and preparing list types. The success flag is not read: any
     * delivered result shows success and finishes with RESULT_OK.
     */
    public final void onCancelSuccess(boolean success) {
        EventBus.getDefault().post(new EventBus.EventMessage(OrderListType.ORDER_LIST_TYPE_NEW, OrderListType.ORDER_LIST_TYPE_PREPARE));
        ToastUtil.show(R.string.zw_b_string_option_success);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public static String getCustomerContact(CancelOrderConfig config) {
        return config.contactCustomer;
    }

    public static String getReceiveContact(CancelOrderConfig config) {
        return config.contactCustomer;
    }

    public static String getOrderContact(CancelOrderConfig config) {
        return config.contactCustomerOfOrder;
    }

    public static void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Missing ids default to empty, which initData treats as absent.
     */
    public static String getOrderIdArg(Bundle args) {
        return args.getString("BUNDLE_ORDER_ID", "");
    }
}

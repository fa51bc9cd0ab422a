/*
 * Shows one merchant order's details and lets the merchant act on it, such as printing bills,
 * cancelling, delaying preparation and calling the driver, customer or support. The order id
 * arrives as an intent extra, and initData asks OrderDetailVM to load it. Results return through
 * LiveData observers registered in initView, so initView must run before initData or orderDetailVM
 * is still null. Each loaded OrderDetail is stored in orderDetail and spread over the sections by
 * the load* methods. Click handlers read that stored detail and the flags the load* methods set,
 * then call back into the view model or open dialogs.
 */
package com.caltavan.merchant.biz.order;

import manager.MerchantManager;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.biz.order.adapter.OderOptionFeeAdapter;
import com.caltavan.merchant.biz.order.adapter.OrderGoodsAdapter;
import com.caltavan.merchant.biz.order.vm.OrderDetailVM;
import com.caltavan.merchant.biz.order.widget.OrderDelayDialog;
import com.caltavan.merchant.biz.order.widget.OrderFeeDialog;
import com.caltavan.merchant.biz.order.widget.RefundOrderDialog;
import com.caltavan.merchant.databinding.ZwActivityOrderDetailLayoutBinding;
import com.caltavan.merchant.design.kit.dialog.ZwBottomSelect;
import com.caltavan.merchant.design.kit.dialog.ZwBottomSheet;
import com.caltavan.merchant.model.response.order.OrderDetail;
import com.caltavan.merchant.model.response.order.OrderNeedHelp;
import com.caltavan.merchant.model.response.order.OrderOptionFee;
import com.caltavan.merchant.model.response.order.OrderTip;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import state.LoadingStateView;

import clipboard.ClipboardUtils;
import color.ColorUtil;

import common.ToastUtil;

@Router(path = "/order/detail")
public class OrderDetailActivity extends ZWMerchantBaseActivity<ZwActivityOrderDetailLayoutBinding> {

    private OrderGoodsAdapter orderFoodAdapter;
    private OderOptionFeeAdapter optionFeeAdapter;
    /**
     * Holds the option type whose action the orderOption button triggers. It is set only by
     * loadOrderOption and is "" when the button is hidden, so an unrecognised or absent type does
     * nothing on click.
     */
    private String orderOption = "";
    /**
     * True only while the orderOption button shows a known action. The scroll listener reads it to
     * decide whether the floating pick-number bar may appear.
     */
    private boolean showPin = false;
    /**
     * Set when the refund dialog is opened so that the next onResume reloads the order once and
     * then clears it.
     */
    private boolean clickRefund = false;

    private String orderId;
    private OrderDetail orderDetail;
    private OrderDetailVM orderDetailVM;

    /**
     * Cached result of loadOrderInfo. It gates delayPreTime, so tapping the preparation
     * description opens the delay dialog only when the server allowed a delay.
     */
    private boolean allowDelay;

    @Override
    public LoadingStateView getStateLayout() {
        // The base activity uses this view for the loading, error, empty and content states.
        return mViewBinding.stateLayout;
    }

    @Override
    public void initData() {
        // Falls back to "" when the activity has no intent or no extra, so the empty check below
        // covers both missing and blank ids.
        orderId = Optional.ofNullable(getIntent()).map(intent -> intent.getStringExtra("orderId")).orElse("");
        if (TextUtils.isEmpty(orderId)) {
            // Stops here with an error page and makes no request, because every later call (load,
            // print, delay, copy) keys on this id.
            getStateLayout().showError("arg orderId is empty");
            return;
        }

        // The false argument is the first-load variant, and onResume passes true when reloading
        // after a refund. Only the view model's code shows what the flag changes.
        orderDetailVM.loadOrderDetail(orderId, false);
    }

    @Override
    public void initView() {
        // The view model is scoped to this activity, so the same instance and its LiveData persist
        // while the activity instance is retained.
        orderDetailVM = new ViewModelProvider(this).get(OrderDetailVM.class);

        // Request state drives the loading, error and content switching done by the base class's
        // setHttpRequestState.
        orderDetailVM.getState().observe(this, this::setHttpRequestState);
        orderDetailVM.getMessage().observe(this, str -> ToastUtil.showMessage(str));
        orderDetailVM.getDetailLiveData().observe(this, orderDetailInfo -> showOrderDetail(orderDetailInfo));
        // Answers to the "need help" request from the contact-service menu arrive here and are
        // shown as an alert.
        orderDetailVM.getOrderHelpLiveData().observe(this, orderNeedHelp -> showNeedHelpResult(orderNeedHelp));

        // The scroll listener that shows the floating bar is attached only on API 23 and above. On
        // older versions that listener is never installed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initLayout();
        }

        // Registers these views with the base class so their taps reach onClick below. A view
        // missing from this list is silently ignored there.
        addClickViews(
                mViewBinding.back,
                mViewBinding.contactService,
                mViewBinding.orderContent.copyOrderId,
                mViewBinding.orderContent.prepareTime,
                mViewBinding.orderContent.prepareDesc,
                mViewBinding.orderContent.driverCall,
                mViewBinding.orderContent.deliveryDesc,
                mViewBinding.orderContent.customerCall,
                mViewBinding.orderContent.customerExtraInfo,
                mViewBinding.printAgain,
                mViewBinding.cancelOrder,
                mViewBinding.orderOption
        );
    }

    // show the floating bar only while the pick number is scrolled out of view
    private void initLayout() {
        mViewBinding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect overwrites this rect, so the hit rect filled here does not
                // change the visibility test.
                Rect rect = new Rect();
                mViewBinding.scrollView.getHitRect(rect);

                // getLocalVisibleRect returns false once the pick number is completely scrolled
                // out of the viewport. Only then may the floating bar appear, and only if showPin
                // is true.
                if (!mViewBinding.orderContent.pickNum.getLocalVisibleRect(rect)) {
                    if (showPin) {
                        mViewBinding.orderFloatLayout.setVisibility(View.VISIBLE);
                    } else {
                        mViewBinding.orderFloatLayout.setVisibility(View.GONE);
                    }
                } else {
                    mViewBinding.orderFloatLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showOrderDetail(OrderDetail orderDetailInfo) {
        // A null detail means nothing to show, so the contact button is hidden and the empty state
        // is displayed. The previous orderDetail is kept, which click handlers may still read.
        if (orderDetailInfo == null) {
            mViewBinding.contactService.setVisibility(View.GONE);
            getStateLayout().showEmpty(null);
            return;
        }

        getStateLayout().showContent();

        // Stored before the load* calls below, because each of them reads the field rather than a
        // parameter.
        orderDetail = orderDetailInfo;
        mViewBinding.contactService.setVisibility(View.VISIBLE);

        loadOrderLabel();
        loadOrderInfo();
        loadDeliveryInfo();
        loadCustomerInfo();
        loadRemarkInfo();
        loadOrderMenuInfo();
        loadOrderFeeInfo();
        // Runs last among these calls. It sets showPin and orderOption, which the scroll listener
        // and onClick read afterwards.
        loadOrderOption();
    }

    private void loadOrderLabel() {
        // Each label is shown or hidden independently, so any combination of labels can appear
        // together.
        mViewBinding.orderLabel.remindLabel.setVisibility(orderDetail.order.hasRemind ? View.VISIBLE : View.GONE);
        mViewBinding.orderLabel.selfPickUpLabel.setVisibility(orderDetail.isSelfPickUp() ? View.VISIBLE : View.GONE);
        mViewBinding.orderLabel.dineInLabel.setVisibility(orderDetail.isDineIn() ? View.VISIBLE : View.GONE);
        mViewBinding.orderLabel.bookingLabel.setVisibility(orderDetail.isBookingOrder() ? View.VISIBLE : View.GONE);
        mViewBinding.orderLabel.preDeliveryLabel.setVisibility(orderDetail.isPreDeliveryOrder() ? View.VISIBLE : View.GONE);
    }

    private void loadOrderOption() {
        mViewBinding.cancelOrder.setVisibility(orderDetail.option.cancelOrderOperate ? View.VISIBLE : View.GONE);
        mViewBinding.cancelOrder.setText(orderDetail.option.cancelOrderButtonText);
        mViewBinding.printAgain.setVisibility(orderDetail.option.supportPrintBill ? View.VISIBLE : View.GONE);

        // The bottom option bar is hidden only when both cancel and print are unavailable. This
        // keeps the bar from showing with no buttons.
        if (orderDetail.option.cancelOrderOperate || orderDetail.option.supportPrintBill) {
            mViewBinding.optionLayout.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.optionLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(orderDetail.option.optionType)) {
            mViewBinding.orderOption.setVisibility(View.GONE);
            orderOption = "";
            showPin = false;
            // Without an action button there is nothing to pad above, so the scroll view's padding
            // is reset to zero.
            mViewBinding.scrollView.setPadding(0, 0, 0, 0);

        } else {
            showPin = true;
            orderOption = orderDetail.option.optionType;
            mViewBinding.orderOption.setVisibility(View.VISIBLE);

            // Only three option types map to a button label. For example, OrderIsReady shows the
            // "order is ready" text with showPin true, while an unknown type such as a new server
            // value falls to default and is treated exactly like an empty one.
            switch (orderOption) {
                case IOrderOption.OrderIsReady:
                    mViewBinding.orderOption.setText(R.string.order_option_string_order_is_ready);
                    break;
                case IOrderOption.CustomerPickupOrder:
                    mViewBinding.orderOption.setText(R.string.order_option_string_customer_has_complete);
                    break;
                case IOrderOption.OrderStartMake:
                    mViewBinding.orderOption.setText(R.string.order_option_string_order_start_make);
                    break;
                default:
                    showPin = false;
                    mViewBinding.orderOption.setVisibility(View.GONE);
                    orderOption = "";
                    break;
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private void loadOrderInfo() {
        mViewBinding.orderContent.pickNum.setText(orderDetail.order.orderSn);

        // The floating bar repeats the pick number with a "#" prefix and the countdown. It turns
        // red when the order is overtime, matching prepareTime below.
        mViewBinding.orderFloatPickNum.setText("#" + orderDetail.order.orderSn);
        mViewBinding.orderFloatMsg.setText(orderDetail.readyInfo.countdownText);
        mViewBinding.orderFloatPickNum.setTextColor(orderDetail.readyInfo.overtime ? ColorUtil.getColor(R.color.zw_b_color_red1) : ColorUtil.getColor(R.color.zw_b_color_gray1));

        mViewBinding.orderContent.orderNo.setText(String.format(getString(R.string.order_detail_string_order_no), orderDetail.order.orderId));
        mViewBinding.orderContent.createTime.setText(orderDetail.order.createTime);

        // The whole preparation-time row depends on the countdown text. Its colour, tips icon,
        // description and allowDelay are computed only when that text is non-empty.
        mViewBinding.orderContent.prepareTimeLayout.setVisibility(TextUtils.isEmpty(orderDetail.readyInfo.countdownText) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(orderDetail.readyInfo.countdownText)) {
            mViewBinding.orderContent.prepareTime.setTextColor(orderDetail.readyInfo.overtime ? ColorUtil.getColor(R.color.zw_b_color_red1) : ColorUtil.getColor(R.color.zw_b_color_gray1));
            mViewBinding.orderContent.prepareTime.setText(orderDetail.readyInfo.countdownText);

            // The tips icon appears only when a countdownTips object exists, which is the same
            // condition showOrderPrepareTimeTip checks before opening the sheet.
            Drawable countdownTipsDrawable = Optional.ofNullable(orderDetail.readyInfo.countdownTips)
                    .map(it -> getDrawable(R.drawable.ic_tips_qa_12dp))
                    .orElse(null);
            mViewBinding.orderContent.prepareTime.setCompoundDrawablesWithIntrinsicBounds(null, null, countdownTipsDrawable, null);

            // allowDelay becomes true only if countdownDesc is present and its own allowDelay is
            // true. For example, a null countdownDesc gives false, no "click here" suffix and an
            // empty description.
            allowDelay = Optional.ofNullable(orderDetail.readyInfo.countdownDesc).map(it -> it.allowDelay).orElse(false);
            String delayTipsStr = allowDelay ? getString(R.string.order_detail_string_click_here_to_delay_time) : "";
            String textDesc = Optional.ofNullable(orderDetail.readyInfo.countdownDesc).map(it -> it.text).orElse("") + delayTipsStr;
            // The description is parsed as HTML so markup in the server text and in the appended
            // delay hint is rendered, not shown as tags.
            mViewBinding.orderContent.prepareDesc.setText(Html.fromHtml(textDesc));
        } else {
            // Reset here so a reload that drops the countdown also disables the delay dialog left
            // over from an earlier detail.
            allowDelay = false;
        }

        mViewBinding.orderCancelMsg.setText(orderDetail.order.orderCancelMsg);
        String cancelStateMsg = null;
        Drawable cancelStateStart = null;

        // Only the Complete, Cancel and Refund finish states get an icon and message. Any other
        // state leaves cancelStateMsg null, which hides orderCancelLayout below.
        if (TextUtils.equals(IOrderFinishState.Complete, orderDetail.order.orderFinishState)) {
            cancelStateStart = getDrawable(R.drawable.zw_b_webp_order_state_complete);
            cancelStateMsg = getString(R.string.order_detail_string_order_completed);


        } else if (TextUtils.equals(IOrderFinishState.Cancel, orderDetail.order.orderFinishState)) {
            cancelStateStart = getDrawable(R.drawable.zw_b_webp_order_state_cancel);
            cancelStateMsg = getString(R.string.order_detail_string_order_canceled);

        } else if (TextUtils.equals(IOrderFinishState.Refund, orderDetail.order.orderFinishState)) {
            cancelStateStart = getDrawable(R.drawable.zw_b_webp_order_state_refunded);
            cancelStateMsg = getString(R.string.order_detail_string_order_refunded);
        }

        mViewBinding.orderCancelState.setText(cancelStateMsg);
        mViewBinding.orderCancelState.setCompoundDrawablesWithIntrinsicBounds(cancelStateStart, null, null, null);
        mViewBinding.orderCancelLayout.setVisibility(TextUtils.isEmpty(cancelStateMsg) ? View.GONE : View.VISIBLE);
    }

    private void loadCustomerInfo() {
        // Without a customer the whole customer section is hidden, and contactCustomer also
        // returns early for the same null.
        if (orderDetail.customer == null) {
            mViewBinding.orderContent.customerLayout.setVisibility(View.GONE);
            return;
        }

        mViewBinding.orderContent.customerLayout.setVisibility(View.VISIBLE);
        mViewBinding.orderContent.customerName.setText(orderDetail.customer.name);
        // The question-mark icon appears only when userOrderInfoTips exists, and
        // showOrderCustomerNumTip needs that same object to open its sheet.
        Drawable extraTipsDrawable = Optional.ofNullable(orderDetail.order.userOrderInfoTips).map(it -> getDrawable(R.drawable.ic_tips_qa_12dp)).orElse(null);
        mViewBinding.orderContent.customerExtraInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, extraTipsDrawable, null);
        mViewBinding.orderContent.customerExtraInfo.setText(Html.fromHtml(orderDetail.customer.extraInfo));
        mViewBinding.orderContent.customerVip.setVisibility(orderDetail.customer.isVip ? View.VISIBLE : View.GONE);
        // The call button is shown only when a receiving phone number exists. contactCustomer can
        // still offer the order-placer's number when the two differ.
        mViewBinding.orderContent.customerCall.setVisibility(TextUtils.isEmpty(orderDetail.customer.phoneNumber) ? View.GONE : View.VISIBLE);
    }

    private void loadDeliveryInfo() {
        // The delivery section is shown only when there is driver text to display. A driver object
        // with empty text is treated like no driver.
        if (orderDetail.driverInfo == null || TextUtils.isEmpty(orderDetail.driverInfo.driverInfo)) {
            mViewBinding.orderContent.deliveryLayout.setVisibility(View.GONE);
            return;
        }

        mViewBinding.orderContent.deliveryLayout.setVisibility(View.VISIBLE);
        // An empty driverId means no driver is assigned yet. The text is then red and the
        // description below asks the merchant to contact support.
        mViewBinding.orderContent.driverInfo.setTextColor(TextUtils.isEmpty(orderDetail.driverInfo.driverId) ? getResources().getColor(R.color.zw_b_color_red1) : getResources().getColor(R.color.zw_b_color_gray1));
        // With no driver contact the button shows a hotline icon, and onClick routes the tap to
        // the support chooser instead of dialling.
        mViewBinding.orderContent.driverCall.setImageResource(TextUtils.isEmpty(orderDetail.driverInfo.driverContact) ? R.drawable.ic_outline_hot_line_24dp : R.drawable.ic_outline_call_24dp);
        mViewBinding.orderContent.driverInfo.setText(orderDetail.driverInfo.driverInfo);
        if (!TextUtils.isEmpty(orderDetail.driverInfo.driverId)) {
            mViewBinding.orderContent.deliveryDesc.setText("");
        } else {
            mViewBinding.orderContent.deliveryDesc.setText(R.string.order_detail_string_pls_contact_service);
        }

        // The tips icon follows the presence of courierDeliveryForShopTimesTips, which
        // showOrderDeliveryDesTip also requires.
        Drawable deliveryTipsDrawable = Optional.ofNullable(orderDetail.courierDeliveryForShopTimesTips).map(it -> getDrawable(R.drawable.ic_tips_qa_12dp)).orElse(null);
        mViewBinding.orderContent.deliveryDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, deliveryTipsDrawable, null);
    }

    private void loadRemarkInfo() {
        mViewBinding.orderContent.utensils.setText(orderDetail.order.utensils);
        // The remark is wrapped in its label format only when non-empty. An empty remark leaves
        // the view blank rather than showing a bare label.
        String remark = TextUtils.isEmpty(orderDetail.order.orderRemark) ? "" : String.format(getString(R.string.order_detail_string_order_remark), orderDetail.order.orderRemark);
        mViewBinding.orderContent.remark.setText(remark);
        if (!TextUtils.isEmpty(orderDetail.order.orderRemarkTranslate)) {
            mViewBinding.orderContent.remarkTranslateLayout.setVisibility(View.VISIBLE);
            mViewBinding.orderContent.remarkTranslate.setText(orderDetail.order.orderRemarkTranslate);
        } else {
            mViewBinding.orderContent.remarkTranslateLayout.setVisibility(View.GONE);
        }
    }

    private void loadOrderMenuInfo() {
        // The adapter and layout manager are created on the first detail only. Later reloads just
        // replace the adapter's data.
        if (orderFoodAdapter == null) {
            orderFoodAdapter = new OrderGoodsAdapter(R.layout.zw_item_order_detail_goods_layout);
            mViewBinding.orderContent.goodsList.setLayoutManager(new LinearLayoutManager(this));
            mViewBinding.orderContent.goodsList.setAdapter(orderFoodAdapter);
        }

        orderFoodAdapter.setNewInstance(orderDetail.itemDetail);
    }

    private void loadOrderFeeInfo() {
        if (optionFeeAdapter == null) {
            optionFeeAdapter = new OderOptionFeeAdapter(R.layout.zw_item_order_detail_fee_layout);

            // Registered once with the adapter. The listener reads the current orderDetail at
            // click time, so it uses the latest reload's fee list.
            optionFeeAdapter.setOnItemClickListener((adapter, view, position) -> {
                try {
                    // The clicked position indexes feeDetail directly, so it relies on the adapter
                    // holding exactly that list. Any exception thrown here is caught and only
                    // printed, and no dialog opens.
                    OrderOptionFee fee = orderDetail.feeDetail.get(position);
                    new OrderFeeDialog.FeeDialogBuilder(OrderDetailActivity.this).setFeeOption(fee).build().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            mViewBinding.orderContent.feeList.setLayoutManager(new LinearLayoutManager(this));
            mViewBinding.orderContent.feeList.setAdapter(optionFeeAdapter);
        }

        optionFeeAdapter.setNewInstance(orderDetail.feeDetail);
    }

    private void showNeedHelpResult(OrderNeedHelp orderNeedHelp) {
        if (orderNeedHelp == null) {
            return;
        }

        // Invoked for each help response the view model posts. A null posting shows nothing.
        showAlert(orderNeedHelp.title, orderNeedHelp.message);
    }

    // =============== click event ===========================
    @Override
    public void onClick(View v) {
        if (v == mViewBinding.back) {
            finish();

        } else if (v == mViewBinding.contactService) { // contact service
            showChooseContactService();

        } else if (v == mViewBinding.orderContent.copyOrderId) { // copy order id
            // Copies the id from the intent, which is the id this screen was opened with.
            ClipboardUtils.copy(orderId);
            ToastUtil.showMessageRes(R.string.zw_b_string_option_success);

        } else if (v == mViewBinding.orderContent.prepareTime) { // countdown tips

            showOrderPrepareTimeTip();

        } else if (v == mViewBinding.orderContent.prepareDesc) {
            delayPreTime();

        } else if (v == mViewBinding.orderContent.driverCall) { // contact delivery

            // This branch choice mirrors the icon set in loadDeliveryInfo: no contact gives the
            // support chooser, otherwise the phone dialog opens with the driver's number.
            if (TextUtils.isEmpty(orderDetail.driverInfo.driverContact)) {
                showChooseContactService();

            } else {
                showTelDialog(Optional.ofNullable(orderDetail).map(it -> it.driverInfo).map(it -> it.driverContact).orElse(""));
            }

        } else if (v == mViewBinding.orderContent.deliveryDesc) {
            showOrderDeliveryDesTip();

        } else if (v == mViewBinding.orderContent.customerCall) {  //contact customer
            contactCustomer();

        } else if (v == mViewBinding.orderContent.customerExtraInfo) { // show order customer num tips
            showOrderCustomerNumTip();

        } else if (v == mViewBinding.printAgain) {  // print bill again

            printBillAgain();

        } else if (v == mViewBinding.cancelOrder) {

            cancelOrder();

        } else if (v == mViewBinding.orderOption) {
            orderOption();
        }
    }

    private void cancelOrder() {
        // Tapping before any detail has loaded does nothing.
        if (orderDetail == null) {
            return;
        }

        new RefundOrderDialog.RefundDialogBuilder(this, orderDetail.option.cancelItems).build().show();
        // Set after the dialog is shown so that onResume refreshes the order once the merchant
        // returns from the refund flow.
        clickRefund = true;
    }

    private void orderOption() {
        if (orderDetail == null) {
            return;
        }

        // Sends the view model call matching the label shown by loadOrderOption. For example, a
        // button labelled "customer has completed" (CustomerPickupOrder) calls reprintOrder. When
        // orderOption is "", nothing is sent.
        switch (orderOption) {
            case IOrderOption.OrderIsReady:
                orderDetailVM.printOrder(orderId);
                break;
            case IOrderOption.CustomerPickupOrder:
                orderDetailVM.reprintOrder(orderId);
                break;
            case IOrderOption.OrderStartMake:
                orderDetailVM.printOrderByType(orderId);
                break;
            default:
                break;
        }
    }

    private void printBillAgain() {
        List<String> selects = new ArrayList<>();
        selects.add(getString(R.string.order_detail_string_print_merchant_bill));
        selects.add(getString(R.string.order_detail_string_print_customer_bill));

        new ZwBottomSelect.Builder(this)
                .setItems(selects)
                .setListener((index, select) ->
                {
                    // Indexes follow the order of the selects list: 0 is the merchant bill, and
                    // any other index is the customer bill.
                    if (index == 0) {
                        orderDetailVM.submitBill(orderId, "Merchant");
                    } else {
                        orderDetailVM.submitBill(orderId, "Customer");
                    }
                })
                .build()
                .show();
    }

    private void contactCustomer() {
        if (orderDetail.customer == null) {
            return;
        }

        // The chooser appears only when the order-placer's number exists and differs from the
        // receiver's number. Otherwise the receiver's number is dialled directly, even if it is
        // empty.
        if (!TextUtils.isEmpty(orderDetail.customer.phoneNumberOfOrder)
                && !TextUtils.equals(orderDetail.customer.phoneNumberOfOrder, orderDetail.customer.phoneNumber)) {
            List<String> selects = new ArrayList<>();
            selects.add(getString(R.string.order_option_string_contact_customer_receive));
            selects.add(getString(R.string.order_option_string_contact_customer_order));

            new ZwBottomSelect.Builder(this)
                    .setItems(selects)
                    .setListener((index, select) -> {
                        if (index == 0) {
                            // Index 0 is the receiving customer's number and index 1 is the
                            // order-placer's, matching the two labels added above.
                            showTelDialog(Optional.ofNullable(orderDetail).map(it -> it.customer).map(it -> it.phoneNumber).orElse(""));
                        } else {
                            showTelDialog(Optional.ofNullable(orderDetail).map(it -> it.customer).map(it -> it.phoneNumberOfOrder).orElse(""));
                        }
                    }).build()
                    .show();
        } else {
            showTelDialog(Optional.ofNullable(orderDetail).map(it -> it.customer).map(it -> it.phoneNumber).orElse(""));
        }
    }

    private void showChooseContactService() {
        List<String> contactService = new ArrayList<>();
        contactService.add(getString(R.string.order_option_string_contact_service));
        contactService.add(getString(R.string.order_option_string_need_contact_service));

        new ZwBottomSelect.Builder(this)
                .setItems(contactService)
                .setListener((pos, s) -> {
                    // Position 0 dials the support number from MerchantManager. Position 1 asks
                    // the server for help, and its reply comes back through orderHelpLiveData to
                    // showNeedHelpResult.
                    if (pos == 0) {
                        showTelDialog(MerchantManager.getInstance().getServicePhone());
                    } else {
                        orderDetailVM.fetchNeedHelp(orderDetail.order.orderId);
                    }
                }).build()
                .show();
    }

    private void delayPreTime() {
        // Returns silently unless loadOrderInfo found a delay allowed, so tapping a plain
        // description opens nothing.
        if (!allowDelay) {
            return;
        }

        new OrderDelayDialog.DelayDialogBuilder(this)
                .setListener(new OrderDelayDialog.DelaySelectListener() {
                    @Override
                    public void onDelaySelected(int delayTime) {
                        // Only a positive delay is sent to the server. A zero or negative
                        // selection closes the dialog without a request.
                        if (delayTime > 0) {
                            orderDetailVM.delayOrder(orderId, delayTime);
                        }
                    }
                }).build()
                .show();
    }

    // =========================tip=============

    private void showOrderCustomerNumTip() {
        // Reads the tips attached to the order, not the customer. The icon in loadCustomerInfo
        // follows the same object.
        OrderTip orderDetailTips = orderDetail.order.userOrderInfoTips;

        if (orderDetailTips == null) {
            return;
        }

        showDefaultBottom(orderDetailTips.title, orderDetailTips.contents);
    }

    private void showOrderDeliveryDesTip() {
        OrderTip courierDeliveryForShopTimesTips = orderDetail.courierDeliveryForShopTimesTips;

        if (courierDeliveryForShopTimesTips == null) {
            return;
        }

        showDefaultBottom(courierDeliveryForShopTimesTips.title, courierDeliveryForShopTimesTips.contents);
    }

    private void showOrderPrepareTimeTip() {
        OrderTip tips = orderDetail.readyInfo.countdownTips;

        if (tips == null) {
            return;
        }

        showDefaultBottom(tips.title, tips.contents);
    }

    /**
     * Shows a one-button sheet. The confirm button passes a null listener, so it only closes the
     * sheet.
     */
    private void showDefaultBottom(String title, String content) {
        new ZwBottomSheet.Builder(this)
                .setTitle(title)
                .setContent(content)
                .setConfirm(getString(R.string.zw_b_string_bt_got_it), null)
                .build()
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before reloading so that later resumes, such as returning from the
        // phone app, do not trigger another reload.
        if (clickRefund) {
            clickRefund = false;
            orderDetailVM.loadOrderDetail(orderId, true);
        }
    }

    @NonNull
    @Override
    public ZwActivityOrderDetailLayoutBinding initBinding() {
        // The base class inflates this binding and exposes it as mViewBinding, which every method
        // above uses.
        return ZwActivityOrderDetailLayoutBinding.inflate(getLayoutInflater());
    }
}

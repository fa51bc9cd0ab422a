/*
 * Edits the printer settings: the paper width, and for both order-accept and meal-out printing, a
 * target (none, Customer or Merchant) plus a copy count. loadSettings copies the AppSession values
 * into the radio groups and count fields. bindListeners then keeps printWidth, acceptType and
 * foodAcceptType in step with later radio changes. saveSettings checks both counts and writes
 * everything back to AppSession before closing the activity. The view model runs the test print
 * and posts messages that are shown as toasts, and the connected-printer summary is refreshed on
 * each resume.
 */
package com.caltavan.merchant.biz.setting.bluetooth;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.MerchantApp;
import com.caltavan.merchant.base.ZWMerchantBaseFragment;
import com.caltavan.merchant.biz.setting.bluetooth.vm.BillVM;
import com.caltavan.merchant.databinding.ZwFragmentBillLayoutBinding;

import printer.AppSession;
import printer.PrinterManager;

import com.didi.drouter.api.DRouter;

import state.LoadingStateView;

import common.ToastUtil;

public class BillFragment extends ZWMerchantBaseFragment<ZwFragmentBillLayoutBinding> {
    /**
     * Holds the width chosen in the UI; both the radio listener and loadSettings produce only 50,
     * 75 or 80.
     */
    public int printWidth = 50;
    /**
     * The radio listener sets this to an empty string for no printing, or to "Customer" or
     * "Merchant"; before loadSettings runs it is null.
     */
    public String acceptType;
    public String foodAcceptType;
    public BillVM viewModel;

    @NonNull
    @Override
    public ZwFragmentBillLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ZwFragmentBillLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(BillVM.class);
        viewModel.getState().observe(this, this::setHttpRequestState);
        // showToast is static, so the method reference needs no fragment instance.
        viewModel.getMessage().observe(this, BillFragment::showToast);
        setClickListeners(binding.cleanLayout, binding.printTestLayout, binding.saveButton);
    }

    @Override
    public void initData() {
        getStatusView().showContent();
        // The test print entry is offered only to a logged-in user.
        binding.printTestLayout.setVisibility(MerchantApp.instance.isLoggedIn() ? View.VISIBLE : View.GONE);
        // 加载保存的设置
        loadSettings();
        // Listeners are bound after loadSettings, so its setChecked calls do not fire them and do
        // not clear the count fields it has just filled.
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.cleanLayout) {
            //管理蓝牙
            DRouter.build("/settings/bluetooth").start();
        } else if (v == binding.printTestLayout) {
            viewModel.printBill();
        } else if (v == binding.saveButton) {
            saveSettings();
        }
    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the summary updates after the user returns from the Bluetooth
        // page.
        refreshConnectedCount();
    }


    public final void refreshConnectedCount() {
        int connected = PrinterManager.getInstance().getConnectedCount();
        int total = PrinterManager.getInstance().getTotalCount();
        // The format arguments are passed total first, then connected; for example, 3 known
        // printers with 1 connected passes "3" and then "1".
        String s = String.format(getString(R.string.bill_string_conneted_num), String.valueOf(total), String.valueOf(connected));
        binding.currentConnectedInfo.setText(s);
    }

    /**
     * 绑定RadioGroup的CheckedChangeListener
     */
    public final void bindListeners() {
        binding.settingWidthGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other id leaves printWidth unchanged.
            switch (checkedId) {
                case R.id.zw_bill_width_50:
                    printWidth = 50;
                    break;
                case R.id.zw_bill_width_75:
                    printWidth = 75;
                    break;
                case R.id.zw_bill_width_80:
                    printWidth = 80;
                    break;
            }
        });

        binding.settingAcceptGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.zw_bill_setting_accept_null:
                    acceptType = "";
                    // The count field keeps its text while hidden, and saveSettings still
                    // validates and stores it.
                    binding.settingAcceptNumLayout.setVisibility(View.GONE);
                    break;
                case R.id.zw_bill_setting_accept_customer:
                    acceptType = "Customer";
                    // Choosing a target clears the count, so the field is saved as 1 unless the
                    // user types a number.
                    binding.settingAcceptNum.setText("");
                    binding.settingAcceptNumLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.zw_bill_setting_accept_merchant:
                    acceptType = "Merchant";
                    binding.settingAcceptNum.setText("");
                    binding.settingAcceptNumLayout.setVisibility(View.VISIBLE);
                    break;
            }
        });

        binding.settingFoodGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.zw_bill_setting_food_null:
                    foodAcceptType = "";
                    binding.settingFoodNumLayout.setVisibility(View.GONE);
                    break;
                case R.id.zw_bill_setting_food_customer:
                    foodAcceptType = "Customer";
                    binding.settingFoodNum.setText("");
                    binding.settingFoodNumLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.zw_bill_setting_food_merchant:
                    foodAcceptType = "Merchant";
                    binding.settingFoodNum.setText("");
                    binding.settingFoodNumLayout.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }


    /**
     * 加载保存的打印设置到页面
     */
    public final void loadSettings() {
        // 打印宽度
        printWidth = AppSession.getInstance().getPrintWidth();
        // Any stored width other than 80 or 75, for example 60, falls back to 50 in both the field
        // and the UI.
        if (printWidth == 80) {
            binding.width80.setChecked(true);
        } else if (printWidth == 75) {
            binding.width75.setChecked(true);
        } else {
            printWidth = 50;
            binding.width50.setChecked(true);
        }

        // 下单打印设置
        acceptType = AppSession.getInstance().getAcceptType();
        int num = AppSession.getInstance().getNum();
        // Only an exact empty string selects none; "Merchant" selects merchant, and any other
        // value, including null, selects Customer.
        if ("".equals(acceptType)) {
            binding.settingAcceptNumLayout.setVisibility(View.GONE);
            binding.settingAcceptNull.setChecked(true);
        } else if ("Merchant".equals(acceptType)) {
            binding.settingAcceptNumLayout.setVisibility(View.VISIBLE);
            binding.settingAcceptNum.setText(String.valueOf(num));
            binding.settingAcceptMerchant.setChecked(true);
        } else {
            binding.settingAcceptNumLayout.setVisibility(View.VISIBLE);
            binding.settingAcceptNum.setText(String.valueOf(num));
            binding.settingAcceptCustomer.setChecked(true);
        }

        // 出餐打印设置
        foodAcceptType = AppSession.getInstance().getFoodAcceptType();
        // num is reused here for the meal-out count.
        num = AppSession.getInstance().getFoodNum();
        if ("".equals(foodAcceptType)) {
            binding.settingFoodNumLayout.setVisibility(View.GONE);
            binding.settingFoodNull.setChecked(true);
        } else if ("Merchant".equals(foodAcceptType)) {
            binding.settingFoodNumLayout.setVisibility(View.VISIBLE);
            binding.settingFoodNum.setText(String.valueOf(num));
            binding.settingFoodMerchant.setChecked(true);
        } else {
            binding.settingFoodNumLayout.setVisibility(View.VISIBLE);
            binding.settingFoodNum.setText(String.valueOf(num));
            binding.settingFoodCustomer.setChecked(true);
        }
    }

    /**
     * 保存设置到AppSession
     */
    public final void saveSettings() {
        String numStr = binding.settingAcceptNum.getText().toString().trim();
        String foodNumStr = binding.settingFoodNum.getText().toString().trim();
        // 检查输入的数量是否超过限制
        if (!TextUtils.isEmpty(numStr) && Integer.valueOf(numStr) > 5) {
            ToastUtil.showToastRes(R.string.bill_string_max_size_tip);
            return;
        }

        // This is checked only after the accept count passes, so just one toast appears even when
        // both counts exceed 5.
        if (!TextUtils.isEmpty(foodNumStr) && Integer.valueOf(foodNumStr) > 5) {
            ToastUtil.showToastRes(R.string.bill_string_max_size_tip);
            return;
        }

        // Writes begin only after both checks pass, so a rejected save writes nothing.
        AppSession.getInstance().setPrintWidth(printWidth);
        AppSession.getInstance().setAcceptType(acceptType);
        // An empty count field is stored as 1; for example, "" becomes 1 and " 3 " is trimmed and
        // stored as 3.
        if (TextUtils.isEmpty(numStr)) {
            AppSession.getInstance().setNum(1);
        } else {
            AppSession.getInstance().setNum(Integer.valueOf(numStr));
        }
        AppSession.getInstance().setFoodAcceptType(foodAcceptType);
        if (TextUtils.isEmpty(foodNumStr)) {
            AppSession.getInstance().setFoodNum(1);
        } else {
            AppSession.getInstance().setFoodNum(Integer.valueOf(foodNumStr));
        }

        // Closing the activity is the only sign of success; no result code is set.
        getActivity().finish();
    }

    public static void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }
}

/*
 * Lists the bonded Bluetooth devices and lets the user mark the printers to use. setupDeviceList
 * creates the adapter that loadBondedDevices later fills, and each tap flips an item's selected
 * flag. On confirm, the selected names are collected; if none are marked, a dialog offers a
 * continue action that saves the empty list. saveAndFinish disconnects every printer, stores the
 * selection in AppSession and PrinterManager, reconnects using the current label, and finishes
 * with RESULT_OK.
 */
package com.caltavan.merchant.biz.setting.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baijia.waimaibiz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltavan.merchant.base.ZWMerchantBaseFragment;
import com.caltavan.merchant.biz.setting.bluetooth.adapter.ChooseBluetoothAdapter;
import com.caltavan.merchant.databinding.ZwFragmentChooseBluetoothLayoutBinding;
import com.caltavan.merchant.design.kit.adapter.ZwDividerItemDecoration;
import com.caltavan.merchant.design.kit.dialog.ZwConfirm;
import com.caltavan.merchant.model.bean.BluetoothData;

import label.LabelFormatter;

import printer.AppSession;
import printer.PrinterManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import state.LoadingStateView;

import util.BluetoothUtil;
import common.ToastUtil;

public class ChooseBluetoothFragment extends ZWMerchantBaseFragment<ZwFragmentChooseBluetoothLayoutBinding> {

    /**
     * Created in setupDeviceList; both loadBondedDevices and confirmSelection read it.
     */
    public ChooseBluetoothAdapter adapter;

    @NonNull
    @Override
    public ZwFragmentChooseBluetoothLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ZwFragmentChooseBluetoothLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        setClickListeners(binding.goSettingText, binding.confirmButton);
        setupDeviceList();
    }

    @Override
    public void initData() {
        // Fills the adapter that setupDeviceList created during initView.
        loadBondedDevices();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.goSettingText) {
            openBluetoothSettings();
        } else if (v == binding.confirmButton) {
            confirmSelection();
        }

    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }

    /**
     * 加载已配对的蓝牙设备
     */
    public final void loadBondedDevices() {
        BluetoothAdapter adapter = BluetoothUtil.getAdapter();
        // A null adapter from BluetoothUtil is reported as Bluetooth being off, and the page shows
        // the error state.
        if (adapter == null) {
            ToastUtil.showToast("Please Open Bluetooth!");
            getStatusView().showError("");
        } else {
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            // An empty bonded set also ends in the error state; the list is replaced only when at
            // least one device exists.
            if (!devices.isEmpty()) {
                List<BluetoothData> items = new ArrayList<>();
                for (BluetoothDevice device : devices) {
                    items.add(new BluetoothData(device.getAddress(), device.getName()));
                }
                getStatusView().showContent();
                // Replaces the adapter's whole list with the bonded devices.
                this.adapter.setNewInstance(items);
            } else {
                ToastUtil.showToast("Please Make Sure Bluetooth have Printer!");
                getStatusView().showError("");
            }
        }
    }

    /**
     * 打开蓝牙设置页
     */
    public final void openBluetoothSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the system settings screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failure to start is only reported with a toast and logged; the page stays as it is.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.zw_b_string_option_fail);
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showToastRes(R.string.zw_b_string_option_fail);
            e.printStackTrace();
        }
    }

    /**
     * 初始化设备列表
     */
    public final void setupDeviceList() {
        adapter = new ChooseBluetoothAdapter(R.layout.zw_item_choose_bluetooth_layout);
        // The static toggle receives the adapter as an argument, so it needs no fragment instance.
        adapter.setOnItemClickListener(ChooseBluetoothFragment::toggleSelection);
        binding.deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.deviceList.addItemDecoration(new ZwDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        binding.deviceList.setAdapter(adapter);
    }

    /**
     * 处理确认选择
     */
    public final void confirmSelection() {
        List<BluetoothData> data = adapter.getData();

        List<String> selectedItems = new ArrayList<>();
        // Names are collected in list order; for example, three rows with the first and third
        // selected yield two names.
        for (BluetoothData item : data) {
            if (item.selected) {
                selectedItems.add(item.bluetoothName);
            }
        }

        if (selectedItems.isEmpty()) {
            // The dialog needs a live activity; if the activity is gone or finishing, nothing is
            // saved.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            new ZwConfirm.Builder(getActivity())
                    .setTitle(getString(R.string.bluetooth_string_tip))
                    .setContent(getString(R.string.bluetooth_string_pls_choose_printer))
                    .setConfirm(getString(R.string.bluetooth_string_ok), null)
                    .setCancel(getString(R.string.bluetooth_string_continue), selectedTv -> saveAndFinish(selectedItems))
                    .build()
                    .show();
        } else {
            saveAndFinish(selectedItems);
        }

    }

    /**
     * 保存选中的设备并结束页面
     */
    public final void saveAndFinish(List<String> selectedItems) {
        // 停止所有打印机的连接并保存当前选择
        PrinterManager.getInstance().disconnectAll();
        // The list is saved before the same list is handed to PrinterManager, so the stored and
        // in-memory device lists match.
        AppSession.getInstance().saveDevices(selectedItems);
        PrinterManager.getInstance().setDevices(selectedItems);
        try {
            // An IOException from connecting is only logged; the page still sets RESULT_OK and
            // closes.
            PrinterManager.getInstance().connect(LabelFormatter.getInstance().getLabel());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // RESULT_OK is set even when the saved list is empty.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 切换设备选中状态
     */
    public static void toggleSelection(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Any failure, such as a position outside the list or a row of another type, is swallowed
        // and leaves the selection unchanged.
        try {
            BluetoothData data = (BluetoothData) adapter.getData().get(position);
            data.selected = !data.selected;
            // Only the tapped row is rebound, so just its check state redraws.
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            // 忽略异常
        }
    }
}

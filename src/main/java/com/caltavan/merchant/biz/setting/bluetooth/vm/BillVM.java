/*
 * Requests a receipt as raw bytes from the server, sized to the print width stored in the session,
 * and sends those bytes to the printer, switching the loading state around the call.
 */
package com.caltavan.merchant.biz.setting.bluetooth.vm;

import com.baijia.waimaibiz.R;
import com.caltavan.internet.beans.BaseResponse;
import com.caltavan.merchant.model.request.BillRequest;
import com.caltavan.merchant.net.vm.HttpStateVM;

import printer.AppSession;
import printer.PrinterManager;

import http.HttpCallback;

import java.io.IOException;

import common.ToastUtil;

public class BillVM extends HttpStateVM {

    public void printBill() {
        showLoading();
        BillRequest billRequest = new BillRequest();
        billRequest.billWidth = AppSession.getInstance().getPrintWidth();
        api.getBill(billRequest).enqueue(new HttpCallback<BaseResponse<byte[]>>() {
            @Override
            public void onSuccess(BaseResponse<byte[]> data) {
                showContent();
                try {
                    // Loading is cleared before printing, so a printer IOException only surfaces
                    // as a failure toast and the spinner does not stay up.
                    PrinterManager.getInstance().print(data.data);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show(R.string.zw_b_string_option_fail);
                }
            }

            @Override
            public void onError(Throwable e) {
                showContent();
                // Network failures go to the shared message holder instead of a toast.
                getMessage().setValue(e.getLocalizedMessage());
            }
        });
    }
}

package com.caltavan.merchant.biz.setting.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.baijia.waimaibiz.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.merchant.design.kit.widget.ZwButton;

import com.lxj.xpopup.XPopup;

import component.AppComponent;

import common.StorageManager;
import common.ToastUtil;

/**
 * Bottom popup that changes the base API URL at runtime. The Builder holds the context and an
 * optional callback that runs after a successful save.
 */
public class ZwSettingUrlBottom extends BottomPopupView {
    public Builder builder;

    public ZwSettingUrlBottom(@NonNull Builder builder) {
        super(Builder.getContext(builder));
        this.builder = builder;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.zw_dialog_setting_url;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EditText urlText = findViewById(R.id.et_dialog_setting_url);
        Button devButton = (ZwButton) findViewById(R.id.dev);
        Button testButton = (ZwButton) findViewById(R.id.test);
        Button confirmButton = (ZwButton) findViewById(R.id.zw_confirm);
        // The preset buttons only fill the field. Nothing is stored until confirm is pressed.
        devButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                urlText.setText("http://api.dev.example/");
            }
        });
        testButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                urlText.setText("http://api.dev.example/");
            }
        });

        confirmButton.setOnClickListener((view) ->{
                saveUrl(urlText, view);
        });
    }

    private void saveUrl(EditText editText, View view) {
        // The popup closes first, even when the input is then rejected as empty.
        dismiss();
        String url = editText.getText().toString().trim();
        // Input that is only whitespace counts as empty after trim and is not saved.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showText("请输入正确的URL地址");
        }else {
            // The URL is persisted under this key and applied to AppComponent at once. The
            // callback runs only after both.
            StorageManager.getInstance().getStorage().put("ZW_Merchant_Base_Url", url);
            AppComponent.getInstance().setBaseUrl(url);
            // The callback is optional, and a null one is skipped.
            if (Builder.getClickListener(builder) != null){
                Builder.getClickListener(builder).onClick(view);
            }
        }
    }

    /**
     * Closing by back press or an outside tap never saves the URL.
     */
    public void showPopup(){
        new XPopup.Builder(Builder.getContext(builder))
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this)
                .show();
    }
    public static class Builder{
        public Context context;
        public View.OnClickListener clickListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static View.OnClickListener getClickListener(Builder builder) {
            return builder.clickListener;
        }

        public ZwSettingUrlBottom build(){
            return new ZwSettingUrlBottom(this);
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }
    }
}

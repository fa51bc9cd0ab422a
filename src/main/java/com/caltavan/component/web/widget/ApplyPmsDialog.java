/*
 * Shows a bottom sheet that asks the user to grant a permission, with an icon, title, content and
 * description, and reports the user's choice through a callback. A Builder collects the display
 * values and the listener, and build() hands the Builder to the dialog. When XPopup calls
 * onCreate, the dialog reads those values back through the Builder's static getters to fill the
 * layout. The first show() attaches the dialog to XPopup. Either button reports its answer to the
 * listener and then dismisses the dialog.
 */
package com.caltavan.component.web.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.component.web.R;

import image.ImageRequestManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class ApplyPmsDialog extends BottomPopupView {

    /**
     * Every value the view needs lives here. The values are read in onCreate rather than in the
     * constructor.
     */
    public ApplyPmsDialog.Builder builder;

    public ApplyPmsDialog(@NonNull Builder builder) {
        super(Builder.getContext(builder));
        this.builder = builder;
    }

    private void onRefuseClick(View view) {
        // The listener is called before dismiss(). It is used without a null check, so it must
        // have been set on the Builder before a button is tapped.
        Builder.getListener(builder).onResult(false);
        dismiss();
    }

    private void onAllowClick(View view) {
        // Works in the same order as the refuse handler, but reports true.
        Builder.getListener(builder).onResult(true);
        dismiss();
    }

    /**
     * 弹出提示使用权限的弹窗
     */
    public BasePopupView show() {
        // popupInfo is only set once XPopup has wrapped this view, so a later call re-shows the
        // existing popup instead of wrapping it again.
        if (popupInfo != null) {
            return super.show();
        }
        // On the first call, tapping outside does not close the sheet, so the user has to pick a
        // button, while dragging is allowed. The view is destroyed when the dialog is dismissed.
        return new XPopup.Builder(Builder.getContext(builder))
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .enableDrag(true)
                .asCustom(this)
                .show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.zw_web_dialog_request_permission;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The icon comes from iconUrl, which setIconUrl has already reduced to the site's favicon
        // address.
        ImageView logo = findViewById(R.id.dialog_pms_logo);
        ImageRequestManager.with(getContext())
                .load(Builder.getIconUrl(builder))
                .into(logo);

        TextView title = findViewById(R.id.dialog_pms_title);
        title.setText(Builder.getTitle(builder));

        TextView content = findViewById(R.id.dialog_pms_content);
        content.setText(Builder.getContent(builder));

        TextView desc = findViewById(R.id.dialog_pms_desc);
        desc.setText(Builder.getDesc(builder));

        findViewById(R.id.dialog_pms_refuse).setOnClickListener(this::onRefuseClick);

        findViewById(R.id.dialog_pms_allow).setOnClickListener(this::onAllowClick);
    }

    public static class Builder {

        public Context context;

        /**
         * 申请的权限的icon
         */
        public String iconUrl;

        /**
         * 弹窗标题
         */
        public CharSequence title;

        /**
         * 弹窗内容
         */
        public CharSequence content;

        /**
         * 描述信息
         */
        public CharSequence desc;


        public ApplyPmsDialog.ResultListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These static getters take the Builder as an argument and are the way the dialog reads
         * its settings.
         */
        public static Context getContext(ApplyPmsDialog.Builder builder) {
            return builder.context;
        }

        public static String getIconUrl(ApplyPmsDialog.Builder builder) {
            return builder.iconUrl;
        }

        public static CharSequence getTitle(ApplyPmsDialog.Builder builder) {
            return builder.title;
        }

        public static CharSequence getContent(ApplyPmsDialog.Builder builder) {
            return builder.content;
        }

        public static CharSequence getDesc(ApplyPmsDialog.Builder builder) {
            return builder.desc;
        }

        public static ApplyPmsDialog.ResultListener getListener(ApplyPmsDialog.Builder builder) {
            return builder.listener;
        }

        public ApplyPmsDialog build() {
            return new ApplyPmsDialog(this);
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setListener(ApplyPmsDialog.ResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 使用用户访问的地址来加载权限图标
         *
         * @param iconUrl 访问的地址
         */
        public Builder setIconUrl(String iconUrl) {
            Uri parse = Uri.parse(iconUrl);
            // Only the scheme and the authority (host plus any port) of the visited address are
            // kept. The path, query and fragment are dropped and /favicon.ico is appended, so
            // every page of one site yields the same icon address.
            this.iconUrl = parse.getScheme() + "://" + parse.getAuthority() + "/favicon.ico";
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }

    public interface ResultListener {

        void onResult(boolean agree);
    }
}

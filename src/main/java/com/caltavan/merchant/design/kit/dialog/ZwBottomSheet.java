/*
 * Shows a bottom popup with a title, content text and one confirm button, configured through a
 * Builder. Callers set the values, call build() and then show(). onCreate copies the values into
 * the views through the Builder's static getters, and a confirm tap dismisses the popup before
 * calling the listener. show() passes no options to XPopup, so XPopup's defaults govern outside
 * taps, back presses and destruction on dismiss.
 */
package com.caltavan.merchant.design.kit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.merchant.design.kit.R;
import com.caltavan.merchant.design.kit.widget.ZwButton;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class ZwBottomSheet extends BottomPopupView {

	public Builder builder;

	public ZwBottomSheet(@NonNull Builder builder) {
		super(Builder.getContext(builder));
		this.builder = builder;
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.zw_b_bottom_sheet_layout;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TextView title = findViewById(R.id.zw_b_sheet_title);
		TextView content = findViewById(R.id.zw_b_sheet_content);
		ZwButton confirm = findViewById(R.id.zw_b_sheet_confirm);
		title.setText(Builder.getTitle(builder));
		content.setText(Builder.getContent(builder));
		// A null or empty confirm text keeps the label defined in the layout.
		if (!TextUtils.isEmpty(Builder.getConfirmText(builder))) {
			confirm.setText(Builder.getConfirmText(builder));
		}
		confirm.setOnClickListener(this::onConfirmClicked);
	}

	private void onConfirmClicked(View v) {
		// Dismissal is requested first, so the listener runs while the sheet is closing. Without a
		// listener the tap only closes the sheet.
		dismiss();
		if (Builder.getConfirmListener(builder) != null) {
			Builder.getConfirmListener(builder).onClick(v);
		}
	}

	public static class Builder {
		public Context context;
		public CharSequence title;
		public CharSequence content;
		public CharSequence confirmText;
		public View.OnClickListener confirmListener;

		public Builder(@NonNull Context context) {
			this.context = context;
		}

		public static Context getContext(Builder builder) {
			return builder.context;
		}

		public static CharSequence getTitle(Builder builder) {
			return builder.title;
		}

		public static CharSequence getContent(Builder builder) {
			return builder.content;
		}

		public static CharSequence getConfirmText(Builder builder) {
			return builder.confirmText;
		}

		public static View.OnClickListener getConfirmListener(Builder builder) {
			return builder.confirmListener;
		}

		public ZwBottomSheet build() {
			return new ZwBottomSheet(this);
		}

		public Builder setConfirm(String confirmText, View.OnClickListener listener) {
			this.confirmText = confirmText;
			this.confirmListener = listener;
			return this;
		}

		public Builder setContent(CharSequence content) {
			this.content = content;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}
	}

	public BasePopupView show() {
		// A non-null popupInfo means the XPopup configuration is already attached, so the call
		// goes straight to the base class.
		if (popupInfo != null) {
			return super.show();
		}
		return new XPopup.Builder(Builder.getContext(builder))
				.asCustom(ZwBottomSheet.this)
				.show();
	}
}

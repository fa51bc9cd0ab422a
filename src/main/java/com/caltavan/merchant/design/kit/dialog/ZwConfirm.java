/*
 * Shows a centered two-button dialog that reports whether the user chose cancel or confirm. A
 * Builder collects the title, content, both button texts, two click listeners and the cancelable
 * flag. build() creates the popup, and show() wraps it in XPopup settings while popupInfo is null.
 * onCreate copies the Builder's values into the views through its static getters. Each button
 * dismisses the dialog and then invokes its own listener, if one is set.
 */
package com.caltavan.merchant.design.kit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.caltavan.merchant.design.kit.R;
import com.caltavan.merchant.design.kit.widget.ZwButton;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class ZwConfirm extends CenterPopupView {

	public Builder builder;

	public ZwConfirm(@NonNull Builder builder) {
		super(Builder.getContext(builder));
		this.builder = builder;
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.zw_b_confirm_layout;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TextView title = findViewById(R.id.zw_b_confirm_title);
		TextView content = findViewById(R.id.zw_b_confirm_content);
		TextView secondContent = findViewById(R.id.zw_b_confirm_second_content);
		title.setText(Builder.getTitle(builder));
		content.setText(Builder.getContent(builder));
		secondContent.setText(Builder.getSecondContent(builder));
		ZwButton cancel = findViewById(R.id.zw_b_confirm_cancel);
		// Each button keeps its layout label when its text is null or empty, and only a non-empty
		// text replaces it.
		if (!TextUtils.isEmpty(Builder.getCancelText(builder))) {
			cancel.setText(Builder.getCancelText(builder));
		}
		cancel.setOnClickListener(this::onCancelClicked);
		ZwButton confirm = findViewById(R.id.zw_b_confirm_confirm);
		if (!TextUtils.isEmpty(Builder.getConfirmText(builder))) {
			confirm.setText(Builder.getConfirmText(builder));
		}
		confirm.setOnClickListener(this::onConfirmClicked);
	}

	private void onCancelClicked(View v) {
		// Both handlers request dismissal before calling their listener. A null listener makes the
		// button a plain close.
		dismiss();
		if (Builder.getCancelListener(builder) != null) {
			Builder.getCancelListener(builder).onClick(v);
		}
	}

	private void onConfirmClicked(View v) {
		dismiss();
		if (Builder.getConfirmListener(builder) != null) {
			Builder.getConfirmListener(builder).onClick(v);
		}
	}

	public static class Builder {
		public Context context;
		public CharSequence title;
		public CharSequence content;
		/**
		 * No setter writes this field, so the second content view receives null unless the field
		 * is assigned directly.
		 */
		public CharSequence secondContent;
		public CharSequence cancelText;
		public CharSequence confirmText;
		/**
		 * Stays false unless setCancelable(true) is called, and show() uses it to decide whether
		 * an outside tap closes the dialog.
		 */
		public boolean cancelable;
		public View.OnClickListener confirmListener;
		public View.OnClickListener cancelListener;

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

		public static CharSequence getSecondContent(Builder builder) {
			return builder.secondContent;
		}

		public static CharSequence getCancelText(Builder builder) {
			return builder.cancelText;
		}

		public static CharSequence getConfirmText(Builder builder) {
			return builder.confirmText;
		}

		public static boolean isCancelable(Builder builder) {
			return builder.cancelable;
		}

		public static View.OnClickListener getConfirmListener(Builder builder) {
			return builder.confirmListener;
		}

		public static View.OnClickListener getCancelListener(Builder builder) {
			return builder.cancelListener;
		}

		public ZwConfirm build() {
			return new ZwConfirm(this);
		}

		/**
		 * The text passed as confirmText here becomes the cancel button's label, and the listener
		 * handles cancel taps.
		 */
		public Builder setCancel(String confirmText, View.OnClickListener listener) {
			this.cancelText = confirmText;
			this.cancelListener = listener;
			return this;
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

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}
	}

	public BasePopupView show() {
		if (popupInfo != null) {
			return super.show();
		}
		// The popup is destroyed on dismiss, outside taps follow cancelable, the back key never
		// closes it and the background is dimmed.
		return new XPopup.Builder(Builder.getContext(builder))
				.isDestroyOnDismiss(true)
				.dismissOnTouchOutside(Builder.isCancelable(builder))
				.dismissOnBackPressed(false)
				.hasShadowBg(true)
				.asCustom(ZwConfirm.this)
				.show();
	}
}

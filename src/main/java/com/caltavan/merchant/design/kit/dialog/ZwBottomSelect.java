/*
 * Shows a bottom popup that lists strings and reports the one tapped. The Builder holds the items
 * and an ItemSelectListener. onCreate hands the items to a ZwBottomSelectAdapter in a vertical
 * list with a ZwDividerItemDecoration. A row tap passes the position and string to the listener
 * and then dismisses. show() applies the XPopup settings only while popupInfo is null.
 */
package com.caltavan.merchant.design.kit.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.merchant.design.kit.R;
import com.caltavan.merchant.design.kit.adapter.ZwBottomSelectAdapter;
import com.caltavan.merchant.design.kit.adapter.ZwDividerItemDecoration;

import java.util.List;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class ZwBottomSelect extends BottomPopupView {

	public Builder builder;

	public ZwBottomSelect(@NonNull Builder builder) {
		super(Builder.getContext(builder));
		this.builder = builder;
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.zw_b_bottom_select_layout;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		RecyclerView recyclerView = findViewById(R.id.zw_b_sheet_list);
		ZwBottomSelectAdapter adapter = new ZwBottomSelectAdapter(R.layout.zw_b_item_bottom_select_layout, Builder.getItems(builder));
		adapter.setOnItemClickListener((quickAdapter, v, pos) -> onItemClicked(adapter, quickAdapter, v, pos));
		recyclerView.setLayoutManager(new LinearLayoutManager(Builder.getContext(builder)));
		recyclerView.addItemDecoration(new ZwDividerItemDecoration(Builder.getContext(builder), LinearLayoutManager.VERTICAL));
		recyclerView.setAdapter(adapter);
	}

	private void onItemClicked(ZwBottomSelectAdapter adapter, BaseQuickAdapter quickAdapter, View v, int pos) {
		// With no listener set, a tap does nothing and the popup stays open.
		if (Builder.getListener(builder) != null) {
			try {
				// getItem throws IndexOutOfBoundsException for a position outside the list. The
				// catch then logs the trace and skips dismiss, and it does the same if the
				// listener itself throws that exception.
				Builder.getListener(builder).onItemSelected(pos, adapter.getItem(pos));
				dismiss();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	public static class Builder {
		public Context context;
		public List<String> items;
		public ItemSelectListener listener;

		public Builder(@NonNull Context context) {
			this.context = context;
		}

		public static Context getContext(Builder builder) {
			return builder.context;
		}

		/**
		 * Returns the raw List, which onCreate passes to the adapter unchanged.
		 */
		public static List getItems(Builder builder) {
			return builder.items;
		}

		public static ItemSelectListener getListener(Builder builder) {
			return builder.listener;
		}

		public ZwBottomSelect build() {
			return new ZwBottomSelect(this);
		}

		public Builder setItems(List<String> items) {
			this.items = items;
			return this;
		}

		public Builder setListener(ItemSelectListener listener) {
			this.listener = listener;
			return this;
		}
	}

	public BasePopupView show() {
		if (popupInfo != null) {
			return super.show();
		}
		// No outside-touch option is given, so XPopup's default applies there. Back presses never
		// dismiss this popup.
		return new XPopup.Builder(Builder.getContext(builder))
				.isDestroyOnDismiss(true)
				.dismissOnBackPressed(false)
				.hasShadowBg(true)
				.asCustom(ZwBottomSelect.this)
				.show();
	}

	public interface ItemSelectListener {
		void onItemSelected(int pos, String item);
	}
}

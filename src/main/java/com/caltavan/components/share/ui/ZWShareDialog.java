/*
 * Shows a bottom sheet of share targets split into two horizontal rows, with a title and a cancel
 * button. A Builder collects the title, the two item lists and an icon loader, and build() passes
 * the Builder to the dialog. When XPopup calls onCreate, the dialog finds its views and adds
 * spacing, and bindData() then fills each row with its own ZWShareMenuAdapter. Tapping an item
 * calls that item's onClick with the dialog itself, leaving any further action to the item. The
 * cancel button only dismisses.
 */
package com.caltavan.components.share.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.caltavan.component.share.ui.R;
import com.caltavan.components.share.adapter.SpaceDecoration;
import com.caltavan.components.share.adapter.ZWShareMenuAdapter;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import share.ShareIconLoader;
import share.ShareMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ZWShareDialog<T extends ShareMenuItem> extends BottomPopupView {

    /**
     * 弹窗标题
     */
    public TextView titleView;

    /**
     * 取消按钮
     */
    public View cancelView;

    /**
     * 第一组分享项列表
     */
    public RecyclerView group1List;

    /**
     * 第二组分享项列表
     */
    public RecyclerView group2List;

    /**
     * 第一组分享项的容器
     */
    public Group group1Layout;

    /**
     * 第二组分享项的容器
     */
    public Group group2Layout;

    /**
     * Read by bindData() and show(). Its item lists are the data given to the two adapters.
     */
    public ZWShareDialog.Builder builder;

    public ZWShareDialog(@NonNull ZWShareDialog.Builder builder) {
        super(ZWShareDialog.Builder.getContext(builder));
        this.builder = builder;
    }

    private void onGroup1ItemClick(
            ZWShareMenuAdapter adapter,
            BaseQuickAdapter baseQuickAdapter,
            View view,
            int index
    ) {
        // The position from the click callback indexes into the adapter's current data, which was
        // set from the Builder's group1Items.
        ShareMenuItem item = (ShareMenuItem) adapter.getData().get(index);
        item.onClick(this);
    }

    private void onGroup2ItemClick(
            ZWShareMenuAdapter adapter,
            BaseQuickAdapter baseQuickAdapter,
            View view,
            int index
    ) {
        // Works like the first row's handler, but on the second adapter's data, which was set from
        // group2Items.
        ShareMenuItem item = (ShareMenuItem) adapter.getData().get(index);
        item.onClick(this);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Must run after onCreate has looked up the views, because every view field used here is null
     * until then.
     */
    public final void bindData() {
        titleView.setText(ZWShareDialog.Builder.getTitle(builder));

        // A row with no items is set to GONE, so an empty group takes up no room in the sheet.
        group1Layout.setVisibility(ZWShareDialog.Builder.getGroup1Items(builder).size() > 0
                ? View.VISIBLE
                : View.GONE);
        group2Layout.setVisibility(ZWShareDialog.Builder.getGroup2Items(builder).size() > 0
                ? View.VISIBLE
                : View.GONE);

        // Each row gets a fresh adapter, and both share the same icon loader. If the loader is
        // null, URL icons are not loaded.
        ZWShareMenuAdapter<T> group1Adapter = new ZWShareMenuAdapter<>(ZWShareDialog.Builder.getIconLoader(builder));
        group1Adapter.setNewInstance(ZWShareDialog.Builder.getGroup1Items(builder));
        group1Adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onGroup1ItemClick(group1Adapter, baseQuickAdapter, view, i));
        // The horizontal layout keeps each group on a single scrolling row.
        group1List.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        group1List.setAdapter(group1Adapter);

        ZWShareMenuAdapter<T> group2Adapter = new ZWShareMenuAdapter<>(ZWShareDialog.Builder.getIconLoader(builder));
        group2Adapter.setNewInstance(ZWShareDialog.Builder.getGroup2Items(builder));
        group2Adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onGroup2ItemClick(group2Adapter, baseQuickAdapter, view, i));
        group2List.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        group2List.setAdapter(group2Adapter);
    }

    /**
     * 弹出弹窗
     */
    public BasePopupView show() {
        // popupInfo is set once XPopup has wrapped this view, so later calls re-show the existing
        // popup rather than wrapping it again.
        if (popupInfo != null) {
            return super.show();
        }
        // Default XPopup options apply here. No outside-touch or drag settings are changed.
        return new XPopup.Builder(ZWShareDialog.Builder.getContext(builder))
                .asCustom(this)
                .show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_share_menu;
    }

    @Override
    public void onCreate() {
        // The views are looked up first because the cancel listener, the decorations and
        // bindData() below all use these fields.
        titleView = findViewById(R.id.dialog_web_menu_title);
        cancelView = findViewById(R.id.dialog_web_menu_cancel);
        group1List = findViewById(R.id.dialog_web_menu_group1);
        group2List = findViewById(R.id.dialog_web_menu_group2);
        group1Layout = findViewById(R.id.dialog_menu_group1);
        group2Layout = findViewById(R.id.dialog_menu_group2);

        cancelView.setOnClickListener(this::onCancelClick);

        // 每项右侧留出 8dp 间隔，最后一项除外
        group1List.addItemDecoration(new SpaceDecoration(8, 3));
        group2List.addItemDecoration(new SpaceDecoration(8, 3));

        // bind data
        bindData();
    }


    public static class Builder<T extends ShareMenuItem> {

        public final Context context;

        /**
         * 弹窗标题
         */
        public CharSequence title;

        /**
         * 分类1的点击项
         */
        public final List<T> group1Items = new ArrayList<>(8);

        /**
         * 分类2的点击项
         */
        public final List<T> group2Items = new ArrayList<>(8);

        /**
         * Optional. It is only used for items that have no positive icon resource id.
         */
        public ShareIconLoader iconLoader;

        public Builder(Context context) {
            this.context = context;
        }

        public static Context getContext(ZWShareDialog.Builder builder) {
            return builder.context;
        }

        public static CharSequence getTitle(ZWShareDialog.Builder builder) {
            return builder.title;
        }

        /**
         * Returns a raw List, because the dialog holds an untyped Builder and passes this list on
         * to a typed adapter.
         */
        public static List getGroup1Items(ZWShareDialog.Builder builder) {
            return builder.group1Items;
        }

        public static List getGroup2Items(ZWShareDialog.Builder builder) {
            return builder.group2Items;
        }

        public static ShareIconLoader getIconLoader(ZWShareDialog.Builder builder) {
            return builder.iconLoader;
        }

        public ZWShareDialog<T> build() {
            return new ZWShareDialog<>(this);
        }

        /**
         * The final list is cleared and refilled rather than replaced, so the dialog always reads
         * the same list object. Entries from earlier calls are discarded.
         */
        public Builder<T> setGroup2Items(@NonNull List<T> group2Items) {
            this.group2Items.clear();
            this.group2Items.addAll(group2Items);
            return this;
        }

        public Builder<T> setGroup1Items(@NonNull List<T> group1Items) {
            this.group1Items.clear();
            this.group1Items.addAll(group1Items);
            return this;
        }

        public Builder<T> setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }
}

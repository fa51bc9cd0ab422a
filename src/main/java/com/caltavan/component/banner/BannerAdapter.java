/*
 * Keeps its own copy of the page items and leaves view creation and binding to subclasses. Each
 * bind also sets a click listener that reports the item and position to the listener
 * Banner.setOnBannerListener stores.
 */
package com.caltavan.component.banner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import banner.OnBannerListener;

/**
 * 轮播图的页面数据；点击一页时交给 Banner 的点击监听
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> data = new ArrayList<>();
    OnBannerListener listener;

    public BannerAdapter(List<T> data) {
        setData(data);
    }

    public void setData(List<T> data) {
        // Copying into the internal list keeps later changes to the caller's list from reaching
        // the adapter; a null list throws at addAll.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public abstract void onBindView(@NonNull VH holder, T item, int position);

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        T item = data.get(position);
        onBindView(holder, item, position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

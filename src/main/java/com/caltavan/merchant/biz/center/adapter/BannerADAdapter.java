/*
 * Banner adapter for merchant ads. Each page is an `ImageView` inflated from a layout. Binding a
 * page sets the ad's name as its content description and loads the ad's image into it through
 * `ImageRequestManager`. The ad list goes to the `BannerAdapter` base class, and both inflation
 * and image loading use the context given to the constructor.
 */
package com.caltavan.merchant.biz.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijia.waimaibiz.R;
import com.caltavan.component.banner.BannerAdapter;
import com.caltavan.merchant.model.response.merchant.MerchantAD;

import java.util.List;

import image.ImageRequestManager;

/**
 * 商家中心广告轮播
 */
public class BannerADAdapter extends BannerAdapter<MerchantAD, BannerADAdapter.AdHolder> {
    private final Context context;

    public BannerADAdapter(List<MerchantAD> ads, Context context) {
        super(ads);
        this.context = context;
    }

    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the layout's root element to be an `ImageView`; any other root fails
        // here with `ClassCastException`.
        return new AdHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.zw_item_ad_banner_layout, parent, false));
    }

    @Override
    public void onBindView(@NonNull AdHolder holder, MerchantAD item, int position) {
        // The content description lets accessibility services read out the ad name for an image
        // that has no text.
        holder.itemView.setContentDescription(item.advName);
        ImageRequestManager.with(context).load(item.image).into((ImageView) holder.itemView);
    }

    /**
     * Holds no extra fields, because the item view is the image itself.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        AdHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}

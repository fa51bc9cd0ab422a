/*
 * Feeds a ViewPager2 from a list of ready-made fragment instances that setNewData replaces as a
 * whole. Item ids are the fragments' hash codes, kept in fragmentIds in the same order. This lets
 * containsItem tell the pager which saved fragments still belong to the data after a replacement.
 */
package com.caltavan.merchant.biz.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.caltavan.merchant.base.ZWMerchantBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragmentAdapter<T extends ZWMerchantBaseFragment> extends FragmentStateAdapter {

    public List<ZWMerchantBaseFragment> fragments = new ArrayList<>();
    public List<Long> fragmentIds = new ArrayList<>();

    public OrderListFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public boolean containsItem(long itemId) {
        return fragmentIds == null ? super.containsItem(itemId) :
                fragmentIds.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new one, so a given position always
        // gets the same fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return fragments == null ? super.getItemId(position) :
                fragments.get(position).hashCode();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Both lists are cleared and rebuilt together, so id i always matches fragment i; null data
     * leaves the pager empty.
     */
    public void setNewData(List<T> data) {
        fragments.clear();
        fragmentIds.clear();
        if (data != null) {
            fragments.addAll(data);
            for (Fragment f : fragments) {
                fragmentIds.add((long) f.hashCode());

            }
        }
        notifyDataSetChanged();
    }
}

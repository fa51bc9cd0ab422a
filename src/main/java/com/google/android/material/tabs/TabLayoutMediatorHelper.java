/*
 * Wraps a `TabLayoutMediator`, attaching it as soon as the helper is constructed. It exposes the
 * mediator's package-private `populateTabsFromPagerAdapter`, which is why the class sits in the
 * Material tabs package.
 */
package com.google.android.material.tabs;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 绑定 TabLayout 与 ViewPager2，并可在标题变化后重新生成 Tab
 */
public class TabLayoutMediatorHelper {
    private final TabLayoutMediator mediator;

    public TabLayoutMediatorHelper(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, boolean autoRefresh,
                                   @NonNull TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy) {
        mediator = new TabLayoutMediator(tabLayout, viewPager, autoRefresh, tabConfigurationStrategy);
        mediator.attach();
    }

    public void updateTabItem() {
        // Rebuilds every tab from the pager adapter through the configuration strategy, so changed
        // titles appear without re-attaching the mediator.
        mediator.populateTabsFromPagerAdapter();
    }
}

/*
 * `TabLayout` subclass with only the two standard view constructors; it adds no behaviour of its
 * own.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 首页订单列表的 TabLayout
 */
public class MerchantTabLayout extends TabLayout {

    public MerchantTabLayout(@NonNull Context context) {
        super(context);
    }

    public MerchantTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Gives ViewBinding the list item layout's root, a single ZwTextView held in rootView and returned
 * by getRoot.
 */
package com.caltavan.merchant.design.kit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.caltavan.merchant.design.kit.widget.ZwTextView;

public final class ZwBItemBottomSelectLayoutBinding implements ViewBinding {
  @NonNull
  public ZwTextView rootView;

  @Override
  @NonNull
  public ZwTextView getRoot() {
    return rootView;
  }
}

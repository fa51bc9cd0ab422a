/*
 * Holds only a LinearLayoutCompat root in a public, reassignable field that getRoot returns; it
 * has no inflate or bind methods.
 */
package com.caltavan.merchant.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ZwItemOrderDetailGoodsSkuLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}

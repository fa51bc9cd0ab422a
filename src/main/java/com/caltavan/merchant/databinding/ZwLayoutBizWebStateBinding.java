/*
 * Holds only a ZwStatelayout root in a public, reassignable field that getRoot returns; it has no
 * inflate or bind methods.
 */
package com.caltavan.merchant.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;

public final class ZwLayoutBizWebStateBinding implements ViewBinding {
  @NonNull
  public ZwStatelayout rootView;

  @Override
  @NonNull
  public ZwStatelayout getRoot() {
    return rootView;
  }
}

/*
 * Exposes a ZwCardView root through getRoot. The public non-final rootView field is never assigned
 * here, so it is null until a caller sets it.
 */
package com.caltavan.merchant.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.caltavan.merchant.design.kit.widget.ZwCardView;

public final class ZwBottomAccpetBookingOrderLayoutBinding implements ViewBinding {
  @NonNull
  public ZwCardView rootView;

  @Override
  @NonNull
  public ZwCardView getRoot() {
    return rootView;
  }
}

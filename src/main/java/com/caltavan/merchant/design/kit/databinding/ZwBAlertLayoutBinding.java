/*
 * Exposes the alert layout's root ZwCardView to ViewBinding by returning the public rootView field
 * from getRoot.
 */
package com.caltavan.merchant.design.kit.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.caltavan.merchant.design.kit.widget.ZwCardView;

public final class ZwBAlertLayoutBinding implements ViewBinding {
  @NonNull
  public ZwCardView rootView;

  @Override
  @NonNull
  public ZwCardView getRoot() {
    return rootView;
  }
}

/*
 * Exposes a LottieAnimationView through getRoot. rootView is public and non-final, and nothing
 * here assigns it, so it stays null until set.
 */
package com.caltavan.merchant.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class ZwBRefreshHeaderViewBinding implements ViewBinding {
  @NonNull
  public LottieAnimationView rootView;

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }
}

/*
 * Wraps R.layout.zw_activity_splash_layout and exposes only its ConstraintLayout root. bind looks
 * up no child views, so any ConstraintLayout can be bound.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijia.waimaibiz.R;

public final class ZwActivitySplashLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ZwActivitySplashLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that the returned view is the layout root, not
    // parent. A true flag with a null parent throws.
    View root = inflater.inflate(R.layout.zw_activity_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwActivitySplashLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is just rootView. A root
    // that is not a ConstraintLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ZwActivitySplashLayoutBinding((ConstraintLayout) rootView);
  }
}

/*
 * Binds the views of the language choice layout to typed fields through inflate or bind. For each
 * of two rows it exposes a ConstraintLayout and an ImageView. bind finds all four by id in order
 * and throws, naming the first one absent. It uses the ZwStatelayout root as both rootView and
 * stateLayout.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;

public final class ZwFragmentLanguageBinding implements ViewBinding {
  @NonNull
  public final ZwStatelayout rootView;

  @NonNull
  public final ConstraintLayout enLayout;

  @NonNull
  public final ImageView enChecked;

  @NonNull
  public final ConstraintLayout zhLayout;

  @NonNull
  public final ImageView zhChecked;

  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Copies references without checks; bind is the path that ensures they are present and of the
   * right types.
   */
  public ZwFragmentLanguageBinding(@NonNull ZwStatelayout rootView,
      @NonNull ConstraintLayout enLayout, @NonNull ImageView enChecked,
      @NonNull ConstraintLayout zhLayout, @NonNull ImageView zhChecked,
      @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.enLayout = enLayout;
    this.enChecked = enChecked;
    this.zhLayout = zhLayout;
    this.zhChecked = zhChecked;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ZwStatelayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwFragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwFragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, and setting
    // attachToParent to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.zw_fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwFragmentLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The four lookups run in a fixed order, so when several ids are absent only the first of them
    // reaches the message, with zw_language_en checked before zw_language_zh.
    missingId: {
      id = R.id.zw_language_en;
      ConstraintLayout enLayout = ViewBindings.findChildViewById(rootView, id);
      if (enLayout == null) {
        break missingId;
      }

      id = R.id.zw_language_en_checked;
      ImageView enChecked = ViewBindings.findChildViewById(rootView, id);
      if (enChecked == null) {
        break missingId;
      }

      id = R.id.zw_language_zh;
      ConstraintLayout zhLayout = ViewBindings.findChildViewById(rootView, id);
      if (zhLayout == null) {
        break missingId;
      }

      id = R.id.zw_language_zh_checked;
      ImageView zhChecked = ViewBindings.findChildViewById(rootView, id);
      if (zhChecked == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class throws
      // ClassCastException here instead of the missing-view message.
      ZwStatelayout stateLayout = (ZwStatelayout) rootView;

      return new ZwFragmentLanguageBinding((ZwStatelayout) rootView, enLayout, enChecked, zhLayout,
          zhChecked, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

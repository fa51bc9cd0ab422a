/*
 * Gives typed access to R.layout.zw_activity_simple_back_layout, whose root is a ConstraintLayout.
 * Both inflate overloads end in bind, which requires four child ids and builds the instance.
 * getRoot returns the root for use as screen or container content.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;

public final class ZwActivitySimpleBackLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView simpleBack;

  @NonNull
  public final TextView simpleTitle;

  @NonNull
  public final ConstraintLayout simpleToolbar;

  /**
   * Keeps the root, the back image, the title and the toolbar as fields, all in the order bind
   * finds them.
   */
  public ZwActivitySimpleBackLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView simpleBack, @NonNull FragmentContainerView simpleContent,
      @NonNull TextView simpleTitle, @NonNull ConstraintLayout simpleToolbar) {
    this.rootView = rootView;
    this.simpleBack = simpleBack;
    this.simpleTitle = simpleTitle;
    this.simpleToolbar = simpleToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwActivitySimpleBackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the view is added to it directly.
   */
  @NonNull
  public static ZwActivitySimpleBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root rather than parent,
    // while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.zw_activity_simple_back_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwActivitySimpleBackLayoutBinding bind(@NonNull View rootView) {
    // After a break, id is the first id that was not found, and the exception message names it by
    // resource name.
    int id;
    missingId: {
      id = R.id.zw_simple_back;
      ImageView simpleBack = ViewBindings.findChildViewById(rootView, id);
      if (simpleBack == null) {
        break missingId;
      }

      id = R.id.zw_simple_content;
      FragmentContainerView simpleContent = ViewBindings.findChildViewById(rootView, id);
      if (simpleContent == null) {
        break missingId;
      }

      id = R.id.zw_simple_title;
      TextView simpleTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleTitle == null) {
        break missingId;
      }

      id = R.id.zw_simple_toolbar;
      ConstraintLayout simpleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (simpleToolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ZwActivitySimpleBackLayoutBinding((ConstraintLayout) rootView, simpleBack,
          simpleContent, simpleTitle, simpleToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

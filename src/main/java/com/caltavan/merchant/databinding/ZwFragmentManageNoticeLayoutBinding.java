/*
 * Binds the notice-management screen layout: inflate loads the layout resource and passes its root
 * to bind, which looks up four card views by id and builds an instance holding them. If any card
 * is missing, bind throws a NullPointerException naming the first one not found. The root must
 * itself be a ZwStatelayout and is exposed both as rootView and as stateLayout.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwCardView;

public final class ZwFragmentManageNoticeLayoutBinding implements ViewBinding {
  @NonNull
  public final ZwStatelayout rootView;

  @NonNull
  public final ZwCardView help;

  @NonNull
  public final ZwCardView setting;

  @NonNull
  public final ZwCardView testNewOrder;

  @NonNull
  public final ZwCardView testPush;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ZwStatelayout stateLayout;

  public ZwFragmentManageNoticeLayoutBinding(@NonNull ZwStatelayout rootView,
      @NonNull ZwCardView help, @NonNull ZwCardView setting, @NonNull ZwCardView testNewOrder,
      @NonNull ZwCardView testPush, @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.help = help;
    this.setting = setting;
    this.testNewOrder = testNewOrder;
    this.testPush = testPush;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ZwStatelayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwFragmentManageNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwFragmentManageNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root rather
    // than parent, while parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.zw_fragment_manage_notice_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwFragmentManageNoticeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.zw_notice_help;
      // findChildViewById searches the descendants of rootView, not rootView itself, so a card
      // absent from the tree breaks out to the exception.
      ZwCardView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.zw_notice_setting;
      ZwCardView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.zw_notice_test_new_order;
      ZwCardView testNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (testNewOrder == null) {
        break missingId;
      }

      id = R.id.zw_notice_test_push;
      ZwCardView testPush = ViewBindings.findChildViewById(rootView, id);
      if (testPush == null) {
        break missingId;
      }

      // The root view is the state layout; a root of any other type fails this cast with
      // ClassCastException.
      ZwStatelayout stateLayout = (ZwStatelayout) rootView;

      return new ZwFragmentManageNoticeLayoutBinding((ZwStatelayout) rootView, help, setting,
          testNewOrder, testPush, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the newer order-list layout: a SmartRefreshLayout root that is also refreshLayout, an
 * auto-accept panel with a count text and three further texts, the order RecyclerView and a
 * ZwStatelayout. inflate hands the inflated root to bind. bind checks each view in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. An instance is therefore
 * only built when all seven lookups succeed and the root cast holds.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwTextView;

public final class ZwFragmentOrderListNewLayoutBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout autoAcceptLayout;

  @NonNull
  public final ZwTextView autoAcceptNum;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ZwStatelayout stateLayout;

  public ZwFragmentOrderListNewLayoutBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout autoAcceptLayout, @NonNull ZwTextView autoAcceptNum,
      @NonNull ZwTextView autoAcceptTip1, @NonNull ZwTextView autoAcceptTip2,
      @NonNull ZwTextView autoAcceptTitle, @NonNull RecyclerView orderList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.autoAcceptLayout = autoAcceptLayout;
    this.autoAcceptNum = autoAcceptNum;
    this.orderList = orderList;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwFragmentOrderListNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and leaves it detached, so the caller must add getRoot() to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwFragmentOrderListNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here so the inflater returns the layout root. With attachToParent
    // true, that root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.zw_fragment_order_list_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwFragmentOrderListNewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.zw_auto_accept_layout;
      // Lookup order decides which id is reported: if the panel and the list are both absent, the
      // message names the auto-accept layout id.
      ConstraintLayout autoAcceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoAcceptLayout == null) {
        break missingId;
      }

      id = R.id.zw_auto_accept_num;
      ZwTextView autoAcceptNum = ViewBindings.findChildViewById(rootView, id);
      if (autoAcceptNum == null) {
        break missingId;
      }

      id = R.id.zw_auto_accept_tip1;
      // The tip and title texts are required as well; bind throws if either tip or the title is
      // absent.
      ZwTextView autoAcceptTip1 = ViewBindings.findChildViewById(rootView, id);
      if (autoAcceptTip1 == null) {
        break missingId;
      }

      id = R.id.zw_auto_accept_tip2;
      ZwTextView autoAcceptTip2 = ViewBindings.findChildViewById(rootView, id);
      if (autoAcceptTip2 == null) {
        break missingId;
      }

      id = R.id.zw_auto_accept_title;
      ZwTextView autoAcceptTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoAcceptTitle == null) {
        break missingId;
      }

      id = R.id.zw_order_list;
      RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      // The root itself is the refresh layout, taken by cast since findChildViewById only searches
      // below the root. A root that is not a SmartRefreshLayout throws ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.zw_state_layout;
      ZwStatelayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      return new ZwFragmentOrderListNewLayoutBinding((SmartRefreshLayout) rootView,
          autoAcceptLayout, autoAcceptNum, autoAcceptTip1, autoAcceptTip2, autoAcceptTitle,
          orderList, refreshLayout, stateLayout);
    }
    // Reached only through a break, with id holding the failed lookup; the resource name gives the
    // message its readable package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

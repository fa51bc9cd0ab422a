/*
 * Binds the views of the zw_activity_main_layout layout, whose root is itself a ZwStatelayout.
 * inflate builds the tree without letting the inflater attach it, optionally adds it to a parent
 * by hand, and passes the root to bind. bind looks up each required child by resource id in order,
 * then uses the root directly as the state layout instead of searching for it. The first absent id
 * stops binding with a NullPointerException naming that resource.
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
import androidx.viewpager2.widget.ViewPager2;

import com.baijia.waimaibiz.R;
import com.google.android.material.tabs.MerchantTabLayout;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwTextView;

/**
 * Each field points into one inflated copy of the layout; rootView and stateLayout are the same
 * object when built by bind.
 */
public final class ZwActivityMainLayoutBinding implements ViewBinding {
  @NonNull
  public final ZwStatelayout rootView;

  @NonNull
  public final ZwTextView merchantBusiness;

  @NonNull
  public final ImageView merchantBusinessPoint;

  @NonNull
  public final ImageView merchantCenter;

  @NonNull
  public final ImageView merchantNotice;

  @NonNull
  public final MerchantTabLayout orderTabLayout;

  @NonNull
  public final ZwTextView orderTip;

  @NonNull
  public final ViewPager2 orderViewPager;

  @NonNull
  public final ZwTextView searchOrder;

  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * bind passes the root view twice, once as rootView and once as stateLayout.
   */
  public ZwActivityMainLayoutBinding(@NonNull ZwStatelayout rootView,
      @NonNull ConstraintLayout toolbar, @NonNull ZwTextView merchantBusiness,
      @NonNull ImageView merchantBusinessPoint, @NonNull ImageView merchantCenter,
      @NonNull ImageView merchantNotice, @NonNull ImageView noticePoint,
      @NonNull MerchantTabLayout orderTabLayout, @NonNull ZwTextView orderTip,
      @NonNull ViewPager2 orderViewPager, @NonNull ZwTextView searchOrder,
      @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.merchantBusiness = merchantBusiness;
    this.merchantBusinessPoint = merchantBusinessPoint;
    this.merchantCenter = merchantCenter;
    this.merchantNotice = merchantNotice;
    this.orderTabLayout = orderTabLayout;
    this.orderTip = orderTip;
    this.orderViewPager = orderViewPager;
    this.searchOrder = searchOrder;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ZwStatelayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwActivityMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so attachToParent set to true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.zw_activity_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwActivityMainLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.zw_main_toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zw_merchant_business;
      ZwTextView merchantBusiness = ViewBindings.findChildViewById(rootView, id);
      if (merchantBusiness == null) {
        break missingId;
      }

      id = R.id.zw_merchant_business_point;
      ImageView merchantBusinessPoint = ViewBindings.findChildViewById(rootView, id);
      if (merchantBusinessPoint == null) {
        break missingId;
      }

      id = R.id.zw_merchant_center;
      ImageView merchantCenter = ViewBindings.findChildViewById(rootView, id);
      if (merchantCenter == null) {
        break missingId;
      }

      id = R.id.zw_merchant_notice;
      ImageView merchantNotice = ViewBindings.findChildViewById(rootView, id);
      if (merchantNotice == null) {
        break missingId;
      }

      id = R.id.zw_merchant_notice_point;
      // Example: if zw_merchant_notice_point is absent, the five lookups above succeed, id holds
      // that resource, and binding fails naming it without checking the tab layout or pager.
      ImageView noticePoint = ViewBindings.findChildViewById(rootView, id);
      if (noticePoint == null) {
        break missingId;
      }

      id = R.id.zw_order_tab_layout;
      // MerchantTabLayout and ViewPager2 are bound as separate views; nothing here links the tabs
      // to the pager's pages.
      MerchantTabLayout orderTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabLayout == null) {
        break missingId;
      }

      id = R.id.zw_order_tip;
      ZwTextView orderTip = ViewBindings.findChildViewById(rootView, id);
      if (orderTip == null) {
        break missingId;
      }

      id = R.id.zw_order_viewpager;
      ViewPager2 orderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (orderViewPager == null) {
        break missingId;
      }

      id = R.id.zw_search_order;
      ZwTextView searchOrder = ViewBindings.findChildViewById(rootView, id);
      if (searchOrder == null) {
        break missingId;
      }

      // No lookup is made for the state layout because findChildViewById searches only descendants
      // and would never match the root; the cast throws ClassCastException if the root is not a
      // ZwStatelayout.
      ZwStatelayout stateLayout = (ZwStatelayout) rootView;

      // The root is cast again for the rootView argument, so both constructor arguments refer to
      // the one root view.
      return new ZwActivityMainLayoutBinding((ZwStatelayout) rootView, toolbar, merchantBusiness,
          merchantBusinessPoint, merchantCenter, merchantNotice, noticePoint, orderTabLayout,
          orderTip, orderViewPager, searchOrder, stateLayout);
    }
    // Only a break reaches this point, leaving id as the failed lookup; getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

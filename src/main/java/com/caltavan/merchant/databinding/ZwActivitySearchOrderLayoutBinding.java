/*
 * Gives typed access to the views of R.layout.zw_activity_search_order_layout, whose root is a
 * LinearLayoutCompat. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already inflated tree to bind. Both paths end in bind, which looks up sixteen child
 * ids in a fixed order and builds the instance. The fields are final and set once in the
 * constructor, so a binding always refers to the tree it was made from. getRoot returns the top
 * view to hand to setContentView or to a container.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwTextView;

public final class ZwActivitySearchOrderLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final ImageView searchBooking;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ZwTextView searchTip;

  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Receives every view that bind found, in the order bind looks them up, and stores the root and
   * six of those views as fields.
   */
  public ZwActivitySearchOrderLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView searchBack, @NonNull ImageView searchBooking,
      @NonNull ConstraintLayout searchBookingLayout,
      @NonNull ZwTextView searchBookingText, @NonNull ImageView searchClean,
      @NonNull ImageView searchDelivering,
      @NonNull ConstraintLayout searchDeliveringLayout,
      @NonNull ZwTextView searchDeliveringText, @NonNull RecyclerView searchList,
      @NonNull ImageView searchPreparing, @NonNull ConstraintLayout searchPreparingLayout,
      @NonNull ZwTextView searchPreparingText, @NonNull EditText searchText,
      @NonNull ZwTextView searchTip, @NonNull ConstraintLayout searchToolbar,
      @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.searchBack = searchBack;
    this.searchBooking = searchBooking;
    this.searchList = searchList;
    this.searchText = searchText;
    this.searchTip = searchTip;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwActivitySearchOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws.
   */
  @NonNull
  public static ZwActivitySearchOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set it would return parent instead of
    // the inflated root, and bind needs the layout's own root. Passing parent still lets the
    // inflater build layout params that suit that container.
    View root = inflater.inflate(R.layout.zw_activity_search_order_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException instead of returning a partial binding if any one of the sixteen
   * ids is absent under rootView.
   */
  @NonNull
  public static ZwActivitySearchOrderLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view that was not
    // found.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below.
    // When every lookup succeeds, the block ends in the return, so the throw is never reached.
    missingId: {
      id = R.id.zw_search_back;
      ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.zw_search_booking;
      ImageView searchBooking = ViewBindings.findChildViewById(rootView, id);
      if (searchBooking == null) {
        break missingId;
      }

      id = R.id.zw_search_booking_layout;
      ConstraintLayout searchBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBookingLayout == null) {
        break missingId;
      }

      id = R.id.zw_search_booking_text;
      ZwTextView searchBookingText = ViewBindings.findChildViewById(rootView, id);
      if (searchBookingText == null) {
        break missingId;
      }

      id = R.id.zw_search_clean;
      ImageView searchClean = ViewBindings.findChildViewById(rootView, id);
      if (searchClean == null) {
        break missingId;
      }

      id = R.id.zw_search_delivering;
      ImageView searchDelivering = ViewBindings.findChildViewById(rootView, id);
      if (searchDelivering == null) {
        break missingId;
      }

      id = R.id.zw_search_delivering_layout;
      ConstraintLayout searchDeliveringLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDeliveringLayout == null) {
        break missingId;
      }

      id = R.id.zw_search_delivering_text;
      ZwTextView searchDeliveringText = ViewBindings.findChildViewById(rootView, id);
      if (searchDeliveringText == null) {
        break missingId;
      }

      id = R.id.zw_search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.zw_search_preparing;
      ImageView searchPreparing = ViewBindings.findChildViewById(rootView, id);
      if (searchPreparing == null) {
        break missingId;
      }

      id = R.id.zw_search_preparing_layout;
      ConstraintLayout searchPreparingLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPreparingLayout == null) {
        break missingId;
      }

      id = R.id.zw_search_preparing_text;
      ZwTextView searchPreparingText = ViewBindings.findChildViewById(rootView, id);
      if (searchPreparingText == null) {
        break missingId;
      }

      id = R.id.zw_search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.zw_search_tip;
      ZwTextView searchTip = ViewBindings.findChildViewById(rootView, id);
      if (searchTip == null) {
        break missingId;
      }

      id = R.id.zw_search_toolbar;
      ConstraintLayout searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.zw_state_layout;
      ZwStatelayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayoutCompat, for example
      // when bind is given the root of some other layout.
      return new ZwActivitySearchOrderLayoutBinding((LinearLayoutCompat) rootView, searchBack,
          searchBooking, searchBookingLayout, searchBookingText, searchClean, searchDelivering,
          searchDeliveringLayout, searchDeliveringText, searchList, searchPreparing,
          searchPreparingLayout, searchPreparingText, searchText, searchTip, searchToolbar,
          stateLayout);
    }
    // Example: if zw_search_booking is absent, id still equals R.id.zw_search_booking. The message
    // then ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

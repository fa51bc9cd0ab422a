/*
 * Binds an inflated order-label layout whose root is a ConstraintLayout to five ImageView fields.
 * The static bind method finds each label by id and passes them to the constructor. If any label
 * is missing it throws a NullPointerException naming the first missing id, so a returned binding
 * always has all five views.
 */
package com.caltavan.merchant.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;

public final class ZwLayoutOrderLabelLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dineInLabel;

  @NonNull
  public final ImageView selfPickUpLabel;

  @NonNull
  public final ImageView preDeliveryLabel;

  @NonNull
  public final ImageView bookingLabel;

  @NonNull
  public final ImageView remindLabel;

  /**
   * Maps layout-id names to field names: dinein to dineInLabel, pickup to selfPickUpLabel,
   * preorder to bookingLabel and reminder to remindLabel.
   */
  public ZwLayoutOrderLabelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dinein, @NonNull ImageView pickup, @NonNull ImageView preDelivery,
      @NonNull ImageView preorder, @NonNull ImageView reminder) {
    this.rootView = rootView;
    this.dineInLabel = dinein;
    this.selfPickUpLabel = pickup;
    this.preDeliveryLabel = preDelivery;
    this.bookingLabel = preorder;
    this.remindLabel = reminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwLayoutOrderLabelLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is dinein, pickup, pre_delivery, preorder, reminder; the first null breaks
    // out with id still set to that view's id.
    missingId: {
      id = R.id.zw_order_label_dinein;
      ImageView dinein = ViewBindings.findChildViewById(rootView, id);
      if (dinein == null) {
        break missingId;
      }

      id = R.id.zw_order_label_pickup;
      ImageView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.zw_order_label_pre_delivery;
      ImageView preDelivery = ViewBindings.findChildViewById(rootView, id);
      if (preDelivery == null) {
        break missingId;
      }

      id = R.id.zw_order_label_preorder;
      ImageView preorder = ViewBindings.findChildViewById(rootView, id);
      if (preorder == null) {
        break missingId;
      }

      id = R.id.zw_order_label_reminder;
      ImageView reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ZwLayoutOrderLabelLayoutBinding((ConstraintLayout) rootView, dinein, pickup,
          preDelivery, preorder, reminder);
    }
    // For example, a layout lacking zw_order_label_reminder fails after the other four lookups
    // succeed, with a message ending in "id/zw_order_label_reminder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

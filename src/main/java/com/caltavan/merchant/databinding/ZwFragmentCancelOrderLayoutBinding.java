/*
 * Binds the views of the cancel order layout to typed fields, either by inflating the layout
 * resource and passing the result to bind or by calling bind on an existing tree. bind checks ten
 * child ids in a fixed order and throws, naming the first one absent, so a binding is built only
 * when all of them are present. The root must be a ZwStatelayout and serves as both rootView and
 * stateLayout.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwButton;
import com.caltavan.merchant.design.kit.widget.ZwTextView;

public final class ZwFragmentCancelOrderLayoutBinding implements ViewBinding {
  @NonNull
  public final ZwStatelayout rootView;

  @NonNull
  public final ZwButton contactCustomerButton;

  @NonNull
  public final ZwButton contactServiceButton;

  @NonNull
  public final ZwButton cancelOrderButton;

  /**
   * A ConstraintLayout Group is a helper that sets the visibility of the views it references
   * rather than a container, so changing its visibility changes all of those views together.
   */
  @NonNull
  public final Group otherReasonGroup;

  @NonNull
  public final AppCompatEditText otherReasonInput;

  @NonNull
  public final ZwTextView reasonText;

  @NonNull
  public final CardView reasonLayout;

  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Copies references without checking them, so any caller other than bind must supply non-null
   * views itself.
   */
  public ZwFragmentCancelOrderLayoutBinding(@NonNull ZwStatelayout rootView,
      @NonNull ZwButton contactCustomerButton, @NonNull ZwButton contactServiceButton,
      @NonNull View cancelLine, @NonNull ZwButton cancelOrderButton,
      @NonNull Group otherReasonGroup, @NonNull AppCompatEditText otherReasonInput,
      @NonNull ZwTextView reasonText, @NonNull CardView reasonLayout, @NonNull ZwTextView tipText,
      @NonNull CardView tipLayout, @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.contactCustomerButton = contactCustomerButton;
    this.contactServiceButton = contactServiceButton;
    this.cancelOrderButton = cancelOrderButton;
    this.otherReasonGroup = otherReasonGroup;
    this.otherReasonInput = otherReasonInput;
    this.reasonText = reasonText;
    this.reasonLayout = reasonLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ZwStatelayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwFragmentCancelOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwFragmentCancelOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is done below by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zw_fragment_cancel_order_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out of the labelled block, so at most one id is ever reported, and
   * the constructor runs only when every view has been found.
   */
  @NonNull
  public static ZwFragmentCancelOrderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.zw_cancel_contact_customer;
      ZwButton contactCustomerButton = ViewBindings.findChildViewById(rootView, id);
      if (contactCustomerButton == null) {
        break missingId;
      }

      id = R.id.zw_cancel_contact_service;
      ZwButton contactServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (contactServiceButton == null) {
        break missingId;
      }

      // Declared as plain View, so any view class under this id satisfies the lookup; only its
      // presence is checked.
      id = R.id.zw_cancel_line;
      View cancelLine = ViewBindings.findChildViewById(rootView, id);
      if (cancelLine == null) {
        break missingId;
      }

      id = R.id.zw_cancel_order;
      ZwButton cancelOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderButton == null) {
        break missingId;
      }

      id = R.id.zw_cancel_other_group;
      Group otherReasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonGroup == null) {
        break missingId;
      }

      id = R.id.zw_cancel_other_reason;
      AppCompatEditText otherReasonInput = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonInput == null) {
        break missingId;
      }

      id = R.id.zw_cancel_reason;
      ZwTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.zw_cancel_reason_layout;
      CardView reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.zw_cancel_tip;
      ZwTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.zw_cancel_tip_layout;
      CardView tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // The cast root also fills stateLayout, so that field and rootView point to one view; a root
      // that is not a ZwStatelayout throws ClassCastException here.
      ZwStatelayout stateLayout = (ZwStatelayout) rootView;

      return new ZwFragmentCancelOrderLayoutBinding((ZwStatelayout) rootView, contactCustomerButton,
          contactServiceButton, cancelLine, cancelOrderButton, otherReasonGroup, otherReasonInput,
          reasonText, reasonLayout, tipText, tipLayout, stateLayout);
    }
    // id still holds the last value assigned before the break, so the message names the view whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

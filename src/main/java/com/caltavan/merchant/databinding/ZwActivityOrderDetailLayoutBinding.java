/*
 * Binds the order detail screen's layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds each required child by id and hands them to the constructor. Two
 * children are included sub-layouts: bind wraps each one by calling that layout's own binding
 * class, so the matching fields hold nested bindings rather than raw views. A missing view at
 * either level ends with an exception, so a returned binding has every field filled.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwButton;
import com.caltavan.merchant.design.kit.widget.ZwTextView;

/**
 * Immutable holder of the order detail views; each field is final and assigned once from bind's
 * results.
 */
public final class ZwActivityOrderDetailLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ZwButton cancelOrder;

  @NonNull
  public final ImageView contactService;

  /**
   * Nested binding for the included order-info layout; its inner views are reached through this
   * object, not by searching the root again.
   */
  @NonNull
  public final ZwLayoutOrderDetailLayoutBinding orderContent;

  /**
   * Nested binding for the included order-label layout, built the same way as orderContent.
   */
  @NonNull
  public final ZwLayoutOrderLabelLayoutBinding orderLabel;

  @NonNull
  public final ConstraintLayout optionLayout;

  @NonNull
  public final LinearLayoutCompat orderCancelLayout;

  @NonNull
  public final ZwTextView orderCancelMsg;

  @NonNull
  public final ZwTextView orderCancelState;

  @NonNull
  public final ZwButton orderOption;

  @NonNull
  public final ZwButton printAgain;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The floating panel fields come from ids zw_order_float_layout, zw_order_float_msg and
   * zw_order_float_pick_num.
   */
  @NonNull
  public final ConstraintLayout orderFloatLayout;

  @NonNull
  public final ZwTextView orderFloatMsg;

  @NonNull
  public final ZwTextView orderFloatPickNum;

  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Receives both include roots already wrapped as bindings and stores fields under shortened
   * names, e.g. zwDetailOderInfo as orderContent and zwDetailScrollview as scrollView; it checks
   * nothing itself.
   */
  public ZwActivityOrderDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView zwDetailBack, @NonNull ZwButton zwDetailCancelOrder,
      @NonNull ImageView zwDetailContactService, @NonNull ZwLayoutOrderDetailLayoutBinding zwDetailOderInfo,
      @NonNull ZwLayoutOrderLabelLayoutBinding zwDetailOderLabel,
      @NonNull ConstraintLayout zwDetailOptionLayout,
      @NonNull LinearLayoutCompat zwDetailOrderCancelLayout,
      @NonNull ZwTextView zwDetailOrderCancelMsg,
      @NonNull ZwTextView zwDetailOrderCancelState, @NonNull ZwButton zwDetailOrderOption,
      @NonNull ZwButton zwDetailPrintAgain, @NonNull NestedScrollView zwDetailScrollview,
      @NonNull TextView zwDetailTitle, @NonNull ConstraintLayout zwDetailToolbar,
      @NonNull ConstraintLayout zwOrderFloatLayout, @NonNull ZwTextView zwOrderFloatMsg,
      @NonNull ZwTextView zwOrderFloatPickNum, @NonNull ZwStatelayout zwStateLayout) {
    this.rootView = rootView;
    this.back = zwDetailBack;
    this.cancelOrder = zwDetailCancelOrder;
    this.contactService = zwDetailContactService;
    this.orderContent = zwDetailOderInfo;
    this.orderLabel = zwDetailOderLabel;
    this.optionLayout = zwDetailOptionLayout;
    this.orderCancelLayout = zwDetailOrderCancelLayout;
    this.orderCancelMsg = zwDetailOrderCancelMsg;
    this.orderCancelState = zwDetailOrderCancelState;
    this.orderOption = zwDetailOrderOption;
    this.printAgain = zwDetailPrintAgain;
    this.scrollView = zwDetailScrollview;
    this.orderFloatLayout = zwOrderFloatLayout;
    this.orderFloatMsg = zwOrderFloatMsg;
    this.orderFloatPickNum = zwOrderFloatPickNum;
    this.stateLayout = zwStateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwActivityOrderDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root element are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwActivityOrderDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the layout root itself, which bind needs;
    // attaching happens just below only when requested.
    View root = inflater.inflate(R.layout.zw_activity_order_detail_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order and returns only when all are present; the first absent id is
   * the one named in the exception.
   */
  @NonNull
  public static ZwActivityOrderDetailLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.zw_detail_back;
      ImageView zwDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailBack == null) {
        break missingId;
      }

      id = R.id.zw_detail_cancel_order;
      ZwButton zwDetailCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailCancelOrder == null) {
        break missingId;
      }

      id = R.id.zw_detail_contact_service;
      ImageView zwDetailContactService = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailContactService == null) {
        break missingId;
      }

      id = R.id.zw_detail_oder_info;
      // Fetched as plain View because only its presence is checked here; the include's contents
      // are checked by the nested bind next.
      View zwDetailOderInfo = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailOderInfo == null) {
        break missingId;
      }
      // Runs the included layout's own checks at once, so a child missing inside the include
      // throws from that bind with its own id before any later lookup in this method runs.
      ZwLayoutOrderDetailLayoutBinding binding_zwDetailOderInfo = ZwLayoutOrderDetailLayoutBinding.bind(zwDetailOderInfo);

      id = R.id.zw_detail_oder_label;
      View zwDetailOderLabel = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailOderLabel == null) {
        break missingId;
      }
      // Same pattern as the info include: a plain lookup by id, then the label layout's own bind
      // validates its children.
      ZwLayoutOrderLabelLayoutBinding binding_zwDetailOderLabel = ZwLayoutOrderLabelLayoutBinding.bind(zwDetailOderLabel);

      id = R.id.zw_detail_option_layout;
      ConstraintLayout zwDetailOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailOptionLayout == null) {
        break missingId;
      }

      id = R.id.zw_detail_order_cancel_layout;
      LinearLayoutCompat zwDetailOrderCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailOrderCancelLayout == null) {
        break missingId;
      }

      id = R.id.zw_detail_order_cancel_msg;
      ZwTextView zwDetailOrderCancelMsg = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailOrderCancelMsg == null) {
        break missingId;
      }

      id = R.id.zw_detail_order_cancel_state;
      ZwTextView zwDetailOrderCancelState = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailOrderCancelState == null) {
        break missingId;
      }

      id = R.id.zw_detail_order_option;
      ZwButton zwDetailOrderOption = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailOrderOption == null) {
        break missingId;
      }

      id = R.id.zw_detail_print_again;
      ZwButton zwDetailPrintAgain = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailPrintAgain == null) {
        break missingId;
      }

      id = R.id.zw_detail_scrollview;
      NestedScrollView zwDetailScrollview = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailScrollview == null) {
        break missingId;
      }

      id = R.id.zw_detail_title;
      TextView zwDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailTitle == null) {
        break missingId;
      }

      id = R.id.zw_detail_toolbar;
      ConstraintLayout zwDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (zwDetailToolbar == null) {
        break missingId;
      }

      id = R.id.zw_order_float_layout;
      ConstraintLayout zwOrderFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (zwOrderFloatLayout == null) {
        break missingId;
      }

      id = R.id.zw_order_float_msg;
      ZwTextView zwOrderFloatMsg = ViewBindings.findChildViewById(rootView, id);
      if (zwOrderFloatMsg == null) {
        break missingId;
      }

      id = R.id.zw_order_float_pick_num;
      ZwTextView zwOrderFloatPickNum = ViewBindings.findChildViewById(rootView, id);
      if (zwOrderFloatPickNum == null) {
        break missingId;
      }

      id = R.id.zw_state_layout;
      ZwStatelayout zwStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (zwStateLayout == null) {
        break missingId;
      }

      // All lookups have passed at this point; the cast assumes the root element is a
      // ConstraintLayout.
      return new ZwActivityOrderDetailLayoutBinding((ConstraintLayout) rootView, zwDetailBack,
          zwDetailCancelOrder, zwDetailContactService, binding_zwDetailOderInfo,
          binding_zwDetailOderLabel, zwDetailOptionLayout, zwDetailOrderCancelLayout,
          zwDetailOrderCancelMsg, zwDetailOrderCancelState, zwDetailOrderOption, zwDetailPrintAgain,
          zwDetailScrollview, zwDetailTitle, zwDetailToolbar, zwOrderFloatLayout, zwOrderFloatMsg,
          zwOrderFloatPickNum, zwStateLayout);
    }
    // Converts the id of the failed lookup into its resource name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

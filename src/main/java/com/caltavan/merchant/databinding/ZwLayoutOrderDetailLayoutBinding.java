/*
 * Binds an inflated order-detail layout to typed fields so callers can reach its text views,
 * icons, sections and two RecyclerViews without repeated findViewById calls. The static bind
 * method looks up every required child by resource id in a fixed order and passes the found views
 * to the constructor. The constructor stores most of them in final fields, often under names that
 * differ from their ids. If any lookup returns null, bind throws instead of returning a partly
 * filled binding, so a successful binding has every required view present.
 */
package com.caltavan.merchant.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.widget.ZwTextView;

public final class ZwLayoutOrderDetailLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayoutCompat; getRoot hands back this same instance.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ZwTextView createTime;

  /**
   * Holds the view with id zw_order_customer_contact; field names do not match layout ids, so map
   * fields to ids through the constructor assignments.
   */
  @NonNull
  public final ImageView customerCall;

  @NonNull
  public final ConstraintLayout customerLayout;

  @NonNull
  public final ZwTextView customerName;

  /**
   * Holds the view with id zw_order_customer_num.
   */
  @NonNull
  public final ZwTextView customerExtraInfo;

  @NonNull
  public final ImageView customerVip;

  /**
   * Holds the view with id zw_order_delivery_contact.
   */
  @NonNull
  public final ImageView driverCall;

  @NonNull
  public final ZwTextView deliveryDesc;

  @NonNull
  public final ConstraintLayout deliveryLayout;

  /**
   * Holds the view with id zw_order_delivery_name.
   */
  @NonNull
  public final ZwTextView driverInfo;

  @NonNull
  public final RecyclerView feeList;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final ZwTextView orderNo;

  /**
   * Holds the view with id zw_order_num_copy.
   */
  @NonNull
  public final ZwTextView copyOrderId;

  /**
   * Holds the view with id zw_order_pickup_num.
   */
  @NonNull
  public final ZwTextView pickNum;

  @NonNull
  public final ConstraintLayout prepareTimeLayout;

  @NonNull
  public final ZwTextView prepareTime;

  /**
   * Holds the view with id zw_order_prepare_tip.
   */
  @NonNull
  public final ZwTextView prepareDesc;

  @NonNull
  public final ZwTextView remark;

  @NonNull
  public final ConstraintLayout remarkTranslateLayout;

  /**
   * Holds the view with id zw_order_remark_translation_content.
   */
  @NonNull
  public final ZwTextView remarkTranslate;

  /**
   * Holds the view with id zw_order_tableware.
   */
  @NonNull
  public final ZwTextView utensils;

  /**
   * Arguments are positional and follow the lookup order in bind; many share a type, so swapping
   * two ZwTextView or ImageView arguments still compiles but wires the wrong views to fields.
   */
  public ZwLayoutOrderDetailLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull ZwTextView createTime,
      @NonNull ImageView customerContact, @NonNull ConstraintLayout customerLayout,
      @NonNull ZwTextView customerName, @NonNull ZwTextView customerNum,
      @NonNull ImageView customerVip, @NonNull ImageView deliveryContact,
      @NonNull ZwTextView deliveryDes, @NonNull ConstraintLayout deliveryLayout,
      @NonNull ZwTextView deliveryName, @NonNull RecyclerView feeList,
      @NonNull RecyclerView goodsList, @NonNull ZwTextView orderNum, @NonNull ZwTextView numCopy,
      @NonNull ZwTextView pickupNum, @NonNull ZwTextView pickupNumUnit,
      @NonNull ConstraintLayout prepareLayout, @NonNull View prepareLine,
      @NonNull ZwTextView prepareTime, @NonNull ZwTextView prepareTip, @NonNull ZwTextView remark,
      @NonNull ConstraintLayout remarkTranslationLayout,
      @NonNull ZwTextView remarkTranslationContent, @NonNull ZwTextView remarkTranslationTitle,
      @NonNull ZwTextView tableware) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.customerCall = customerContact;
    this.customerLayout = customerLayout;
    this.customerName = customerName;
    this.customerExtraInfo = customerNum;
    this.customerVip = customerVip;
    this.driverCall = deliveryContact;
    this.deliveryDesc = deliveryDes;
    this.deliveryLayout = deliveryLayout;
    this.driverInfo = deliveryName;
    this.feeList = feeList;
    this.goodsList = goodsList;
    this.orderNo = orderNum;
    this.copyOrderId = numCopy;
    this.pickNum = pickupNum;
    this.prepareTimeLayout = prepareLayout;
    this.prepareTime = prepareTime;
    this.prepareDesc = prepareTip;
    this.remark = remark;
    this.remarkTranslateLayout = remarkTranslationLayout;
    this.remarkTranslate = remarkTranslationContent;
    this.utensils = tableware;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Works for a view whose required children are already inflated; returns a new binding on each
   * call and never returns null.
   */
  @NonNull
  public static ZwLayoutOrderDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that was not found.
    missingId: {
      // Ids are checked in this fixed order, so when several are missing only the first one in
      // this sequence appears in the error message.
      id = R.id.zw_order_base_layout;
      ConstraintLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.zw_order_create_time;
      ZwTextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.zw_order_customer_contact;
      ImageView customerContact = ViewBindings.findChildViewById(rootView, id);
      if (customerContact == null) {
        break missingId;
      }

      id = R.id.zw_order_customer_layout;
      ConstraintLayout customerLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.zw_order_customer_name;
      ZwTextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.zw_order_customer_num;
      ZwTextView customerNum = ViewBindings.findChildViewById(rootView, id);
      if (customerNum == null) {
        break missingId;
      }

      id = R.id.zw_order_customer_vip;
      ImageView customerVip = ViewBindings.findChildViewById(rootView, id);
      if (customerVip == null) {
        break missingId;
      }

      id = R.id.zw_order_delivery_contact;
      ImageView deliveryContact = ViewBindings.findChildViewById(rootView, id);
      if (deliveryContact == null) {
        break missingId;
      }

      id = R.id.zw_order_delivery_des;
      ZwTextView deliveryDes = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDes == null) {
        break missingId;
      }

      id = R.id.zw_order_delivery_layout;
      ConstraintLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLayout == null) {
        break missingId;
      }

      id = R.id.zw_order_delivery_name;
      ZwTextView deliveryName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryName == null) {
        break missingId;
      }

      id = R.id.zw_order_fee_list;
      RecyclerView feeList = ViewBindings.findChildViewById(rootView, id);
      if (feeList == null) {
        break missingId;
      }

      id = R.id.zw_order_goods_list;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.zw_order_num;
      ZwTextView orderNum = ViewBindings.findChildViewById(rootView, id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.zw_order_num_copy;
      ZwTextView numCopy = ViewBindings.findChildViewById(rootView, id);
      if (numCopy == null) {
        break missingId;
      }

      id = R.id.zw_order_pickup_num;
      ZwTextView pickupNum = ViewBindings.findChildViewById(rootView, id);
      if (pickupNum == null) {
        break missingId;
      }

      id = R.id.zw_order_pickup_num_unit;
      ZwTextView pickupNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (pickupNumUnit == null) {
        break missingId;
      }

      id = R.id.zw_order_prepare_layout;
      ConstraintLayout prepareLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepareLayout == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here, not any subclass
      // behaviour.
      id = R.id.zw_order_prepare_line;
      View prepareLine = ViewBindings.findChildViewById(rootView, id);
      if (prepareLine == null) {
        break missingId;
      }

      id = R.id.zw_order_prepare_time;
      ZwTextView prepareTime = ViewBindings.findChildViewById(rootView, id);
      if (prepareTime == null) {
        break missingId;
      }

      id = R.id.zw_order_prepare_tip;
      ZwTextView prepareTip = ViewBindings.findChildViewById(rootView, id);
      if (prepareTip == null) {
        break missingId;
      }

      id = R.id.zw_order_remark;
      ZwTextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.zw_order_remark_translation;
      ConstraintLayout remarkTranslationLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkTranslationLayout == null) {
        break missingId;
      }

      id = R.id.zw_order_remark_translation_content;
      ZwTextView remarkTranslationContent = ViewBindings.findChildViewById(rootView, id);
      if (remarkTranslationContent == null) {
        break missingId;
      }

      id = R.id.zw_order_remark_translation_title;
      ZwTextView remarkTranslationTitle = ViewBindings.findChildViewById(rootView, id);
      if (remarkTranslationTitle == null) {
        break missingId;
      }

      id = R.id.zw_order_tableware;
      ZwTextView tableware = ViewBindings.findChildViewById(rootView, id);
      if (tableware == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a LinearLayoutCompat, even though every child was found.
      return new ZwLayoutOrderDetailLayoutBinding((LinearLayoutCompat) rootView, baseLayout,
          createTime, customerContact, customerLayout, customerName, customerNum, customerVip,
          deliveryContact, deliveryDes, deliveryLayout, deliveryName, feeList, goodsList, orderNum,
          numCopy, pickupNum, pickupNumUnit, prepareLayout, prepareLine, prepareTime, prepareTip,
          remark, remarkTranslationLayout, remarkTranslationContent, remarkTranslationTitle,
          tableware);
    }
    // Only reached by a break, so id is the first missing view's id; getResourceName gives the
    // package:type/entry form, e.g. a missing zw_order_fee_list yields
    // "<package>:id/zw_order_fee_list".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing hard here means callers never hold a binding with a null field despite the @NonNull
    // annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

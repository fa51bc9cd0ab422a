/*
 * Binds the views of the bill settings layout to typed fields, so callers reach them without their
 * own id lookups. A binding comes from inflate, which builds the view tree from the layout
 * resource and hands it to bind, or from bind alone on a tree that is already inflated. bind
 * checks every required id in a fixed order. It either builds the binding from all of them or
 * throws on the first one absent, so it never returns a half-filled binding. The root must be a
 * ZwStatelayout, and it is stored twice, as rootView and as stateLayout.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwButton;
import com.caltavan.merchant.design.kit.widget.ZwCardView;

public final class ZwFragmentBillLayoutBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; it is the same object as stateLayout
   * because bind casts the root for both.
   */
  @NonNull
  public final ZwStatelayout rootView;

  @NonNull
  public final ZwCardView cleanLayout;

  @NonNull
  public final TextView currentConnectedInfo;

  @NonNull
  public final ZwCardView printTestLayout;

  @NonNull
  public final ZwButton saveButton;

  @NonNull
  public final RadioGroup settingAcceptGroup;

  @NonNull
  public final RadioButton settingAcceptCustomer;

  @NonNull
  public final RadioButton settingAcceptMerchant;

  @NonNull
  public final RadioButton settingAcceptNull;

  @NonNull
  public final EditText settingAcceptNum;

  @NonNull
  public final ConstraintLayout settingAcceptNumLayout;

  @NonNull
  public final RadioGroup settingFoodGroup;

  @NonNull
  public final RadioButton settingFoodCustomer;

  @NonNull
  public final RadioButton settingFoodMerchant;

  @NonNull
  public final RadioButton settingFoodNull;

  @NonNull
  public final EditText settingFoodNum;

  @NonNull
  public final ConstraintLayout settingFoodNumLayout;

  @NonNull
  public final RadioGroup settingWidthGroup;

  @NonNull
  public final RadioButton width50;

  @NonNull
  public final RadioButton width75;

  @NonNull
  public final RadioButton width80;

  /**
   * Not a child view: bind passes the cast root here, so calls made through this field and through
   * rootView act on one view.
   */
  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Stores the references it is given without checking them, so any caller other than bind must
   * itself pass non-null views of the matching types.
   */
  public ZwFragmentBillLayoutBinding(@NonNull ZwStatelayout rootView,
      @NonNull ImageView clean, @NonNull ZwCardView cleanLayout,
      @NonNull TextView currentConnectedInfo, @NonNull TextView currentTitle,
      @NonNull ZwCardView printTestLayout, @NonNull ZwButton saveButton,
      @NonNull RadioGroup settingAcceptGroup, @NonNull RadioButton settingAcceptCustomer,
      @NonNull RadioButton settingAcceptMerchant, @NonNull RadioButton settingAcceptNull,
      @NonNull EditText settingAcceptNum, @NonNull ConstraintLayout settingAcceptNumLayout,
      @NonNull RadioGroup settingFoodGroup, @NonNull RadioButton settingFoodCustomer,
      @NonNull RadioButton settingFoodMerchant, @NonNull RadioButton settingFoodNull,
      @NonNull EditText settingFoodNum, @NonNull ConstraintLayout settingFoodNumLayout,
      @NonNull RadioGroup settingWidthGroup, @NonNull RadioButton width50,
      @NonNull RadioButton width75, @NonNull RadioButton width80,
      @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.cleanLayout = cleanLayout;
    this.currentConnectedInfo = currentConnectedInfo;
    this.printTestLayout = printTestLayout;
    this.saveButton = saveButton;
    this.settingAcceptGroup = settingAcceptGroup;
    this.settingAcceptCustomer = settingAcceptCustomer;
    this.settingAcceptMerchant = settingAcceptMerchant;
    this.settingAcceptNull = settingAcceptNull;
    this.settingAcceptNum = settingAcceptNum;
    this.settingAcceptNumLayout = settingAcceptNumLayout;
    this.settingFoodGroup = settingFoodGroup;
    this.settingFoodCustomer = settingFoodCustomer;
    this.settingFoodMerchant = settingFoodMerchant;
    this.settingFoodNull = settingFoodNull;
    this.settingFoodNum = settingFoodNum;
    this.settingFoodNumLayout = settingFoodNumLayout;
    this.settingWidthGroup = settingWidthGroup;
    this.width50 = width50;
    this.width75 = width75;
    this.width80 = width80;
    this.stateLayout = stateLayout;
  }

  /**
   * Returns the root typed as ZwStatelayout rather than View, so callers get the state layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ZwStatelayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; placing it is left to the caller.
   */
  @NonNull
  public static ZwFragmentBillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static ZwFragmentBillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters that fit the parent
    // without attaching the view, which leaves the attach step below to this method.
    View root = inflater.inflate(R.layout.zw_fragment_bill_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown while the
    // root is already inside the parent.
    return bind(root);
  }

  /**
   * Looks up each child by id under rootView and builds the binding once all are found; the
   * labelled block lets any failed lookup jump straight to the error path without a flag or nested
   * ifs.
   */
  @NonNull
  public static ZwFragmentBillLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The only way to reach the throw below is to leave this block by break; finishing every
    // lookup always ends in the return inside it.
    missingId: {
      // The order of these lookups decides which id is reported when several are absent: if both
      // zw_bill_clean_layout and zw_bill_save were missing, the clean layout check breaks first
      // and only that id reaches the message.
      id = R.id.zw_bill_clean;
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.zw_bill_clean_layout;
      ZwCardView cleanLayout = ViewBindings.findChildViewById(rootView, id);
      if (cleanLayout == null) {
        break missingId;
      }

      id = R.id.zw_bill_current_connected_info;
      TextView currentConnectedInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentConnectedInfo == null) {
        break missingId;
      }

      id = R.id.zw_bill_current_title;
      TextView currentTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentTitle == null) {
        break missingId;
      }

      id = R.id.zw_bill_print_test_layout;
      ZwCardView printTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (printTestLayout == null) {
        break missingId;
      }

      id = R.id.zw_bill_save;
      ZwButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_accept;
      RadioGroup settingAcceptGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingAcceptGroup == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_accept_customer;
      RadioButton settingAcceptCustomer = ViewBindings.findChildViewById(rootView, id);
      if (settingAcceptCustomer == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_accept_merchant;
      RadioButton settingAcceptMerchant = ViewBindings.findChildViewById(rootView, id);
      if (settingAcceptMerchant == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_accept_null;
      RadioButton settingAcceptNull = ViewBindings.findChildViewById(rootView, id);
      if (settingAcceptNull == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of another class under this id would fail with a
      // ClassCastException at this assignment, not with the missing-view message.
      id = R.id.zw_bill_setting_accept_num;
      EditText settingAcceptNum = ViewBindings.findChildViewById(rootView, id);
      if (settingAcceptNum == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_accept_num_layout;
      ConstraintLayout settingAcceptNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAcceptNumLayout == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_food;
      RadioGroup settingFoodGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingFoodGroup == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_food_customer;
      RadioButton settingFoodCustomer = ViewBindings.findChildViewById(rootView, id);
      if (settingFoodCustomer == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_food_merchant;
      RadioButton settingFoodMerchant = ViewBindings.findChildViewById(rootView, id);
      if (settingFoodMerchant == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_food_null;
      RadioButton settingFoodNull = ViewBindings.findChildViewById(rootView, id);
      if (settingFoodNull == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_food_num;
      EditText settingFoodNum = ViewBindings.findChildViewById(rootView, id);
      if (settingFoodNum == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_food_num_layout;
      ConstraintLayout settingFoodNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingFoodNumLayout == null) {
        break missingId;
      }

      id = R.id.zw_bill_setting_width;
      RadioGroup settingWidthGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingWidthGroup == null) {
        break missingId;
      }

      id = R.id.zw_bill_width_50;
      RadioButton width50 = ViewBindings.findChildViewById(rootView, id);
      if (width50 == null) {
        break missingId;
      }

      id = R.id.zw_bill_width_75;
      RadioButton width75 = ViewBindings.findChildViewById(rootView, id);
      if (width75 == null) {
        break missingId;
      }

      id = R.id.zw_bill_width_80;
      RadioButton width80 = ViewBindings.findChildViewById(rootView, id);
      if (width80 == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for by id; a root of any other class throws
      // ClassCastException here, after all child lookups have already succeeded.
      ZwStatelayout stateLayout = (ZwStatelayout) rootView;

      // rootView is cast again for the first argument, so the same object fills both rootView and
      // stateLayout.
      return new ZwFragmentBillLayoutBinding((ZwStatelayout) rootView, clean, cleanLayout,
          currentConnectedInfo, currentTitle, printTestLayout, saveButton, settingAcceptGroup,
          settingAcceptCustomer, settingAcceptMerchant, settingAcceptNull, settingAcceptNum,
          settingAcceptNumLayout, settingFoodGroup, settingFoodCustomer, settingFoodMerchant,
          settingFoodNull, settingFoodNum, settingFoodNumLayout, settingWidthGroup, width50, width75,
          width80, stateLayout);
    }
    // Reached only after a break; id still holds the value set just before the failed lookup, and
    // getResourceName turns it into the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

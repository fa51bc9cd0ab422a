/*
 * Binds the views of the bluetooth device chooser layout to typed fields through inflate or bind.
 * Unlike the other bindings here, the root is a ConstraintLayout and the ZwStatelayout is a
 * separate child found by its own id, so rootView and stateLayout are different views. bind checks
 * five ids in order and throws, naming the first one absent.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwButton;

public final class ZwFragmentChooseBluetoothLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ZwButton confirmButton;

  @NonNull
  public final TextView goSettingText;

  @NonNull
  public final RecyclerView deviceList;

  /**
   * A child of the root found by id; getRoot never returns it.
   */
  @NonNull
  public final ZwStatelayout stateLayout;

  public ZwFragmentChooseBluetoothLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZwButton confirmButton, @NonNull TextView defaultDevice,
      @NonNull TextView goSettingText, @NonNull RecyclerView deviceList,
      @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.goSettingText = goSettingText;
    this.deviceList = deviceList;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwFragmentChooseBluetoothLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwFragmentChooseBluetoothLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zw_fragment_choose_bluetooth_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids for confirmButton, defaultDevice, goSettingText, deviceList and stateLayout in
   * that order; the first null breaks to the throw, so its id is the one reported.
   */
  @NonNull
  public static ZwFragmentChooseBluetoothLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.zw_bluetooth_confirm;
      ZwButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.zw_bluetooth_default_device;
      TextView defaultDevice = ViewBindings.findChildViewById(rootView, id);
      if (defaultDevice == null) {
        break missingId;
      }

      id = R.id.zw_bluetooth_go_setting;
      TextView goSettingText = ViewBindings.findChildViewById(rootView, id);
      if (goSettingText == null) {
        break missingId;
      }

      id = R.id.zw_bluetooth_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      // Unlike in the sibling bindings, the state layout is searched for by id, so it can fail
      // with the missing-view message like any other child.
      id = R.id.zw_state_layout;
      ZwStatelayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a root of
      // another class throws ClassCastException rather than the missing-view exception.
      return new ZwFragmentChooseBluetoothLayoutBinding((ConstraintLayout) rootView, confirmButton,
          defaultDevice, goSettingText, deviceList, stateLayout);
    }
    // Resolves the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

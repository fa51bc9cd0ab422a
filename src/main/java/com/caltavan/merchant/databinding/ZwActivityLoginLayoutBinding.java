/*
 * Binds the views of the zw_activity_login_layout layout: inflate builds the view tree without
 * letting the inflater attach it, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each required child by resource id in a fixed order and passes them to the constructor;
 * the first absent id aborts binding with a NullPointerException naming that resource, so no
 * partly filled object is returned.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.widget.ZwTextView;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwButton;

/**
 * Each field points into one inflated copy of the layout, so a new binding is needed for each
 * inflation.
 */
public final class ZwActivityLoginLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText account;

  @NonNull
  public final ZwButton confirmLogin;

  @NonNull
  public final ZwTextView forget;

  @NonNull
  public final TextView language;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ZwStatelayout stateLayout;

  public ZwActivityLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText account, @NonNull ZwButton confirmLogin, @NonNull ZwTextView forget,
      @NonNull TextView language, @NonNull EditText pwd, @NonNull ImageView setting,
      @NonNull ConstraintLayout toolbar, @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.account = account;
    this.confirmLogin = confirmLogin;
    this.forget = forget;
    this.language = language;
    this.pwd = pwd;
    this.setting = setting;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent set to true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.zw_activity_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwActivityLoginLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Example: a layout missing zw_login_pwd passes the first four lookups, breaks here with id
      // set to zw_login_pwd, and fails with that name without checking zw_login_setting.
      id = R.id.zw_login_account;
      EditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.zw_login_confirm_login;
      ZwButton confirmLogin = ViewBindings.findChildViewById(rootView, id);
      if (confirmLogin == null) {
        break missingId;
      }

      id = R.id.zw_login_forget;
      ZwTextView forget = ViewBindings.findChildViewById(rootView, id);
      if (forget == null) {
        break missingId;
      }

      id = R.id.zw_login_language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.zw_login_pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.zw_login_setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.zw_login_toolbar;
      // The toolbar is required like the other views, so a layout without zw_login_toolbar fails
      // binding.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zw_state_layout;
      // The state layout is a descendant of the root here; findChildViewById does not match the
      // root view itself.
      ZwStatelayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type throws
      // ClassCastException after all lookups pass.
      return new ZwActivityLoginLayoutBinding((ConstraintLayout) rootView, account, confirmLogin,
          forget, language, pwd, setting, toolbar, stateLayout);
    }
    // Only a break reaches this point, so id is the lookup that failed; getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the password reset screen's layout to typed fields: inflate produces the view tree, and
 * bind checks that each required child exists before the constructor stores it, throwing with the
 * missing id otherwise.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwButton;

/**
 * Holds final references to the reset screen's root and its kept children.
 */
public final class ZwActivityResetPwdLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ZwButton submitButton;

  /**
   * Comes from id zw_reset_new_pwd.
   */
  @NonNull
  public final EditText newPwdEdit;

  /**
   * Comes from id zw_reset_new_pwd_confirm; this is the repeat of the new password, not of the old
   * one.
   */
  @NonNull
  public final EditText confirmPwdEdit;

  /**
   * Comes from id zw_reset_old_pwd.
   */
  @NonNull
  public final EditText oldPwdEdit;

  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Parameter order matches bind's lookup order; the constructor renames, e.g. zwResetConfirm
   * becomes submitButton, and does no checks.
   */
  public ZwActivityResetPwdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView zwResetBack, @NonNull ZwButton zwResetConfirm,
      @NonNull EditText zwResetNewPwd, @NonNull EditText zwResetNewPwdConfirm,
      @NonNull EditText zwResetOldPwd, @NonNull ConstraintLayout zwResetToolbar,
      @NonNull ZwStatelayout zwStateLayout) {
    this.rootView = rootView;
    this.backButton = zwResetBack;
    this.submitButton = zwResetConfirm;
    this.newPwdEdit = zwResetNewPwd;
    this.confirmPwdEdit = zwResetNewPwdConfirm;
    this.oldPwdEdit = zwResetOldPwd;
    this.stateLayout = zwStateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwActivityResetPwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwActivityResetPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so the returned view is the layout root, not parent; a requested attach
    // is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.zw_activity_reset_pwd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the required ids in order and stops at the first one that is absent, so that id is the
   * one reported.
   */
  @NonNull
  public static ZwActivityResetPwdLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.zw_reset_back;
      ImageView zwResetBack = ViewBindings.findChildViewById(rootView, id);
      if (zwResetBack == null) {
        break missingId;
      }

      id = R.id.zw_reset_confirm;
      ZwButton zwResetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (zwResetConfirm == null) {
        break missingId;
      }

      id = R.id.zw_reset_new_pwd;
      EditText zwResetNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (zwResetNewPwd == null) {
        break missingId;
      }

      id = R.id.zw_reset_new_pwd_confirm;
      EditText zwResetNewPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (zwResetNewPwdConfirm == null) {
        break missingId;
      }

      id = R.id.zw_reset_old_pwd;
      EditText zwResetOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (zwResetOldPwd == null) {
        break missingId;
      }

      id = R.id.zw_reset_toolbar;
      ConstraintLayout zwResetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (zwResetToolbar == null) {
        break missingId;
      }

      id = R.id.zw_state_layout;
      ZwStatelayout zwStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (zwStateLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root must be a ConstraintLayout for the cast.
      return new ZwActivityResetPwdLayoutBinding((ConstraintLayout) rootView, zwResetBack,
          zwResetConfirm, zwResetNewPwd, zwResetNewPwdConfirm, zwResetOldPwd, zwResetToolbar,
          zwStateLayout);
    }
    // Names the failed id as package:id/entry so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

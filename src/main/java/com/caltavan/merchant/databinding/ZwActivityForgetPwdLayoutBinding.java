/*
 * Binds the views of the zw_activity_forget_pwd_layout layout: inflate builds the view tree, then
 * bind finds each required child by its resource id and passes them to the constructor, which
 * keeps them as final fields. The inflater is never allowed to attach the tree itself; attaching,
 * when asked for, is a separate addView afterwards. If any required id is absent, binding stops at
 * that id and throws a NullPointerException carrying its resource name, so bind returns either a
 * fully populated object or nothing.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwButton;

/**
 * Holds direct references into one inflated copy of the layout, so callers reach views without
 * repeated findViewById searches; bind builds it only after every lookup has succeeded.
 */
public final class ZwActivityForgetPwdLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView accountPhone;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final EditText loginAccount;

  @NonNull
  public final LinearLayoutCompat loginAccountLayout;

  @NonNull
  public final ConstraintLayout loginCodeLayout;

  @NonNull
  public final TextView forgetMsg;

  @NonNull
  public final LinearLayoutCompat resetPwdLayout;

  @NonNull
  public final TextView sendSms;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final TextView smsCountDown;

  @NonNull
  public final TextView title;

  @NonNull
  public final ZwButton verifyAccount;

  @NonNull
  public final ZwButton verifySms;

  @NonNull
  public final ZwButton resetConfirm;

  @NonNull
  public final EditText newPwd;

  @NonNull
  public final EditText newPwdConfirm;

  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Takes the views in the order bind finds them; rootView is expected to be the layout's
   * ConstraintLayout root, since bind casts it before calling here.
   */
  public ZwActivityForgetPwdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountPhone, @NonNull ImageView backIcon, @NonNull EditText loginAccount,
      @NonNull LinearLayoutCompat loginAccountLayout, @NonNull ConstraintLayout loginCodeLayout,
      @NonNull TextView forgetMsg, @NonNull LinearLayoutCompat resetPwdLayout,
      @NonNull TextView sendSms, @NonNull EditText smsCode, @NonNull TextView smsCountDown,
      @NonNull TextView title, @NonNull ConstraintLayout toolbar, @NonNull ZwButton verifyAccount,
      @NonNull ZwButton verifySms, @NonNull ZwButton resetConfirm, @NonNull EditText newPwd,
      @NonNull EditText newPwdConfirm, @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.accountPhone = accountPhone;
    this.backIcon = backIcon;
    this.loginAccount = loginAccount;
    this.loginAccountLayout = loginAccountLayout;
    this.loginCodeLayout = loginCodeLayout;
    this.forgetMsg = forgetMsg;
    this.resetPwdLayout = resetPwdLayout;
    this.sendSms = sendSms;
    this.smsCode = smsCode;
    this.smsCountDown = smsCountDown;
    this.title = title;
    this.verifyAccount = verifyAccount;
    this.verifySms = verifySms;
    this.resetConfirm = resetConfirm;
    this.newPwd = newPwd;
    this.newPwdConfirm = newPwdConfirm;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwActivityForgetPwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwActivityForgetPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below, so parent
    // serves only to resolve layout params; a null parent with attachToParent set to true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.zw_activity_forget_pwd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwActivityForgetPwdLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.zw_forget_account_phone;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself, and returns null rather than throwing when the id is absent.
      TextView accountPhone = ViewBindings.findChildViewById(rootView, id);
      if (accountPhone == null) {
        break missingId;
      }

      id = R.id.zw_forget_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.zw_forget_login_account;
      EditText loginAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginAccount == null) {
        break missingId;
      }

      id = R.id.zw_forget_login_account_layout;
      LinearLayoutCompat loginAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountLayout == null) {
        break missingId;
      }

      id = R.id.zw_forget_login_code_layout;
      ConstraintLayout loginCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginCodeLayout == null) {
        break missingId;
      }

      id = R.id.zw_forget_msg;
      TextView forgetMsg = ViewBindings.findChildViewById(rootView, id);
      if (forgetMsg == null) {
        break missingId;
      }

      id = R.id.zw_forget_reset_pwd_layout;
      LinearLayoutCompat resetPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetPwdLayout == null) {
        break missingId;
      }

      id = R.id.zw_forget_send_sms;
      TextView sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.zw_forget_sms_code;
      // Example: if this lookup returns null, the eight views above were found, id holds
      // zw_forget_sms_code, and the exception below names that resource; the later ids are never
      // checked.
      EditText smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.zw_forget_sms_count_down;
      TextView smsCountDown = ViewBindings.findChildViewById(rootView, id);
      if (smsCountDown == null) {
        break missingId;
      }

      id = R.id.zw_forget_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zw_forget_toolbar;
      // The toolbar is required like the other views, so a layout without zw_forget_toolbar fails
      // binding here.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zw_forget_verify_account;
      ZwButton verifyAccount = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccount == null) {
        break missingId;
      }

      id = R.id.zw_forget_verify_sms;
      ZwButton verifySms = ViewBindings.findChildViewById(rootView, id);
      if (verifySms == null) {
        break missingId;
      }

      id = R.id.zw_reset_confirm;
      ZwButton resetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (resetConfirm == null) {
        break missingId;
      }

      id = R.id.zw_reset_new_pwd;
      EditText newPwd = ViewBindings.findChildViewById(rootView, id);
      if (newPwd == null) {
        break missingId;
      }

      id = R.id.zw_reset_new_pwd_confirm;
      EditText newPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (newPwdConfirm == null) {
        break missingId;
      }

      id = R.id.zw_state_layout;
      // The state layout is found as a descendant of the root here, unlike the main layout
      // binding, whose root view is itself the ZwStatelayout.
      ZwStatelayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException here, after every lookup has passed.
      return new ZwActivityForgetPwdLayoutBinding((ConstraintLayout) rootView, accountPhone,
          backIcon, loginAccount, loginAccountLayout, loginCodeLayout, forgetMsg, resetPwdLayout,
          sendSms, smsCode, smsCountDown, title, toolbar, verifyAccount, verifySms, resetConfirm,
          newPwd, newPwdConfirm, stateLayout);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into its package:type/name form and throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

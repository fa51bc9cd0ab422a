/*
 * Binds the settings screen layout, whose root is a ZwStatelayout exposed both as rootView and as
 * stateLayout. inflate loads the layout and passes its root to bind. bind looks up the option
 * cards, the order-timeout Switch, and the url and version texts one after another. The first id
 * that cannot be found among the root's descendants ends the lookups and is thrown as a
 * NullPointerException with its resource name, so an instance is only built when all twelve views
 * exist.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwCardView;

public final class ZwFragmentSettingLayoutBinding implements ViewBinding {
  @NonNull
  public final ZwStatelayout rootView;

  @NonNull
  public final ZwCardView bill;

  @NonNull
  public final ZwCardView changePwd;

  @NonNull
  public final ZwCardView demo;

  @NonNull
  public final ZwCardView loginOut;

  @NonNull
  public final ZwCardView notice;

  /**
   * The only checkable control in the binding, typed as the platform Switch.
   */
  @NonNull
  public final Switch remindOrderTimeout;

  @NonNull
  public final TextView url;

  @NonNull
  public final ZwCardView urlLayout;

  @NonNull
  public final ZwCardView version;

  @NonNull
  public final TextView versionNum;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Fields are assigned straight from the arguments; bind is the path that guarantees each
   * argument was found.
   */
  public ZwFragmentSettingLayoutBinding(@NonNull ZwStatelayout rootView,
      @NonNull ZwCardView bill, @NonNull ZwCardView changePwd, @NonNull ZwCardView demo,
      @NonNull ZwCardView loginOut, @NonNull ZwCardView notice,
      @NonNull Switch remindOrderTimeout, @NonNull TextView url, @NonNull ZwCardView urlLayout,
      @NonNull TextView urlTitle, @NonNull ZwCardView version, @NonNull TextView versionNum,
      @NonNull TextView versionTitle, @NonNull ZwStatelayout stateLayout) {
    this.rootView = rootView;
    this.bill = bill;
    this.changePwd = changePwd;
    this.demo = demo;
    this.loginOut = loginOut;
    this.notice = notice;
    this.remindOrderTimeout = remindOrderTimeout;
    this.url = url;
    this.urlLayout = urlLayout;
    this.version = version;
    this.versionNum = versionNum;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ZwStatelayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZwFragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwFragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root instead of parent. Attaching is done
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zw_fragment_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZwFragmentSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.zw_setting_bill;
      // Lookups run in declaration order: with bill and version both missing, the message names
      // the bill id and later views are never searched.
      ZwCardView bill = ViewBindings.findChildViewById(rootView, id);
      if (bill == null) {
        break missingId;
      }

      id = R.id.zw_setting_change_pwd;
      ZwCardView changePwd = ViewBindings.findChildViewById(rootView, id);
      if (changePwd == null) {
        break missingId;
      }

      id = R.id.zw_setting_demo;
      ZwCardView demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      id = R.id.zw_setting_login_out;
      ZwCardView loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.zw_setting_notice;
      ZwCardView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.zw_setting_remind_order_timeout;
      // findChildViewById returns a generic type, so a different widget under this id fails with
      // ClassCastException at this assignment rather than taking the null path.
      Switch remindOrderTimeout = ViewBindings.findChildViewById(rootView, id);
      if (remindOrderTimeout == null) {
        break missingId;
      }

      id = R.id.zw_setting_url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      id = R.id.zw_setting_url_layout;
      ZwCardView urlLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlLayout == null) {
        break missingId;
      }

      id = R.id.zw_setting_url_title;
      // The url and version title texts are required like every other view; if either is absent,
      // binding ends with the exception.
      TextView urlTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlTitle == null) {
        break missingId;
      }

      id = R.id.zw_setting_version;
      ZwCardView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.zw_setting_version_num;
      TextView versionNum = ViewBindings.findChildViewById(rootView, id);
      if (versionNum == null) {
        break missingId;
      }

      id = R.id.zw_setting_version_title;
      TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      // The root must itself be a ZwStatelayout; it is cast rather than looked up because
      // findChildViewById only searches below the root.
      ZwStatelayout stateLayout = (ZwStatelayout) rootView;

      return new ZwFragmentSettingLayoutBinding((ZwStatelayout) rootView, bill, changePwd, demo,
          loginOut, notice, remindOrderTimeout, url, urlLayout, urlTitle, version, versionNum,
          versionTitle, stateLayout);
    }
    // id still holds the lookup that failed, so getResourceName turns it into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

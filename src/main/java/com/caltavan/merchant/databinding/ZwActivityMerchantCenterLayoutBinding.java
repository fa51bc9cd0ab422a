/*
 * Binds the merchant center screen's view tree to typed fields. inflate creates the layout and
 * passes its root to bind, which looks up each required child by id in a fixed order and hands the
 * results to the constructor. Field names differ from the layout ids, so a maintainer must map
 * them, for example zw_center_ad to banner. If any child is absent, bind throws instead of
 * returning a partly filled object, so a binding that exists has every field set.
 */
package com.caltavan.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijia.waimaibiz.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caltavan.component.banner.Banner;
import com.caltavan.merchant.design.kit.statelayout.ZwStatelayout;
import com.caltavan.merchant.design.kit.widget.ZwCardView;
import com.caltavan.merchant.design.kit.widget.ZwImageView;
import com.caltavan.merchant.design.kit.widget.ZwTextView;

/**
 * Holds the root plus one final reference per kept child view, all set once in the constructor, so
 * each instance stays tied to the single view tree it was built from.
 */
public final class ZwActivityMerchantCenterLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view and the value getRoot returns; bind casts the inflated root to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Comes from id group_business; as a ConstraintLayout Group, changing its visibility changes the
   * visibility of every view the layout lists in the group.
   */
  @NonNull
  public final Group layoutBusinessTime;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivBack;

  /**
   * The three business-time text fields come from ids zw_center_business_text,
   * zw_center_business_time and zw_center_business_tomorrow, in that order.
   */
  @NonNull
  public final ZwTextView tvTodayBusinessTimeTitle;

  @NonNull
  public final ZwTextView tvTodayBusinessTime;

  @NonNull
  public final ZwTextView tvTomorrowBusinessTime;

  @NonNull
  public final ZwTextView tvDesc;

  @NonNull
  public final ZwImageView ivLogo;

  @NonNull
  public final ZwTextView tvName;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Switch found under id zw_setting_auto_accept_order.
   */
  @NonNull
  public final Switch switchAutoAccept;

  /**
   * Text view found under id zw_setting_auto_unable.
   */
  @NonNull
  public final TextView autoAcceptUnavailableTip;

  @NonNull
  public final ZwStatelayout stateLayout;

  /**
   * Takes views in the same order bind finds them and does no lookups or checks of its own, so any
   * other caller must pass real, non-null views itself.
   */
  public ZwActivityMerchantCenterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupBusiness, @NonNull TextView zwCenterAccount,
      @NonNull Banner zwCenterAd, @NonNull ImageView zwCenterBack,
      @NonNull View zwCenterBusinessLine, @NonNull ImageView zwCenterBusinessNext,
      @NonNull ZwTextView zwCenterBusinessText, @NonNull ZwTextView zwCenterBusinessTime,
      @NonNull ZwTextView zwCenterBusinessTomorrow, @NonNull ZwTextView zwCenterDesc,
      @NonNull ZwImageView zwCenterLogo, @NonNull ZwTextView zwCenterName,
      @NonNull RecyclerView zwCenterOptionList, @NonNull ImageView zwCenterSetting,
      @NonNull ConstraintLayout zwCenterToolbar, @NonNull SmartRefreshLayout zwRefreshLayout,
      @NonNull ZwCardView zwSettingAutoAcceptLayout, @NonNull Switch zwSettingAutoAcceptOrder,
      @NonNull TextView zwSettingAutoTitle, @NonNull TextView zwSettingAutoUnable,
      @NonNull ZwStatelayout zwStateLayout) {
    this.rootView = rootView;
    this.layoutBusinessTime = groupBusiness;
    this.tvAccount = zwCenterAccount;
    this.banner = zwCenterAd;
    this.ivBack = zwCenterBack;
    this.tvTodayBusinessTimeTitle = zwCenterBusinessText;
    this.tvTodayBusinessTime = zwCenterBusinessTime;
    this.tvTomorrowBusinessTime = zwCenterBusinessTomorrow;
    this.tvDesc = zwCenterDesc;
    this.ivLogo = zwCenterLogo;
    this.tvName = zwCenterName;
    this.rvOptions = zwCenterOptionList;
    this.ivSettings = zwCenterSetting;
    this.refreshLayout = zwRefreshLayout;
    this.switchAutoAccept = zwSettingAutoAcceptOrder;
    this.autoAcceptUnavailableTip = zwSettingAutoUnable;
    this.stateLayout = zwStateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the result is not attached anywhere.
   */
  @NonNull
  public static ZwActivityMerchantCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZwActivityMerchantCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params from parent
    // but still return the layout's own root; with attach true it would return parent, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.zw_activity_merchant_center_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and that case needs a non-null parent because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if every required id is found beneath rootView. Lookups stop at the first miss,
   * so when several views are absent only the earliest in this order is reported.
   */
  @NonNull
  public static ZwActivityMerchantCenterLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.group_business;
      Group groupBusiness = ViewBindings.findChildViewById(rootView, id);
      if (groupBusiness == null) {
        break missingId;
      }

      id = R.id.zw_center_account;
      TextView zwCenterAccount = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterAccount == null) {
        break missingId;
      }

      id = R.id.zw_center_ad;
      // findChildViewById returns its generic result cast to the declared variable type, so a view
      // with this id but a different class fails with ClassCastException rather than a
      // missing-view error.
      Banner zwCenterAd = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterAd == null) {
        break missingId;
      }

      id = R.id.zw_center_back;
      ImageView zwCenterBack = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterBack == null) {
        break missingId;
      }

      id = R.id.zw_center_business_line;
      // Declared as plain View, so any view class with this id passes the lookup.
      View zwCenterBusinessLine = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterBusinessLine == null) {
        break missingId;
      }

      id = R.id.zw_center_business_next;
      ImageView zwCenterBusinessNext = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterBusinessNext == null) {
        break missingId;
      }

      id = R.id.zw_center_business_text;
      ZwTextView zwCenterBusinessText = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterBusinessText == null) {
        break missingId;
      }

      id = R.id.zw_center_business_time;
      ZwTextView zwCenterBusinessTime = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterBusinessTime == null) {
        break missingId;
      }

      id = R.id.zw_center_business_tomorrow;
      ZwTextView zwCenterBusinessTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterBusinessTomorrow == null) {
        break missingId;
      }

      id = R.id.zw_center_desc;
      ZwTextView zwCenterDesc = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterDesc == null) {
        break missingId;
      }

      id = R.id.zw_center_logo;
      ZwImageView zwCenterLogo = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterLogo == null) {
        break missingId;
      }

      id = R.id.zw_center_name;
      ZwTextView zwCenterName = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterName == null) {
        break missingId;
      }

      id = R.id.zw_center_option_list;
      RecyclerView zwCenterOptionList = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterOptionList == null) {
        break missingId;
      }

      id = R.id.zw_center_setting;
      ImageView zwCenterSetting = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterSetting == null) {
        break missingId;
      }

      id = R.id.zw_center_toolbar;
      ConstraintLayout zwCenterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (zwCenterToolbar == null) {
        break missingId;
      }

      id = R.id.zw_refresh_layout;
      SmartRefreshLayout zwRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (zwRefreshLayout == null) {
        break missingId;
      }

      id = R.id.zw_setting_auto_accept_layout;
      ZwCardView zwSettingAutoAcceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (zwSettingAutoAcceptLayout == null) {
        break missingId;
      }

      id = R.id.zw_setting_auto_accept_order;
      Switch zwSettingAutoAcceptOrder = ViewBindings.findChildViewById(rootView, id);
      if (zwSettingAutoAcceptOrder == null) {
        break missingId;
      }

      id = R.id.zw_setting_auto_title;
      TextView zwSettingAutoTitle = ViewBindings.findChildViewById(rootView, id);
      if (zwSettingAutoTitle == null) {
        break missingId;
      }

      id = R.id.zw_setting_auto_unable;
      TextView zwSettingAutoUnable = ViewBindings.findChildViewById(rootView, id);
      if (zwSettingAutoUnable == null) {
        break missingId;
      }

      id = R.id.zw_state_layout;
      ZwStatelayout zwStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (zwStateLayout == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new ZwActivityMerchantCenterLayoutBinding((ConstraintLayout) rootView, groupBusiness,
          zwCenterAccount, zwCenterAd, zwCenterBack, zwCenterBusinessLine, zwCenterBusinessNext,
          zwCenterBusinessText, zwCenterBusinessTime, zwCenterBusinessTomorrow, zwCenterDesc,
          zwCenterLogo, zwCenterName, zwCenterOptionList, zwCenterSetting, zwCenterToolbar,
          zwRefreshLayout, zwSettingAutoAcceptLayout, zwSettingAutoAcceptOrder, zwSettingAutoTitle,
          zwSettingAutoUnable, zwStateLayout);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full
    // package:id/entry name, so the message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull return and every field's @NonNull contract intact.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

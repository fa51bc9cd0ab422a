/*
 * Runs the merchant center screen, which shows the merchant profile, an option menu, an ad banner
 * and an auto-accept order switch. initView creates the view model, observes its LiveData for
 * state, merchant info, ads and auto-accept availability, and wires the listeners, so it must run
 * before initData, onResume or any listener uses merchantCenterVM. Data arrives through three
 * loads: initData requests ads and config, onResume requests merchant info, and pull-to-refresh
 * requests all three. Each observer pushes its result into the views. initAutoConfig is shared
 * between the switch listener and the config observer.
 */
package com.caltavan.merchant.biz.center;

import manager.MerchantManager;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import banner.OnBannerListener;

import com.baijia.waimaibiz.R;
import com.didi.drouter.annotation.Router;
import com.caltavan.component.banner.indicator.CircleIndicator;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.biz.center.adapter.BannerADAdapter;
import com.caltavan.merchant.biz.center.adapter.CenterOptionAdapter;
import com.caltavan.merchant.biz.center.vm.MerchantCenterVM;
import com.caltavan.merchant.databinding.ZwActivityMerchantCenterLayoutBinding;
import com.caltavan.merchant.design.kit.adapter.ZwDividerItemDecoration;
import com.caltavan.merchant.design.kit.dialog.ZwAlert;
import com.caltavan.merchant.model.response.merchant.MerchantAD;
import com.caltavan.merchant.model.response.merchant.MerchantInfo;
import com.caltavan.merchant.net.vm.HttpRequestState;

import constants.MerchantUrlConstants;

import image.ImageRequestManager;

import java.util.Optional;

import java.util.List;

import com.didi.drouter.api.DRouter;

import state.LoadingStateView;

/**
 * Registered under this router path so other screens can open it through DRouter.
 */
@Router(path = "/merchant/center")
public class MerchantCenterActivity extends ZWMerchantBaseActivity<ZwActivityMerchantCenterLayoutBinding> {
    /**
     * Created in initView and null before it, so every load call depends on initView having run
     * first.
     */
    private MerchantCenterVM merchantCenterVM;
    private CenterOptionAdapter centerOptionAdapter;
    /**
     * Holds the last non-null info passed to showMerchantInfo; a null result leaves the previous
     * value in place.
     */
    private MerchantInfo merchantInfo;

    // Switch changes are ignored until the auto-accept config has been applied
    private boolean initAutoConfig = false;

    /**
     * Builds the option list and the auto-accept switch listener. It is called at the end of
     * initView, so centerOptionAdapter exists before showMerchantInfo fills it.
     */
    private void initAdapter() {
        centerOptionAdapter = new CenterOptionAdapter(R.layout.zw_item_center_option_layout);
        centerOptionAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // getItemOrNull yields null for a position with no item, and items with an empty
                // url do nothing. Routing exceptions are printed rather than crashing the screen.
                Optional.ofNullable(centerOptionAdapter.getItemOrNull(position))
                        .filter(item -> !TextUtils.isEmpty(item.url))
                        .ifPresent(item -> DRouter.build(item.url).start(MerchantCenterActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mViewBinding.rvOptions.setLayoutManager(new LinearLayoutManager(this));
        ZwDividerItemDecoration dividerItemDecoration = new ZwDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setLeftOffset(44);
        dividerItemDecoration.setRightOffset(16.0F);
        mViewBinding.rvOptions.addItemDecoration(dividerItemDecoration);
        mViewBinding.rvOptions.setAdapter(centerOptionAdapter);

        // Turning the switch on asks for confirmation in an alert and only then updates the
        // manager. Turning it off updates the manager at once with a reason text.
        mViewBinding.switchAutoAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is false until showAutoAcceptConfig first shows the switch. Its
                // programmatic setChecked therefore returns here instead of opening the dialog.
                if (!initAutoConfig) {
                    return;
                }
                if (isChecked) {
                    new ZwAlert.Builder(MerchantCenterActivity.this)
                            .setTitle(getString(R.string.setting_string_auto_accept_order))
                            .setContent(getString(R.string.setting_string_open_auto_accept_order_tip))
                            .setConfirm(null, v -> confirmEnableAutoAccept(v))
                            .build().show();
                } else {
                    MerchantManager.getInstance().setAutoAccept(false, "商家手动关闭自动接单");
                }
            }

            private void confirmEnableAutoAccept(View v) {
                MerchantManager.getInstance().setAutoAccept(true, "商家手动开启自动接单");
            }
        });

    }

    /**
     * A null or empty list hides the banner. The first non-empty list builds and configures the
     * adapter, and later lists only replace the data of the existing adapter, which keeps the loop
     * and indicator settings.
     */
    private void showADs(List<MerchantAD> ads) {
        if (ads == null || ads.isEmpty()) {
            mViewBinding.banner.setVisibility(View.GONE);
            return;
        }
        if (mViewBinding.banner.getAdapter() == null) {
            mViewBinding.banner.setAdapter(new BannerADAdapter(ads, this))
                    .setStartPosition(0)
                    .setIndicator(new CircleIndicator(this))
                    .setIndicatorSelectedColor(getResources().getColor(R.color.zw_b_color_white))
                    .setAutoLoop(false)
                    .setInfiniteLoop(true)
                    .setScrollTime(1200)
                    .setLoopTime(4000L)
                    .setAutoLoop(true)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void onBannerClick(Object data, int position) {
                            // The instanceof check guards the casts in hasAdLink and openAd. Ads
                            // without a url are ignored on click.
                            if (data instanceof MerchantAD) {
                                Optional.ofNullable(data)
                                        .filter(o -> hasAdLink(o))
                                        .ifPresent(o -> openAd(o));
                            }
                        }

                        private boolean hasAdLink(Object o) {
                            return !TextUtils.isEmpty(((MerchantAD) o).url);
                        }

                        private void openAd(Object o) {
                            DRouter.build(((MerchantAD) o).url).start(MerchantCenterActivity.this);
                        }
                    })
            ;
            // The banner is shown only once an adapter exists. Nested scrolling is turned off on
            // the pager's inner RecyclerView so it does not take part in the parent's nested
            // scrolling.
            mViewBinding.banner.setVisibility(View.VISIBLE);
            ((RecyclerView) mViewBinding.banner.getViewPager2().getChildAt(0)).setNestedScrollingEnabled(false);
            // Turning off clipping lets neighbouring pages draw into the pager's padding area.
            mViewBinding.banner.getViewPager2().setClipToPadding(false);
            mViewBinding.banner.getViewPager2().setClipChildren(false);
        } else {
            mViewBinding.banner.getAdapter().setData(ads);
        }
    }

    /**
     * True shows and enables the switch, checked to match the manager's current value, and arms
     * the listener. False hides the switch, shows the unavailable tip and forces auto-accept off
     * in the manager with a reason text.
     */
    private void showAutoAcceptConfig(boolean showAutoAccept) {
        if (showAutoAccept) {
            mViewBinding.autoAcceptUnavailableTip.setVisibility(View.GONE);
            mViewBinding.switchAutoAccept.setEnabled(true);
            mViewBinding.switchAutoAccept.setVisibility(View.VISIBLE);
            mViewBinding.switchAutoAccept.setChecked(MerchantManager.getInstance().isAutoAccept());
            initAutoConfig = true;
        } else {
            mViewBinding.autoAcceptUnavailableTip.setVisibility(View.VISIBLE);
            mViewBinding.switchAutoAccept.setEnabled(false);
            mViewBinding.switchAutoAccept.setVisibility(View.GONE);
            MerchantManager.getInstance().setAutoAccept(false, "刷新配置判断自动接单不可用");
        }
    }

    @Override
    public LoadingStateView getStateLayout() {
        return mViewBinding.stateLayout;
    }

    /**
     * Merchant info is not loaded here because onResume loads it each time the screen comes to the
     * foreground.
     */
    @Override
    public void initData() {
        merchantCenterVM.loadAds();
        merchantCenterVM.loadConfig();
    }

    @Override
    public void initView() {
        // The provider scopes the view model to this activity, so it survives configuration
        // changes. Observers bound to this lifecycle only receive values while the activity is
        // active.
        merchantCenterVM = new ViewModelProvider(this).get(MerchantCenterVM.class);
        merchantCenterVM.getState().observe(this, this::setHttpRequestState);
        merchantCenterVM.getMerchantInfo().observe(this, merchantInfo -> showMerchantInfo(merchantInfo));
        merchantCenterVM.getAdList().observe(this, ads -> showADs(ads));
        merchantCenterVM.getAutoAcceptOrder().observe(this, showAutoAccept -> showAutoAcceptConfig(showAutoAccept));

        // Retry shows the loading state, then reloads only merchant info 200 ms later.
        // showMerchantInfo then switches to content or back to error.
        getStateLayout().setRetryAction(new Runnable() {
            @Override
            public void run() {
                getStateLayout().showLoading(null);
                mViewBinding.stateLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        merchantCenterVM.loadMerchantInfo();
                    }
                }, 200);
            }
        });
        // Taps on these views are delivered to onClick.
        addClickViews(mViewBinding.ivBack, mViewBinding.ivSettings,
                mViewBinding.tvTodayBusinessTimeTitle, mViewBinding.tvTodayBusinessTime, mViewBinding.tvTomorrowBusinessTime);

        // The refresh spinner is stopped either by showMerchantInfo or by a request state of 4 in
        // setHttpRequestState.
        mViewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            merchantCenterVM.loadMerchantInfo();
            merchantCenterVM.loadAds();
            merchantCenterVM.loadConfig();
        });
        initAdapter();
    }

    /**
     * A refresh is finished first on both paths. A null info shows the error layout, whose retry
     * action reloads it.
     */
    private void showMerchantInfo(MerchantInfo info) {
        mViewBinding.refreshLayout.finishRefresh();
        if (info == null) {
            getStateLayout().showError(null);
            return;
        }
        getStateLayout().showContent();

        this.merchantInfo = info;
        // The login name fills the placeholder of the account format string.
        mViewBinding.tvAccount.setText(String.format(getString(R.string.center_string_account), info.loginName));
        mViewBinding.tvName.setText(info.name);
        mViewBinding.tvDesc.setText(info.desc);
        ImageRequestManager.with(getApplicationContext()).load(info.logo)
                .placeholder(R.drawable.zw_b_webp_shop_logo_default)
                .into(mViewBinding.ivLogo);
        // The block is shown when businessTime exists and at least one of its three texts is
        // non-empty. Any empty text is set as an empty string, so stale text is not kept.
        if (info.businessTime != null && (!TextUtils.isEmpty(info.businessTime.todayBusinessTimeTitle) || !TextUtils.isEmpty(info.businessTime.todayBusinessTimeText) || !TextUtils.isEmpty(info.businessTime.tomorrowBusinessTimeText))) {
            mViewBinding.layoutBusinessTime.setVisibility(View.VISIBLE);
            mViewBinding.tvTodayBusinessTimeTitle.setText(Optional.ofNullable(info.businessTime).map(it -> it.todayBusinessTimeTitle).orElse(""));
            mViewBinding.tvTodayBusinessTime.setText(Optional.ofNullable(info.businessTime).map(it -> it.todayBusinessTimeText).orElse(""));
            mViewBinding.tvTomorrowBusinessTime.setText(Optional.ofNullable(info.businessTime).map(it -> it.tomorrowBusinessTimeText).orElse(""));
        } else {
            mViewBinding.layoutBusinessTime.setVisibility(View.GONE);
        }

        // The adapter's list is replaced with the menu data from this response.
        centerOptionAdapter.setNewInstance(info.menuData);
    }

    @Override
    public void onClick(View v) {
        // These branches handle the views registered through addClickViews. The three business
        // time views all open the same web page.
        if (v == mViewBinding.ivBack) {
            finish();
        } else if (v == mViewBinding.ivSettings) {
            DRouter.build("/settings").start(this);
        } else if (v == mViewBinding.tvTodayBusinessTimeTitle || v == mViewBinding.tvTodayBusinessTime || v == mViewBinding.tvTomorrowBusinessTime) {
            DRouter.build("/web/redirect")
                    .putExtra("url", MerchantUrlConstants.BUSINESS_TIME_URL)
                    .start(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Merchant info is reloaded on every resume, including the first one, so returning from
        // screens opened here shows current data.
        merchantCenterVM.loadMerchantInfo();
    }

    @Override
    public void setHttpRequestState(HttpRequestState httpRequestState) {
        super.setHttpRequestState(httpRequestState);
        // Only state 4 stops the refresh spinner here; all other handling is left to the base
        // class.
        if (httpRequestState.state == 4) {
            mViewBinding.refreshLayout.finishRefresh();
        }
    }

    @NonNull
    @Override
    public ZwActivityMerchantCenterLayoutBinding initBinding() {
        // Inflates the binding for this screen's layout with the activity's layout inflater.
        return ZwActivityMerchantCenterLayoutBinding.inflate(getLayoutInflater());
    }
}

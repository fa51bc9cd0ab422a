/*
 * Hosts one fragment, chosen from a ZwIBizSimpleBackPage table, beneath a toolbar with a title and
 * a back button. A caller passes a page to initData(page). The page's value selects the real page,
 * unless mPageValue was already set. That page's view class is instantiated, given the launching
 * intent's extras as arguments and placed in zw_simple_content. The fragment is held only through
 * a weak reference. Activity results, onResume and back presses are forwarded to it while the
 * reference still holds it.
 */
package com.caltavan.merchant.biz.simple;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baijia.waimaibiz.R;
import com.caltavan.merchant.base.ZWMerchantBaseActivity;
import com.caltavan.merchant.base.ZWMerchantBaseFragment;
import com.caltavan.merchant.databinding.ZwActivitySimpleBackLayoutBinding;

import common.ToastUtil;

import java.lang.ref.WeakReference;

import simpleback.ZwIBizSimpleBackPage;

import statusbar.StatusBarUtil;

public class SimpleBackActivity extends ZWMerchantBaseActivity<ZwActivitySimpleBackLayoutBinding> {
    /**
     * Set only by initFromConfig, so it stays null until a page has been shown.
     */
    public WeakReference<Fragment> mFragment;
    /**
     * -1 means unset. A value assigned before initData(page) is called wins over page.getValue().
     */
    public int mPageValue = -1;

    /**
     * Intent.getExtras itself returns null when no extras were put, so only a missing intent
     * yields an empty Bundle.
     */
    private Bundle getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getExtras();
        }
        return new Bundle();
    }

    /**
     * A null page becomes an IllegalArgumentException that is caught at once, so the caller sees a
     * failure toast rather than a crash.
     */
    public void initData(@Nullable ZwIBizSimpleBackPage page) {
        try {
            if (page != null) {
                if (this.mPageValue == -1) {
                    this.mPageValue = page.getValue();
                }
                // The IllegalArgumentException that initFromConfig throws when fragment creation
                // fails is caught by the same catch below and also ends in a toast.
                initFromConfig(this.mPageValue, page);
                return;
            }
            throw new IllegalArgumentException("ZwIBizSimpleBackPage can not be null");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            ToastUtil.show(R.string.zw_b_string_option_fail);
        }
    }

    /**
     * The value is looked up through module.getPageByValue, so module only serves as an entry into
     * its table. For example, value 3 with ZwMerchantSimpleFragmentStyle resolves to CANCEL_ORDER
     * and its CancelOrderFragment.
     */
    public void initFromConfig(int viewValue, @NonNull ZwIBizSimpleBackPage module) {
        if (module == null) {
            ToastUtil.show(R.string.zw_b_string_option_fail);
            return;
        }
        ZwIBizSimpleBackPage realPage = module.getPageByValue(viewValue);
        if (realPage == null) {
            ToastUtil.show(R.string.zw_b_string_option_fail);
            return;
        }
        try {
            // The view class must be a Fragment with a public no-argument constructor. Otherwise
            // newInstance or the cast throws, and the error is rethrown with the value in its
            // message.
            Fragment fragment = (Fragment) realPage.getViewClass().newInstance();
            fragment.setArguments(getBundle());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.zw_simple_content, fragment, TAG);
            // commitAllowingStateLoss lets the replace run even after the activity's state has
            // been saved.
            transaction.commitAllowingStateLoss();
            this.mFragment = new WeakReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + viewValue);
        }
        // A title of 0 means there is no string resource, so the text is cleared instead of 0
        // being looked up as a resource id.
        if (realPage.getTitle() == 0) {
            mViewBinding.simpleTitle.setText("");
        } else {
            mViewBinding.simpleTitle.setText(realPage.getTitle());
        }
        // A colour of 0 keeps the layout's default status bar and toolbar colours. For
        // ZwMerchantSimpleFragmentStyle, every page has 0 until setToolbarColor is called.
        if (realPage.getToolbarColor() != 0) {
            StatusBarUtil.setColor(this, realPage.getToolbarColor());
            mViewBinding.simpleToolbar.setBackgroundColor(realPage.getToolbarColor());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    @NonNull
    public ZwActivitySimpleBackLayoutBinding initBinding() {
        return ZwActivitySimpleBackLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        addClickViews(mViewBinding.simpleBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is told about results only while the weak reference still holds it.
        if (this.mFragment != null && this.mFragment.get() != null) {
            this.mFragment.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key code 0 reaches the fragment's back handler, and its return value is ignored
        // here. The event always goes on to super.
        if (keyCode == 0 && (this.mFragment.get() instanceof ZWMerchantBaseFragment)) {
            ((ZWMerchantBaseFragment) this.mFragment.get()).onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mFragment != null && this.mFragment.get() != null) {
            this.mFragment.get().onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the press only when it is a live ZWMerchantBaseFragment. In every
        // other case the default back handling runs directly.
        if (this.mFragment != null && this.mFragment.get() != null && (this.mFragment.get() instanceof ZWMerchantBaseFragment)) {
            ZWMerchantBaseFragment baseFragment = (ZWMerchantBaseFragment) this.mFragment.get();
            // Let the fragment consume the back press first
            if (baseFragment != null && !baseFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The toolbar back button takes the same path as the system back key, so the fragment can
        // intercept both.
        if (view == mViewBinding.simpleBack) {
            onBackPressed();
        }
    }
}

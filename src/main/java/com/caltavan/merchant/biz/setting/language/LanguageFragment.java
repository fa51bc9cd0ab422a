/*
 * Lets the user switch the app between zh-Hans and en, showing a radio mark beside the active one.
 * initData reads the stored profile language and marks it. A tap on either row calls
 * changeLanguage, which updates both marks, stores the new language, shows a loading state and
 * restarts the app after two seconds so the change applies.
 */
package com.caltavan.merchant.biz.setting.language;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijia.waimaibiz.R;
import com.caltavan.component.utils.utils.RestartUtil;
import com.caltavan.merchant.base.ZWMerchantBaseFragment;
import com.caltavan.merchant.databinding.ZwFragmentLanguageBinding;

import store.PushTokenStore;

import state.LoadingStateView;

import util.LanguageUtil;

public class LanguageFragment extends ZWMerchantBaseFragment<ZwFragmentLanguageBinding> {

    /**
     * Language read from the stored profile in initData; any value other than zh-Hans or en leaves
     * both marks untouched.
     */
    public String currentLanguage;

    @Override
    @NonNull
    public ZwFragmentLanguageBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with the fragment's own inflater and no parent; the passed arguments are not
        // used.
        return ZwFragmentLanguageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        getStatusView().showContent();
        currentLanguage = PushTokenStore.getInstance().getProfile().language;
        if (TextUtils.equals(currentLanguage, "zh-Hans")) {
            binding.zhChecked.setImageResource(R.drawable.zw_b_webp_radiobt_checked);
        } else if (TextUtils.equals(currentLanguage, "en")) {
            binding.enChecked.setImageResource(R.drawable.zw_b_webp_radiobt_checked);
        }

    }

    @Override
    public void initView() {
        setClickListeners(binding.zhLayout, binding.enLayout);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.zhLayout) {
            changeLanguage("zh-Hans");
        } else if (v == binding.enLayout) {
            changeLanguage("en");
        }
    }

    public final void changeLanguage(String isoLanguage) {
        // Tapping the already active language does nothing, so no restart happens.
        if (TextUtils.equals(currentLanguage, isoLanguage)) {
            return;
        }
        if (TextUtils.equals(isoLanguage, "zh-Hans")) {
            binding.zhChecked.setImageResource(R.drawable.zw_b_webp_radiobt_checked);
            binding.enChecked.setImageResource(R.drawable.zw_b_webp_radiobt_unchecked);
        } else if (TextUtils.equals(isoLanguage, "en")) {
            binding.zhChecked.setImageResource(R.drawable.zw_b_webp_radiobt_unchecked);
            binding.enChecked.setImageResource(R.drawable.zw_b_webp_radiobt_checked);
        }
        // Example: the profile is en and the Chinese row is tapped; zh gets the checked image, en
        // the unchecked one, the loading view shows and the restart fires 2000 ms later.
        getStatusView().showLoading(null);
        LanguageUtil.setLanguage(isoLanguage);

        // Restart the app shortly so the new language takes effect
        binding.stateLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                RestartUtil.restart(true);
            }
        }, 2000);
    }

    @Override
    public LoadingStateView getStatusView() {
        return binding.stateLayout;
    }
}

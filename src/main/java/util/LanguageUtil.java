/*
 * Switches the app language by saving the tag for request metadata, passing it to WebConfig, and
 * updating both the default locale and the application resources. wrap then builds per-page
 * contexts from the saved tag.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.caltavan.merchant.MerchantApp;

import com.caltavan.component.web.WebConfig;

import java.util.Locale;

import store.PushTokenStore;

/**
 * 应用语言：zh-Hans 或 en，保存后各页面按它加载文案
 */
public class LanguageUtil {

    public static void setLanguage(String isoLanguage) {
        PushTokenStore.getInstance().setLanguage(isoLanguage);
        WebConfig.getInstance().setLanguage(isoLanguage);
        Locale locale = Locale.forLanguageTag(isoLanguage);
        Locale.setDefault(locale);
        Resources resources = MerchantApp.instance.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 按保存的语言生成页面的 Context
     */
    public static Context wrap(Context context) {
        // Reads the tag from PushTokenStore rather than from the default locale, so a page gets
        // zh-Hans when no language was ever saved.
        Locale locale = Locale.forLanguageTag(PushTokenStore.getInstance().getProfile().language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}

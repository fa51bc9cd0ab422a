/*
 * Shows short toasts on the application context. Every text variant and every resource variant
 * ends up in `show(String)`, which drops null or empty messages.
 */
package common;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.caltavan.merchant.MerchantApp;

public class ToastUtil {

    public static void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Using the application context lets callers show a toast without an activity.
            Toast.makeText(MerchantApp.instance, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(@StringRes int resId) {
        // Resolves the string first, so an empty resource string shows nothing. An unknown id
        // throws `Resources.NotFoundException`.
        show(MerchantApp.instance.getString(resId));
    }

    public static void showText(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showTextRes(@StringRes int resId) {
        show(resId);
    }

    public static void showResource(@StringRes int resId) {
        show(resId);
    }

    public static void showMessageRes(@StringRes int resId) {
        show(resId);
    }

    public static void showToastRes(@StringRes int resId) {
        show(resId);
    }
}

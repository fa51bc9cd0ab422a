/*
 * Resolves colour and string resources through the application context and turns colour strings
 * from the server into colour ints.
 */
package color;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.caltavan.merchant.MerchantApp;

public class ColorUtil {

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(MerchantApp.instance, colorRes);
    }

    public static String getString(@StringRes int stringRes) {
        return MerchantApp.instance.getString(stringRes);
    }

    /**
     * 服务端下发的颜色，空或无法解析时为黑色
     */
    public static int parseColor(String color) {
        // Null or empty text returns black without parsing; text Color.parseColor rejects, such as
        // "#12", throws IllegalArgumentException and also yields black.
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}

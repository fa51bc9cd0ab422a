/*
 * Converts between dp and pixels using the system display density, rounding to the nearest int.
 */
package util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        // At density 2.75, 10 dp gives 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int pxToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dp(float px) {
        return pxToDp(px);
    }
}

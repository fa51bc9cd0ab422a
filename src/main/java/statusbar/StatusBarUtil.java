/*
 * Sets the status bar colour of the given activity's window.
 */
package statusbar;

import android.app.Activity;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}

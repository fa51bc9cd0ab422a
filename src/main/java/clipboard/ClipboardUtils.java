/*
 * Puts text on the system clipboard as a plain-text clip labelled "text", using the application
 * context so no activity is needed.
 */
package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.caltavan.merchant.MerchantApp;

public class ClipboardUtils {

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) MerchantApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}

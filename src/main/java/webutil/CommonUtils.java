/*
 * Static helpers that work from the application context returned by AppContextUtils. Menu keys are
 * kept in a static map keyed by page address, and the list helpers edit those lists in place.
 * Every launcher goes through start, which adds a new-task flag for contexts that are not
 * activities and returns false, without starting anything, when no app resolves the intent. The
 * share helpers build one plain-text SEND intent aimed at a fixed package.
 */
package webutil;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.util.Base64;

import com.caltavan.component.utils.utils.AppContextUtils;
import com.caltavan.component.web.WebConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JS 桥处理器的公共能力：页面菜单、打开页面与地图、网络类型、图片、剪贴板、分享
 */
public class CommonUtils {
    /**
     * Holds the lists by reference, keyed by page address; entries are only ever added here, so
     * each distinct address keeps its entry for the life of the process.
     */
    private static final Map<String, List<String>> MENU_ITEMS = new HashMap<>();

    public interface ResultCallback {
        void onResult(boolean success);
    }

    public static void putMenuItems(String url, List<String> items) {
        MENU_ITEMS.put(url, items);
    }

    public static List<String> getMenuItems(String url) {
        return MENU_ITEMS.get(url);
    }

    /**
     * Mutates current in place and removes every occurrence of each listed key; a null list on
     * either side leaves things unchanged.
     */
    public static void hideMenuItems(List<String> current, List<String> remove) {
        if (current != null && remove != null) {
            current.removeAll(remove);
        }
    }

    /**
     * Appends only keys not already present, in the order given, so repeated calls add no
     * duplicates; e.g. [a, b] plus [b, c] gives [a, b, c].
     */
    public static void showMenuItems(List<String> current, List<String> add) {
        if (current == null || add == null) {
            return;
        }
        for (String item : add) {
            if (!current.contains(item)) {
                current.add(item);
            }
        }
    }

    /**
     * Clears target before copying, so passing the same list as both arguments leaves it empty.
     */
    public static void resetList(List<String> target, List<String> source) {
        target.clear();
        target.addAll(source);
    }

    private static Context context() {
        return AppContextUtils.getContext();
    }

    private static boolean start(Context context, Intent intent) {
        // An activity context starts the screen in its own task; any other context needs NEW_TASK
        // for startActivity to be allowed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking resolution first turns a missing handler into a false result rather than an
        // exception.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 本地图片（选图返回的 uri）的 base64
     */
    public static String getImageBase64(String localId) {
        // try-with-resources closes the stream; any failure, including a bad uri or a null stream,
        // yields an empty string. NO_WRAP keeps the output on one line.
        try (InputStream in = context().getContentResolver().openInputStream(Uri.parse(localId))) {
            return Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * wifi、cellular 或 none
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is examined: no capabilities means none, and any transport other
        // than wifi, ethernet included, is reported as cellular.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "none";
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi" : "cellular";
    }

    public static void openAppPage(String scheme, ResultCallback callback) {
        callback.onResult(start(context(), new Intent(Intent.ACTION_VIEW, Uri.parse(scheme))));
    }

    public static void openWebPage(String url, ResultCallback callback) {
        // Targets this app's own package with the action from WebConfig and passes the address in
        // the data extra, so only an in-app screen can receive it.
        Intent intent = new Intent(WebConfig.getInstance().getOpenPageAction()).putExtra("data", url)
                .setPackage(context().getPackageName());
        callback.onResult(start(context(), intent));
    }

    public static boolean openLocation(Context context, double latitude, double longitude, int zoom) {
        // Builds a geo uri; e.g. 31.2, 121.5 and zoom 15 give geo:31.2,121.5?z=15.
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?z=" + zoom)));
    }

    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static Intent shareIntent(String packageName, String title, String link, String desc) {
        // The text is desc plus a newline, then the link; only a null desc is skipped, so an empty
        // desc still leaves a leading newline.
        return new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, (desc == null ? "" : desc + "\n") + link);
    }

    /**
     * 交给微信的分享（好友或朋友圈）
     */
    public static boolean shareWechat(String title, String link, String desc, String imgUrl, boolean timeline) {
        Intent intent = shareIntent("com.tencent.mm", title, link, desc);
        if (timeline) {
            // The timeline flag only adds the description again under an extra key; both cases go
            // to the same package.
            intent.putExtra("Kdescription", desc);
        }
        return start(context(), intent);
    }

    public static boolean shareFacebookTimeline(Activity activity, String title, String link, String desc, String imgUrl) {
        // Starts from the given activity, so no new-task flag is added.
        return start(activity, shareIntent("com.facebook.katana", title, link, desc));
    }
}

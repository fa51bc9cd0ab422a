/*
 * Builds one SEND intent from ShareParams and always shows it through the system chooser, started
 * as a new task so a context that is not an activity can launch it.
 */
package sharetool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import share.ShareParams;

/**
 * 交给系统分享
 */
public class ShareLauncher {

    public static void share(Context context, ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Image mode needs both the type "image" and a uri; otherwise the intent falls back to
        // plain text and the uri is ignored.
        if ("image".equals(params.type) && params.imageUri != null) {
            intent.setType("image/png").putExtra(Intent.EXTRA_STREAM, params.imageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        String text = TextUtils.isEmpty(params.text) ? "" : params.text;
        if (!TextUtils.isEmpty(params.url)) {
            // Joins text and url with a newline; e.g. text "Hi" and url "u" give "Hi\nu", and an
            // empty text gives just "u".
            text = text.isEmpty() ? params.url : text + "\n" + params.url;
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, params.title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

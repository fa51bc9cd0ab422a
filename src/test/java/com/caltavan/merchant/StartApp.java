/*
 * Runs the app from its launcher activity against a freshly started server and prints the server's
 * base URL. For the splash screen and for the activity the splash starts, it prints the visible
 * text and saves a PNG drawn with native graphics. The second activity is whatever class the
 * splash's next intent names, so the run follows the app's own routing.
 */
package com.caltavan.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltavan.merchant.biz.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, as the README's start command runs it: the back-end stand-in, the launcher activity,
 * then the screen it opens, each printed and saved as target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {
    /**
     * Counts the screens shown so far; the count numbers both the printed heading and the saved
     * file name.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        startServer(seed -> {
        });
        System.out.println("back-end stand-in at " + server.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class named in the splash's intent is loaded by name and built with that intent, so
        // the intent's extras reach it.
        Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitFor(() -> true);
        show(login);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 1080 by 1920 before reading or drawing
        // it, and the bitmap has the same size. The file goes into target/, which must already
        // exist, or FileOutputStream throws.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== screen " + (++screens) + ": " + activity.getClass().getSimpleName() + "\n" + text);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + screens + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped together with all its children. A TextView adds
        // its text, or its hint when the text is empty, on a line of its own indented by two
        // spaces; an empty result adds nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) {
                text.append("  ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

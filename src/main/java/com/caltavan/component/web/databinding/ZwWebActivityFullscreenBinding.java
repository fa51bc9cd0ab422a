/*
 * Wraps the full-screen web layout in typed view references. inflate builds the view tree from the
 * layout resource and passes it to bind. bind looks up each required child by ID and either
 * returns the binding or throws an error naming the first missing ID. Callers then use the root
 * through getRoot and the button and container through the public fields.
 */
package com.caltavan.component.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavan.merchant.design.kit.widget.ZwButton;
import com.caltavan.component.web.R;

public final class ZwWebActivityFullscreenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ZwButton testButton;

    @NonNull
    public final FrameLayout webContainer;

    /**
     * Parameters keep their layout-ID names (webTest, zwWebContainer) and are stored under the
     * shorter field names testButton and webContainer.
     */
    public ZwWebActivityFullscreenBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView webSplash, @NonNull ZwButton webTest,
            @NonNull FrameLayout zwWebContainer) {
        this.rootView = rootView;
        this.testButton = webTest;
        this.webContainer = zwWebContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZwWebActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZwWebActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done explicitly by addView
        // below, so with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.zw_web_activity_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZwWebActivityFullscreenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every failed lookup breaks out of this block to one shared error path, and id still
        // holds the ID being looked up at that moment; for example, if web_test is absent, id
        // equals R.id.web_test when the break happens.
        missingId: {
            id = R.id.web_splash;
            ImageView webSplash = ViewBindings.findChildViewById(rootView, id);
            if (webSplash == null) {
                break missingId;
            }

            id = R.id.web_test;
            ZwButton webTest = ViewBindings.findChildViewById(rootView, id);
            if (webTest == null) {
                break missingId;
            }

            id = R.id.zw_web_container;
            FrameLayout zwWebContainer = ViewBindings.findChildViewById(rootView, id);
            if (zwWebContainer == null) {
                break missingId;
            }

            // Casts the root to FrameLayout. A root of another type throws ClassCastException
            // rather than the missing-ID error.
            return new ZwWebActivityFullscreenBinding((FrameLayout) rootView, webSplash, webTest,
                    zwWebContainer);
        }
        // Turns the numeric ID into its full resource name so the exception text identifies which
        // view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

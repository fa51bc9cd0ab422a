/*
 * getRoot returns whatever FrameLayout was last stored in the public root field; this class leaves
 * setting it to callers.
 */
package com.caltavan.component.web.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ZwWebDialogWebMenuBinding implements ViewBinding {
    @NonNull
    public FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}

/*
 * getRoot returns whatever ConstraintLayout was last stored in the public root field; this class
 * leaves setting it to callers.
 */
package com.caltavan.component.web.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ZwWebStateViewDefaultBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}

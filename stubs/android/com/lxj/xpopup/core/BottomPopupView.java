// Stand-in for XPopup (com.lxj.xpopup): a popup at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Shown where a plain Dialog puts it, not at the bottom as in XPopup.
 */
public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }
}

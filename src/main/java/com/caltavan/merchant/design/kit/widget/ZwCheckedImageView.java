/*
 * An image view used as a checkbox icon: every call to setSelected updates the view's selected
 * state and loads the kit's checked or unchecked drawable to match.
 */
package com.caltavan.merchant.design.kit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.caltavan.merchant.design.kit.R;

public class ZwCheckedImageView extends AppCompatImageView {

    public ZwCheckedImageView(@NonNull Context context) {
        super(context);
    }

    public ZwCheckedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZwCheckedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        // The parent call runs first, so the selected state is already updated when the new image
        // is set.
        super.setSelected(selected);
        // The drawable is reloaded on every call, even when the selection did not change; before
        // the first call the view shows whatever image the layout gave it.
        setImageResource(selected ? R.drawable.zw_b_webp_checkbox_checked : R.drawable.zw_b_webp_checkbox_unchecked);
    }
}

/*
 * A MaterialButton that inflates with the theme's standard button style and changes one thing:
 * when the resolved background tint's default color is exactly white, the ripple is replaced with
 * the kit's ripple color resource.
 */
package com.caltavan.merchant.design.kit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.caltavan.merchant.design.kit.R;

public class ZwButton extends MaterialButton {


  public ZwButton(@NonNull Context context) {
    this(context,null);
  }

  public ZwButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    // Passing materialButtonStyle as the default style attribute makes XML-inflated instances pick
    // up the same theme style as a plain MaterialButton.
    this(context, attrs, com.google.android.material.R.attr.materialButtonStyle);
  }

  public ZwButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The null check guards against a missing tint list; only the default color is compared, so
    // tints that are white only in some states do not change the ripple.
    if (getBackgroundTintList() != null && getBackgroundTintList().getDefaultColor() == Color.WHITE){
      //缺省背景色为白色时，使用指定的ripple色。
      setRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.zw_b_color_ripple)));
    }

  }
}

/*
 * A MaterialCardView subclass with no added behavior: each constructor hands its arguments to the
 * matching parent constructor, so it inflates and styles like the parent.
 */
package com.caltavan.merchant.design.kit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

public class ZwCardView extends MaterialCardView {

  public ZwCardView(Context context) {
    super(context);
  }

  public ZwCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZwCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

}

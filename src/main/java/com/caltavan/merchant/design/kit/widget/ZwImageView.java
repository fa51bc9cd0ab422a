/*
 * A ShapeableImageView subclass with no added behavior; its constructors forward to the parent's,
 * so shape and stroke attributes are handled entirely by the parent.
 */
package com.caltavan.merchant.design.kit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

public class ZwImageView extends ShapeableImageView {
  public ZwImageView(Context context) {
    super(context);

  }

  public ZwImageView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ZwImageView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}

/*
 * A Material text view that can carry a checked state and, by default, hides itself when its text
 * is empty. setChecked and toggle store the flag and refresh the drawable state, and
 * onCreateDrawableState then adds state_checked so selectors in backgrounds or text colors react
 * to it. Each setText call switches visibility between GONE and VISIBLE while hideWhenEmpty is
 * true.
 */
package com.caltavan.merchant.design.kit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;

/**
 * 1️⃣ {@link #hideWhenEmpty} : 空文本时是否隐藏元素。<br/>
 */
public class ZwTextView extends MaterialTextView implements Checkable {

  /**
   * 选中态
   */
  public boolean checked;

  /**
   * 是否在文本为空时隐藏
   */
  public boolean hideWhenEmpty = true;

  public ZwTextView(@NonNull Context context) {
    super(context);
  }

  public ZwTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ZwTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    //仅在选中态变化时刷新
    if (this.checked != checked) {
      // The checked field is public, but writing it directly skips refreshDrawableState, so
      // state-driven drawables keep showing the old state until something else refreshes them.
      this.checked = checked;
      // This makes the framework call onCreateDrawableState again, which is where the checked flag
      // becomes a drawable state.
      refreshDrawableState();
    }
  }

  /**
   * One-element state set merged into the drawable state whenever the view is checked.
   */
  public static final int[] CHECKED_STATE_SET = {
      android.R.attr.state_checked
  };

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // The extra slot is reserved for state_checked; without the +1, merging it into the returned
    // array would have no room.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      TextView.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, type);
    if (hideWhenEmpty) {
      // Null or "" gives GONE, any other text gives VISIBLE. If the superclass constructor calls
      // setText, hideWhenEmpty is still false there, because field initializers run only after
      // super returns; turning the flag off later does not restore a hidden view.
      setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
  }

}

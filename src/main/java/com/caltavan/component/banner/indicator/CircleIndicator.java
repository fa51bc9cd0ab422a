/*
 * Draws one dot per page in a row, with the current page in the selected colour and the rest in
 * translucent white. The radius is 3 dp and each dot takes a cell four radii wide. A count change
 * remeasures the view, while a change of page or colour only redraws it.
 */
package com.caltavan.component.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 轮播图的圆点指示器
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int current;
    private int selectedColor = Color.WHITE;

    public CircleIndicator(Context context) {
        super(context);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is four radii per dot and height four radii. At density 2 the radius is 6 px, so 5
        // dots measure 120 x 24 px, with centres at x = 12, 36, 60, 84 and 108.
        setMeasuredDimension((int) (count * radius * 4), (int) (radius * 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // Unselected dots are white at alpha 0x88, about 53% opacity.
            paint.setColor(i == current ? selectedColor : 0x88FFFFFF);
            canvas.drawCircle(radius * 2 + i * radius * 4, radius * 2, radius, paint);
        }
    }
}

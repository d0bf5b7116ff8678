/*
 * Draws a filled rounded rectangle over its bounds with a separate radius for each corner. draw
 * rebuilds the path from the current bounds on each call, and alpha and colour filter changes go
 * to the one shared Paint.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A solid colour filling the bounds with per-corner radii, given as in Path.addRoundRect:
 * eight values, an x/y pair for each corner from top-left clockwise.
 */
public class RoundCornerDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] radii;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundCornerDrawable(int color, float[] radii) {
        paint.setColor(color);
        // The array is kept, not copied, so later edits to it show on the next draw; it needs
        // eight values.
        this.radii = radii;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the rounded corners stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

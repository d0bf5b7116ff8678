/*
 * RecyclerView decoration that reserves space after each item and paints a drawable into it: a
 * strip below items in a vertical list, or to the right of items in a horizontal one. Strip
 * thickness is spacing when positive, otherwise the drawable's intrinsic height or width. offsets
 * inset both ends of each strip. Nothing is painted until setDrawable is called, though
 * getItemOffsets still reserves spacing.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.app.jijia.xin.todayGoodPlayer.R;

/**
 * 简单的分割线配置
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared by reference in drawVertical; an autoboxed false set as the tag is the same cached
     * Boolean.FALSE object and matches, while a separately constructed Boolean would not.
     */
    public static final Boolean FALSE_FLAG = false;
    private Drawable drawable;
    private final int spacing;
    /**
     * Copied from the constructor argument, so later changes to the caller's array have no effect;
     * index 0 insets the top or left end, index 1 the bottom or right end.
     */
    private final int[] offsets = new int[2];
    private int orientation;
    private final Rect bounds = new Rect();

    /**
     * offsets must hold at least two entries or the copy throws; no drawable is set here.
     */
    public SimpleItemDecoration(Context context, int orientation, int spacing, int[] offsets){
        this.spacing = spacing;
        this.offsets[0] = offsets[0];
        this.offsets[1] = offsets[1];
        setOrientation(orientation);
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top;
        final int bottom;
        canvas.save();
        // With clipToPadding, strips span only the padded area and drawing is clipped to it;
        // otherwise they span the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            boolean hide = child.getVisibility() == View.GONE;
            if (!hide) {
                // Decorated bounds include the space from getItemOffsets, so the strip ending at
                // their right edge fills the reserved gap; adding the translation keeps it
                // attached to an animating item.
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                final int right = bounds.right + Math.round(child.getTranslationX());
                // Example: spacing 0 and a drawable 2 px wide gives a 2 px strip at the item's
                // right edge.
                final int spcW = spacing > 0 ? spacing : drawable.getIntrinsicWidth();
                final int left = right - spcW;
                drawable.setBounds(left, top + offsets[0], right, bottom - offsets[1]);
                drawable.draw(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * 垂直滚动列表分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left;
        final int right;
        canvas.save();

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(),
                    right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // 条目上的标记为 FALSE_FLAG 时不画分割线
            Object ignoreCfg = child.getTag(R.id.tag_no_divider);
            // Only vertical lists honor this tag; a tagged child gets no strip, though
            // getItemOffsets still reserves its space.
            boolean hide = child.getVisibility() == View.GONE || ignoreCfg == FALSE_FLAG;
            if (!hide) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int spcH = spacing > 0 ? spacing : drawable.getIntrinsicHeight();
                final int top = bottom - spcH;
                drawable.setBounds(left + offsets[0], top, right - offsets[1], bottom);
                drawable.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable the intrinsic sizes count as 0, so only a positive spacing reserves
        // space.
        int ih = 0;
        int iw = 0;
        if (drawable != null) {
            ih = drawable.getIntrinsicHeight();
            iw = drawable.getIntrinsicWidth();
        }
        if (orientation == RecyclerView.VERTICAL) {
            // Space goes after each item, including the last one.
            outRect.set(0, 0, 0, spacing > 0 ? spacing : ih);
        } else {
            outRect.set(0, 0, spacing > 0 ? spacing : iw, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A missing layout manager or drawable skips painting; drawHorizontal reads the layout
        // manager directly.
        if (parent.getLayoutManager() == null || drawable == null) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setDrawable(@NonNull Drawable drawable) {
        // The check still runs because @NonNull is not enforced at runtime.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.drawable = drawable;
    }

    public void setOrientation(int orientation) {
        // Any value other than the two RecyclerView constants is rejected, so getItemOffsets can
        // treat non-VERTICAL as HORIZONTAL.
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }
}

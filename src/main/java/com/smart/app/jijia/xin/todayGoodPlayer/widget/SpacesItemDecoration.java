/*
 * Splits the spacing between neighbouring items by column, so the offsets of adjacent items add up
 * to the spacing.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid of spanCount columns: the same gap between items and at the edges.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public SpacesItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // For example, with spacing 12 and 3 columns the columns get left 12, 8, 4 and right 4, 8,
        // 12, so each inner gap is 4+8 or 8+4.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        if (position < spanCount) {
            // Only the first row gets a top offset; every row gets one at the bottom.
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}

/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.quavatro.edutv.ui.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{
    private int spacing;

    public SpaceItemDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Each item is inset on every side, so neighbours are separated by twice the spacing: 8
        // gives 16 between items and 8 at the list edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}

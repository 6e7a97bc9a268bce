/*
 * A FrameLayout whose height is set from its width when the heightPercent attribute is positive.
 * Otherwise it measures like a plain FrameLayout.
 */
package com.quavatro.edutv.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavatro.edutv.R;

public class RatioFrameLayout extends FrameLayout
{
    // Height as a percentage of the width; non-positive disables it
    private int ratio;

    public RatioFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Values are resolved through the theme, so a style can supply heightPercent.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout, 0, 0);
        try
        {
            // A missing attribute gives -1, which disables the ratio.
            ratio = arr.getInt(R.styleable.RatioFrameLayout_heightPercent, -1);
        } finally
        {
            // The TypedArray is recycled in finally so it is released even if reading the
            // attribute throws.
            arr.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (ratio <= 0)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else
        {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // With ratio 50 and width 1080, 50 * 1080 / 100.0 = 540.0, so the height becomes 540.
            float height = ratio * width / 100.0F;
            // EXACTLY fixes the height regardless of the incoming height spec or the children's
            // sizes.
            int heightMeasureSpecNew = View.MeasureSpec.makeMeasureSpec((int) height, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
        }
    }
}

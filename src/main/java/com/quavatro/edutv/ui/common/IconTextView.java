/*
 * Shows one glyph from the icons.ttf font in assets, chosen by a hexadecimal code point string.
 */
package com.quavatro.edutv.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconTextView extends AppCompatTextView
{
    public IconTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The font is loaded from assets again for every new instance.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/icons.ttf");
        setTypeface(typeface);
    }

    public void setIcon(String icon)
    {
        try
        {
            // "41" parses to 0x41 and shows 'A'. The char cast keeps only the low 16 bits, so
            // "1f600" shows 0xF600. A null string also throws NumberFormatException and takes the
            // fallback.
            setText(String.valueOf((char) Integer.parseInt(icon, 16)));
        } catch (NumberFormatException e)
        {
            // Fall back to a default glyph for invalid hex codes
            setText(String.valueOf((char) Integer.parseInt("e90f", 16)));
        }
    }
}

/*
 * A LinearLayout that inflates the nav item layout into itself and shows an icon glyph next to a
 * title. setIcon passes a hex code to IconTextView; setTitle pads the title.
 */
package com.quavatro.edutv.ui.common;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavatro.edutv.R;

public class CustomNavItemView extends LinearLayout
{
    @BindView(R.id.custom_nav_item_view_title)
    TextView titleTextView;
    @BindView(R.id.custom_nav_item_view_icon)
    IconTextView iconTextView;

    public CustomNavItemView(Context context)
    {
        super(context);
        // Inflation must come before bind, because bind looks up the title and icon ids among the
        // inflated children.
        inflate(context, R.layout.view_custom_nav_item, this);
        ButterKnife.bind(this);
    }

    public void setIcon(String icon)
    {
        // An invalid or null hex code shows IconTextView's fallback glyph instead of throwing.
        iconTextView.setIcon(icon);
    }

    public void setTitle(String title)
    {
        // Trailing spaces pad the title text
        titleTextView.setText(String.format("%s                                                              ", title));
    }
}

/*
 * Fills CustomNavItemView's title and icon fields from the inflated view, and sets them back to
 * null on unbind.
 */
package com.quavatro.edutv.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class CustomNavItemView_ViewBinding implements Unbinder
{
    private CustomNavItemView target;

    public CustomNavItemView_ViewBinding(CustomNavItemView target, View source)
    {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.custom_nav_item_view_title, "field 'titleTextView'", TextView.class);
        // The icon view in the layout must be an IconTextView, or binding fails here with the
        // field's name in the message.
        target.iconTextView = Utils.findRequiredViewAsType(source, R.id.custom_nav_item_view_icon, "field 'iconTextView'", IconTextView.class);
    }

    @Override
    public void unbind()
    {
        CustomNavItemView target = this.target;
        // Only the first unbind succeeds; a later call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.iconTextView = null;
    }
}

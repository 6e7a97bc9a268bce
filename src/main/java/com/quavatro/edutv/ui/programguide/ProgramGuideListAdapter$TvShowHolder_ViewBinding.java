/*
 * Binds one list row's icon, start-time and title views into a TvShowHolder. It also resolves the
 * two row background colors from the row's context, once per holder rather than on every bind.
 * onBindViewHolder alternates between those two colors.
 */
package com.quavatro.edutv.ui.programguide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.common.IconTextView;

public class ProgramGuideListAdapter$TvShowHolder_ViewBinding implements Unbinder {

  private ProgramGuideListAdapter.TvShowHolder target;

  public ProgramGuideListAdapter$TvShowHolder_ViewBinding(ProgramGuideListAdapter.TvShowHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.item_tv_show_icon, "field 'icon'", IconTextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.item_tv_show_start_time, "field 'startTime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_tv_show_title, "field 'title'", TextView.class);
    Context context = source.getContext();
    // ContextCompat.getColor resolves the resource to a packed ARGB int, so the holder stores
    // plain color values rather than resource ids.
    target.TRANSPARENT_COLOR = ContextCompat.getColor(context, android.R.color.transparent);
    target.GRAY_LIGHT_COLOR = ContextCompat.getColor(context, R.color.gray_light);}

  @Override
  public void unbind() {
    ProgramGuideListAdapter.TvShowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The color fields are ints and keep their values; only the view references are released.
    target.icon = null;
    target.startTime = null;
    target.title = null;

  }
}

/*
 * Binds HistoryFragment's recycler view and progress bar from its root view and reads the grid
 * spacing and span count from resources. The constructor throws if either view id is missing or
 * has the wrong type. unbind clears the two view fields and throws when called a second time.
 */
package com.quavatro.edutv.ui.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Converted to whole pixels for the spacing decoration.
    target.OFFSET = res.getDimensionPixelSize(R.dimen.recycler_view_space_decoration);
    target.GRID_SPAN = res.getInteger(R.integer.grid_span);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;

  }
}

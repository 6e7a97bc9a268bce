/*
 * Fills ArchiveTopicsFragment's recycler view and progress bar from the inflated layout and reads
 * the grid span and pixel spacing from resources. unbind clears the two views.
 */
package com.quavatro.edutv.ui.topics;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class ArchiveTopicsFragment_ViewBinding implements Unbinder {
  private ArchiveTopicsFragment target;

  public ArchiveTopicsFragment_ViewBinding(ArchiveTopicsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.OFFSET = res.getDimensionPixelSize(R.dimen.recycler_view_space_decoration);
    target.GRID_SPAN = res.getInteger(R.integer.grid_span);
  }

  @Override
  public void unbind() {
    ArchiveTopicsFragment target = this.target;
    // Only one unbind is allowed; the second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}

/*
 * Fills SearchFragment's recycler view, info text view and progress bar from the inflated layout
 * and reads its grid span and spacing from resources. unbind clears the three views again.
 */
package com.quavatro.edutv.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.search_info_view, "field 'infoTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.offset = res.getDimensionPixelSize(R.dimen.recycler_view_space_decoration);
    target.gridSpan = res.getInteger(R.integer.grid_span);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two int resource values are left as they are.
    target.recyclerView = null;
    target.infoTextView = null;
    target.progressBar = null;
  }
}

/*
 * Looks up the fragment's recycler view and progress bar in the inflated view, assigns them to its
 * fields and clears them on unbind. findRequiredViewAsType throws if either view is missing or has
 * another type.
 */
package com.quavatro.edutv.ui.programguide;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class ProgramGuideFragment_ViewBinding implements Unbinder {

  private ProgramGuideFragment target;

  public ProgramGuideFragment_ViewBinding(ProgramGuideFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);}

  @Override
  public void unbind() {
    ProgramGuideFragment target = this.target;
    // Unbinding a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;

  }
}

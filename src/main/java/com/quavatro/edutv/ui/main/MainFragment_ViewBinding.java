/*
 * Connects MainFragment's layout to its fields and click handlers. The constructor finds three
 * recycler views and three "more" buttons under the given root view, and routes each button's
 * clicks to the matching fragment method. It also reads a spacing dimension and a grid span count
 * from resources. unbind undoes this once: it clears the fragment's view fields and the button
 * listeners.
 */
package com.quavatro.edutv.ui.main;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View newestMoreButton;

  private View chosenMoreButton;

  private View showsMoreButton;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.newestRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_newest_recycler_view, "field 'newestRecyclerView'", RecyclerView.class);
    target.chosenRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_chosen_recycler_view, "field 'chosenRecyclerView'", RecyclerView.class);
    target.showsRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_shows_recycler_view, "field 'showsRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.newest_more_button, "method 'onNewestMoreClick'");
    newestMoreButton = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewestMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chosen_more_button, "method 'onChosenMoreClick'");
    chosenMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChosenMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shows_more_button, "method 'onShowsMoreClick'");
    showsMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowsMoreClick();
      }
    });
    Resources res = source.getContext().getResources();
    // The dimension is converted to whole pixels for the screen density. Both values are on the
    // fragment once the constructor returns.
    target.OFFSET = res.getDimensionPixelSize(R.dimen.recycler_view_space_decoration);
    target.GRID_SPAN = res.getInteger(R.integer.grid_span);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call finds target already nulled by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newestRecyclerView = null;
    target.chosenRecyclerView = null;
    target.showsRecyclerView = null;

    // Removing the listeners stops the buttons from holding closures that still reference the
    // fragment.
    newestMoreButton.setOnClickListener(null);
    newestMoreButton = null;
    chosenMoreButton.setOnClickListener(null);
    chosenMoreButton = null;
    showsMoreButton.setOnClickListener(null);
    showsMoreButton = null;
  }
}

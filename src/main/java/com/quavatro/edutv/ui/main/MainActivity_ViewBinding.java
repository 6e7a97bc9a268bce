/*
 * Extends the base activity binding and wires a debounced click on the live image view to
 * onLiveImageViewClick.
 */
package com.quavatro.edutv.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavatro.edutv.R;
import com.quavatro.edutv.ui.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View mainLiveImageView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first, so its views are bound before this class looks up its own.
    super(target, source);
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.mainLiveImageView, "method 'onLiveImageViewClick'");
    mainLiveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLiveImageViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mainLiveImageView.setOnClickListener(null);
    mainLiveImageView = null;

    // This class detaches its own listener before the base bindings are cleared, the reverse of
    // the binding order.
    super.unbind();
  }
}

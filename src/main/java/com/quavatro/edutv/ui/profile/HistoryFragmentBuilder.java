/*
 * Creates a HistoryFragment with an empty argument Bundle; inject reads no arguments.
 */
package com.quavatro.edutv.ui.profile;

import android.os.Bundle;

public final class HistoryFragmentBuilder {
  private final Bundle args = new Bundle();

  public static final void inject(HistoryFragment instance) {
  }

  public HistoryFragment build() {
    HistoryFragment fragment = new HistoryFragment();
    fragment.setArguments(args);
    return fragment;
  }
}

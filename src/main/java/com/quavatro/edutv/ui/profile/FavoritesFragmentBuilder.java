/*
 * Creates a FavoritesFragment with an empty argument Bundle; inject reads no arguments.
 */
package com.quavatro.edutv.ui.profile;

import android.os.Bundle;

public final class FavoritesFragmentBuilder {
  private final Bundle args = new Bundle();

  public static final void inject(FavoritesFragment instance) {
  }

  public FavoritesFragment build() {
    FavoritesFragment fragment = new FavoritesFragment();
    fragment.setArguments(args);
    return fragment;
  }
}

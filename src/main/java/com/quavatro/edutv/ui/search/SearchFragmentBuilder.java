/*
 * Creates SearchFragment instances with a fresh, empty argument bundle; inject reads nothing from
 * it.
 */
package com.quavatro.edutv.ui.search;

import android.os.Bundle;

public final class SearchFragmentBuilder {
  private final Bundle arguments = new Bundle();

  public SearchFragment build() {
    SearchFragment fragment = new SearchFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public static final void inject(SearchFragment fragment) {
  }
}

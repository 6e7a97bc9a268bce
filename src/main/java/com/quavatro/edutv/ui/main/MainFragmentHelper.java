package com.quavatro.edutv.ui.main;

public final class MainFragmentHelper {

  /**
   * Has no body; calling it leaves the fragment unchanged.
   */
  public static final void inject(MainFragment fragment) {
  }
}

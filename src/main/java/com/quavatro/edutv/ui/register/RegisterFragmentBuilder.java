/*
 * Builds a RegisterFragment with an empty argument Bundle; the fragment takes no arguments, so
 * inject has nothing to read.
 */
package com.quavatro.edutv.ui.register;

import android.os.Bundle;

public final class RegisterFragmentBuilder {
  private final Bundle args = new Bundle();

  public static final void inject(RegisterFragment target) {
  }

  public RegisterFragment build() {
    RegisterFragment fragment = new RegisterFragment();
    fragment.setArguments(args);
    return fragment;
  }
}

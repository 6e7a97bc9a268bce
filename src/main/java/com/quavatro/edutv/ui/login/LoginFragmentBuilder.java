package com.quavatro.edutv.ui.login;

import android.os.Bundle;

/**
 * LoginFragment takes no arguments, so build() always attaches an empty bundle.
 */
public final class LoginFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Creates a LoginFragment using the arguments supplied to the builder.
   */
  public LoginFragment build() {
    LoginFragment fragment = new LoginFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Does nothing, because there are no arguments to read back.
   */
  public static final void inject(LoginFragment fragment) {
  }
}

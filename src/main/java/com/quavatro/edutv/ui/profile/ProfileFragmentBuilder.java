/*
 * Creates a ProfileFragment with an empty argument Bundle; inject reads no arguments.
 */
package com.quavatro.edutv.ui.profile;

import android.os.Bundle;

public final class ProfileFragmentBuilder {
  private final Bundle args = new Bundle();

  public static final void inject(ProfileFragment instance) {
  }

  public ProfileFragment build() {
    ProfileFragment fragment = new ProfileFragment();
    fragment.setArguments(args);
    return fragment;
  }
}

/*
 * Carries the day argument for ProgramGuideFragment in a Bundle. The constructor stores it under
 * "day", and build attaches the Bundle as the fragment's arguments. inject later reads it back
 * into the fragment's day field and throws when the arguments or the key are absent.
 */
package com.quavatro.edutv.ui.programguide;

import android.os.Bundle;

public final class ProgramGuideFragmentBuilder {
  private final Bundle args = new Bundle();

  public ProgramGuideFragmentBuilder(String day) {
    args.putString("day", day);
  }

  public static final void inject(ProgramGuideFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Only the key's presence is checked, not its value, so a null day stored under "day" passes
    // and sets the field to null.
    if (!args.containsKey("day")) {
      throw new IllegalStateException("required argument day is not set");
    }
    target.day = args.getString("day");
  }

  public ProgramGuideFragment build() {
    ProgramGuideFragment fragment = new ProgramGuideFragment();
    fragment.setArguments(args);
    return fragment;
  }
}

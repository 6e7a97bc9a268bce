/*
 * Builds a PlayerFragment whose arguments are an empty Bundle made by the constructor; inject has
 * an empty body.
 */
package com.quavatro.edutv.ui.player;

import android.os.Bundle;

public final class PlayerFragmentBuilder {

  private final Bundle arguments;

  public PlayerFragmentBuilder() {
    arguments = new Bundle();
  }

  public static final void inject(PlayerFragment fragment) {
  }

  public PlayerFragment build() {
    PlayerFragment fragment = new PlayerFragment();
    fragment.setArguments(arguments);
    return fragment;
  }
}

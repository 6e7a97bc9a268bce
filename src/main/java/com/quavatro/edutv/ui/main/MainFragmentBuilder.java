/*
 * Gives MainFragment an injection hook whose body is empty.
 */
package com.quavatro.edutv.ui.main;

public final class MainFragmentBuilder {

  public static final void inject(MainFragment fragment) {
  }
}

/*
 * Saves and restores a FavoritesFragment's topics list in a Bundle under the key "topics". save
 * runs the parent's save first; restore returns early on a null Bundle and otherwise reads the
 * list before handing on to the parent.
 */
package com.quavatro.edutv.ui.profile;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FavoritesFragment$$Icepick<T extends FavoritesFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper bundleHelper = new Injector.Helper("com.quavatro.edutv.ui.profile.FavoritesFragment$$Icepick.",
      BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // Replaces the field with the list read back from the Bundle, so the fragment must wrap this
    // list only after restore has run.
    target.topics = bundleHelper.getParcelableArrayList(state, "topics");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    bundleHelper.putParcelableArrayList(state, "topics", target.topics);
  }
}

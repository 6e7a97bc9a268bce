/*
 * Writes ArchiveTopicsFragment's paging state into a saved-state Bundle and back: the loading and
 * last-page flags, the item offset and the loaded topic list, each under its own key. The fragment
 * calls save from onSaveInstanceState and restore from onCreate through Icepick.
 */
package com.quavatro.edutv.ui.topics;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ArchiveTopicsFragment$$Icepick<T extends ArchiveTopicsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper helper = new Injector.Helper("com.quavatro.edutv.ui.topics.ArchiveTopicsFragment$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // With no saved state nothing is read, and the fields keep their initial values: offset 0 and
    // an empty list.
    if (state == null) {
      return;
    }
    target.isLoading = helper.getBoolean(state, "isLoading");
    target.isLastPage = helper.getBoolean(state, "isLastPage");
    target.offset = helper.getInt(state, "offset");
    target.topics = helper.getParcelableArrayList(state, "topics");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putBoolean(state, "isLoading", target.isLoading);
    helper.putBoolean(state, "isLastPage", target.isLastPage);
    helper.putInt(state, "offset", target.offset);
    helper.putParcelableArrayList(state, "topics", target.topics);
  }
}

/*
 * Writes five SearchFragment fields into a saved-state Bundle and reads them back: the info text,
 * the info and list visibilities, the query and the topic list, each under its own key.
 * SearchFragment calls both through Icepick, saving in onSaveInstanceState and restoring in
 * onCreate.
 */
package com.quavatro.edutv.ui.search;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SearchFragment$$Icepick<T extends SearchFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper helper = new Injector.Helper("com.quavatro.edutv.ui.search.SearchFragment$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // With no saved state nothing is read, so a fresh fragment keeps its field initializers, such
    // as an empty query.
    if (state == null) {
      return;
    }
    target.infoText = helper.getString(state, "infoText");
    target.infoVisibility = helper.getInt(state, "infoVisibility");
    target.contentVisibility = helper.getInt(state, "contentVisibility");
    target.query = helper.getString(state, "query");
    target.topics = helper.getParcelableArrayList(state, "topics");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putString(state, "infoText", target.infoText);
    helper.putInt(state, "infoVisibility", target.infoVisibility);
    helper.putInt(state, "contentVisibility", target.contentVisibility);
    helper.putString(state, "query", target.query);
    helper.putParcelableArrayList(state, "topics", target.topics);
  }
}
